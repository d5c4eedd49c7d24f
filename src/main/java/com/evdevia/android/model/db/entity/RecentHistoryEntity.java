/*
 * Holds one history record: episode and program ids and titles, an image URL, a data URI, duration
 * and last-active time each as text and as int seconds, a creation Date and an int status, with
 * string constants for a table and its columns. Instances come from the Builder, whose build()
 * passes itself to a private constructor that copies each value through the setters, or from the
 * no-argument constructor plus setters. toHearHalfBean turns a record into the response-side
 * HearHalfBean, carrying ten of the twelve fields.
 */
package com.evdevia.android.model.db.entity;

import com.evdevia.android.model.response.feed.RecentHistoryResBean;

import java.util.Date;

public class RecentHistoryEntity {

    public static final String TABLE_RECENT_HISTORY = "recent_history_entity";


    public static final String COL_E_TITLE = "episode_title";
    public static final String COL_DURATION_SECOND = "duration_second";
    public static final String COL_IMG_URL = "image_url";
    public static final String COL_LAST_ACTIVITE_TIME_SECOND = "last_active_time_second";
    public static final String COL_DATA_URI = "data_uri";
    public static final String COL_DURATION = "duration";
    public static final String COL_P_TITLE = "program_title";
    public static final String COL_LAST_ACTIVITE_TIME = "last_active_time";
    public static final String COL_P_ID = "program_id";
    /**
     * An instance field declared among the constants. Like the others, it is set by the Builder or
     * setEpisodeId and copied out by toHearHalfBean.
     */
    private int episodeId;
    public static final String COL_E_ID = "episode_id";

    public static final String COL_CREATE_TIME = "create_time";

    private String episodeTitle;

    /**
     * Kept apart from the text duration below. Nothing in this class derives one from the other,
     * so a caller changing one must set the other too.
     */
    private int durationSecond;

    private String imageUrl;

    /**
     * Same split as the durations: this int and the text lastActiveTime are set independently.
     */
    private int lastActiveTimeSecond;

    private String dataUri;

    private String duration;

    public static final String COL_STATUS = "status";
    private String programTitle;

    private String lastActiveTime;

    private int programId;

    /**
     * The Builder and setter store the caller's Date reference itself, and getCreateTime returns
     * it, so changing that Date afterwards changes this record too.
     */
    private Date createTime;

    /**
     * A primitive int, so it is 0 when never set. It stays on the entity and is not carried by
     * toHearHalfBean.
     */
    private int status;

    /**
     * Fields not given stay null for objects and 0 for ints, and each build() call makes a new
     * entity.
     */
    public static final class Builder {
        private int episodeId;
        private String episodeTitle;
        private int durationSecond;
        private String imageUrl;
        private int lastActiveTimeSecond;
        private String dataUri;
        private String duration;
        private String programTitle;
        private String lastActiveTime;
        private int programId;
        private Date createTime;
        private int status;

        public Builder() {
        }

        public Builder episodeId(int val) {
            episodeId = val;
            return this;
        }

        public Builder episodeTitle(String val) {
            episodeTitle = val;
            return this;
        }

        public Builder durationSecond(int val) {
            durationSecond = val;
            return this;
        }

        public Builder imageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public Builder lastActiveTimeSecond(int val) {
            lastActiveTimeSecond = val;
            return this;
        }

        public Builder dataUri(String val) {
            dataUri = val;
            return this;
        }

        public Builder duration(String val) {
            duration = val;
            return this;
        }

        public Builder programTitle(String val) {
            programTitle = val;
            return this;
        }

        public Builder lastActiveTime(String val) {
            lastActiveTime = val;
            return this;
        }

        public Builder programId(int val) {
            programId = val;
            return this;
        }

        public Builder createTime(Date val) {
            createTime = val;
            return this;
        }

        public Builder status(int val) {
            status = val;
            return this;
        }

        public RecentHistoryEntity build() {
            return new RecentHistoryEntity(this);
        }
    }

    /**
     * Leaves every field at its default, and values then arrive through the setters.
     */
    public RecentHistoryEntity() {
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDataUri() {
        return dataUri;
    }

    public String getDuration() {
        return duration;
    }

    public int getDurationSecond() {
        return durationSecond;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLastActiveTime() {
        return lastActiveTime;
    }

    public int getLastActiveTimeSecond() {
        return lastActiveTimeSecond;
    }

    public int getProgramId() {
        return programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setters assign without validation, so null and any string or int are stored as given.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationSecond(int durationSecond) {
        this.durationSecond = durationSecond;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastActiveTime(String lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setLastActiveTimeSecond(int lastActiveTimeSecond) {
        this.lastActiveTimeSecond = lastActiveTimeSecond;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Each setter writes only its own field, so this call order, which differs from the field
     * order, has no effect on the result.
     */
    private RecentHistoryEntity(Builder builder) {
        setEpisodeTitle(builder.episodeTitle);
        setDurationSecond(builder.durationSecond);
        setImageUrl(builder.imageUrl);
        setLastActiveTimeSecond(builder.lastActiveTimeSecond);
        setDataUri(builder.dataUri);
        setDuration(builder.duration);
        setProgramTitle(builder.programTitle);
        setLastActiveTime(builder.lastActiveTime);
        setProgramId(builder.programId);
        setEpisodeId(builder.episodeId);
        setCreateTime(builder.createTime);
        setStatus(builder.status);
    }

    /**
     * Builds a new bean on every call, copying values by reference. createTime and status are left
     * out, so a record with status 1 and a set createTime yields a bean carrying neither.
     */
    public RecentHistoryResBean.RecentHistoryBean.HearHalfBean toHearHalfBean() {
        return new RecentHistoryResBean.RecentHistoryBean.HearHalfBean.Builder()
                .dataUri(this.dataUri)
                .duration(this.duration)
                .durationSecond(this.durationSecond)
                .episodeId(this.episodeId)
                .episodeTitle(this.episodeTitle)
                .imageUrl(this.imageUrl)
                .lastActiveTime(this.lastActiveTime)
                .lastActiveTimeSecond(this.lastActiveTimeSecond)
                .programId(this.programId)
                .programTitle(this.programTitle)
                .build();
    }


}
