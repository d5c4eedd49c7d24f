/*
 * Models the recent-history response: Gson reads the status from the capitalized Status key and
 * the entries from episode_list.results into HearHalfBean objects. Each entry can be turned into
 * an EpisodeItem or into a RecentHistoryEntity, and an entry can also be built by hand through its
 * Builder. toRecentHistoryEntity reads the current time and AppStateHelper's session check when it
 * is called, so its result depends on when the conversion happens.
 */
package com.evdevia.android.model.response.feed;

import com.evdevia.android.model.db.entity.RecentHistoryEntity;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.util.AppStateHelper;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class RecentHistoryResBean {

    /**
     * Uses the key episode_list, as FeedResBean does, but here it is parsed as a RecentHistoryBean
     * that holds only results.
     */
    @SerializedName("episode_list")
    private RecentHistoryBean recentHistoryList;
    /**
     * A primitive int, so a missing Status key reads as 0.
     */
    @SerializedName("Status")
    private int status;

    public RecentHistoryBean getRecentHistoryList() {
        return recentHistoryList;
    }

    public int getStatus() {
        return status;
    }

    public void setRecentHistoryList(RecentHistoryBean recentHistoryList) {
        this.recentHistoryList = recentHistoryList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class RecentHistoryBean {
        /**
         * Null when results is absent from the JSON, so callers must check before iterating.
         */
        private List<HearHalfBean> results;

        public List<HearHalfBean> getResults() {
            return results;
        }

        public void setResults(List<HearHalfBean> results) {
            this.results = results;
        }

        /**
         * One history entry with ten fields. Its only constructor takes a Builder, so instances
         * made by hand go through the Builder, while Gson-parsed instances are created without
         * running that constructor.
         */
        public static class HearHalfBean {

            /**
             * Shares keys with FeedEps for the fields both have, but this class has no
             * description, listen or message counts, release fields or has_listen_later.
             */
            @SerializedName("data_uri") private String dataUri;
            private String duration;
            @SerializedName("duration_second") private int durationSecond;
            @SerializedName("episode_id") private int episodeId;
            @SerializedName("episode_title") private String episodeTitle;
            @SerializedName("image_url") private String imageUrl;
            @SerializedName("last_active_time") private String lastActiveTime;
            @SerializedName("last_active_time_second") private int lastActiveTimeSecond;
            @SerializedName("program_id") private int programId;
            @SerializedName("program_title") private String programTitle;

            /**
             * Unlike FeedEps.getDataUri, this returns the stored value without trimming.
             */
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

            /**
             * Trims imageUrl; a null imageUrl gives null.
             */
            public String getImageUrl() {
                return imageUrl == null ? null : imageUrl.trim();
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

            /**
             * Copies nine of the ten fields directly from the fields, so imageUrl is untrimmed
             * here even though getImageUrl trims it; durationSecond is not passed on.
             */
            public EpisodeItem toEpsodeItem() {
                return new EpisodeItem.Builder()
                        .episodeTitle(episodeTitle)
                        .imgUrl(imageUrl)
                        .duration(duration)
                        .lastActiveTimeSecond(lastActiveTimeSecond)
                        .lastActiveTime(lastActiveTime)
                        .dataUri(dataUri)
                        .programTitle(programTitle)
                        .programId(programId)
                        .episodeId(episodeId)
                        .build();
            }

            /**
             * 构造历史记录实体
             */
            public RecentHistoryEntity toRecentHistoryEntity() {
                // createTime comes from new Date() at conversion time, not from the JSON, so
                // converting the same bean twice gives two different times. status is 1 when
                // AppStateHelper.isSessionValid() returns true and 0 otherwise, and is captured
                // once here. All ten fields are copied as raw, untrimmed values.
                return new RecentHistoryEntity.Builder()
                        .createTime(new Date())
                        .dataUri(dataUri)
                        .duration(duration)
                        .durationSecond(durationSecond)
                        .episodeId(episodeId)
                        .episodeTitle(episodeTitle)
                        .status(AppStateHelper.isSessionValid() ? 1 : 0)
                        .imageUrl(imageUrl)
                        .lastActiveTime(lastActiveTime)
                        .lastActiveTimeSecond(lastActiveTimeSecond)
                        .programId(programId)
                        .programTitle(programTitle)
                        .build();
            }

            /**
             * Copies every Builder value through the setters. Any value never set on the Builder
             * stays 0 or null, so a partly built bean looks like one parsed from JSON with missing
             * keys.
             */
            private HearHalfBean(Builder builder) {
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
            }

            /**
             * A mutable, reusable builder: build can be called more than once, and each call makes
             * a new bean from the values held at that moment.
             */
            public static final class Builder {
                private String dataUri;
                private String duration;
                private int durationSecond;
                private int episodeId;
                private String episodeTitle;
                private String imageUrl;
                private String lastActiveTime;
                private int lastActiveTimeSecond;
                private int programId;
                private String programTitle;

                public Builder() {
                }

                public HearHalfBean build() {
                    return new HearHalfBean(this);
                }

                /**
                 * Each setter stores its value and returns the same Builder so calls can be
                 * chained; passing null clears a text field.
                 */
                public Builder dataUri(String val) {
                    dataUri = val;
                    return this;
                }

                public Builder duration(String val) {
                    duration = val;
                    return this;
                }

                public Builder durationSecond(int val) {
                    durationSecond = val;
                    return this;
                }

                public Builder episodeId(int val) {
                    episodeId = val;
                    return this;
                }

                public Builder episodeTitle(String val) {
                    episodeTitle = val;
                    return this;
                }

                public Builder imageUrl(String val) {
                    imageUrl = val;
                    return this;
                }

                public Builder lastActiveTime(String val) {
                    lastActiveTime = val;
                    return this;
                }

                public Builder lastActiveTimeSecond(int val) {
                    lastActiveTimeSecond = val;
                    return this;
                }

                public Builder programId(int val) {
                    programId = val;
                    return this;
                }

                public Builder programTitle(String val) {
                    programTitle = val;
                    return this;
                }
            }
        }
    }
}
