/*
 * Holds one episode record that Gson can fill from JSON, that the nested Builder fills field by
 * field, and that Android can pass between components as a Parcelable. Getters return fields as
 * stored, except the data URI and image URL, which are trimmed on read. The item can turn itself
 * into two history records, a HearHalfBean and a RecentHistoryEntity, and copies the same ten
 * playback fields into each. writeToParcel and the Parcel constructor share one fixed field order,
 * and CREATOR connects that constructor to Android's parceling.
 */
package com.evdevia.android.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdevia.android.model.db.entity.RecentHistoryEntity;
import com.evdevia.android.model.response.feed.RecentHistoryResBean;
import com.evdevia.android.util.AppStateHelper;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class EpisodeItem implements Parcelable {
    @SerializedName("data_uri")
    private String dataUri;
    @SerializedName("listen_count")
    private int listenCount;
    @SerializedName("program_id")
    private int programId;
    @SerializedName("episode_id")
    private int episodeId;
    @SerializedName("program_title")
    private String programTitle;
    @SerializedName("release_timestamp")
    private int releaseTimestamp;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("episode_title")
    private String episodeTitle;
    @SerializedName("image_url")
    private String imgUrl;
    @SerializedName("emoji")
    private List<Emoji> emojis;
    @SerializedName("tags")
    private List<String> episodeTags;
    private boolean subscribed;
    /**
     * Stays false until a setter, the Builder or a parcel sets it.
     */
    private boolean listened = false;
    @SerializedName("has_listen_later")
    private boolean hasListenLater;

    @SerializedName("last_active_time")
    private String lastActiveTime;

    @SerializedName("last_active_time_second")
    private int lastActiveTimeSecond;

    private String duration;

    @SerializedName("duration_second")
    private int durationSecond;

    @SerializedName("message_count")
    private int messageCount;

    @SerializedName("producer_id")
    private int producerId;

    private String tag;

    private String category;

    private String description;

    public String getCategory() {
        return category;
    }

    /**
     * Trims surrounding whitespace on read, while the setter stores the value untouched. A null
     * dataUri gives null.
     */
    public String getDataUri() {
        return dataUri == null ? null : dataUri.trim();
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public int getDurationSecond() {
        return durationSecond;
    }

    public List<Emoji> getEmojis() {
        return emojis;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public List<String> getEpisodeTags() {
        return episodeTags;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    /**
     * Same rule as getDataUri: only the getter trims, and a null imgUrl gives null.
     */
    public String getImgUrl() {
        return imgUrl == null ? null : imgUrl.trim();
    }

    public String getLastActiveTime() {
        return lastActiveTime;
    }

    public int getLastActiveTimeSecond() {
        return lastActiveTimeSecond;
    }

    public int getListenCount() {
        return listenCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getProducerId() {
        return producerId;
    }

    public int getProgramId() {
        return programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getReleaseTimestamp() {
        return releaseTimestamp;
    }

    public String getTag() {
        return tag;
    }

    public boolean isHasListenLater() {
        return hasListenLater;
    }

    public boolean isListened() {
        return listened;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationSecond(int durationSecond) {
        this.durationSecond = durationSecond;
    }

    public void setEmojis(List<Emoji> emojis) {
        this.emojis = emojis;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeTags(List<String> episodeTags) {
        this.episodeTags = episodeTags;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setHasListenLater(boolean hasListenLater) {
        this.hasListenLater = hasListenLater;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLastActiveTime(String lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setLastActiveTimeSecond(int lastActiveTimeSecond) {
        this.lastActiveTimeSecond = lastActiveTimeSecond;
    }

    public void setListenCount(int listenCount) {
        this.listenCount = listenCount;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setProducerId(int producerId) {
        this.producerId = producerId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setReleaseTimestamp(int releaseTimestamp) {
        this.releaseTimestamp = releaseTimestamp;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Copies ten fields straight from the raw fields rather than through the getters, so dataUri
     * and imgUrl go out untrimmed; for example " a.mp3 " stays " a.mp3 ". Listen count, emojis,
     * tags and the flags are not carried over.
     */
    public RecentHistoryResBean.RecentHistoryBean.HearHalfBean toHearHalfBean() {
        return new RecentHistoryResBean.RecentHistoryBean.HearHalfBean.Builder()
                .dataUri(dataUri)
                .duration(duration)
                .durationSecond(durationSecond)
                .episodeId(episodeId)
                .episodeTitle(episodeTitle)
                .imageUrl(imgUrl)
                .lastActiveTime(lastActiveTime)
                .lastActiveTimeSecond(lastActiveTimeSecond)
                .programId(programId)
                .programTitle(programTitle)
                .build();
    }

    /**
     * Reads through the getters, so dataUri and imgUrl arrive trimmed, unlike in toHearHalfBean.
     * createTime is the current time at each call, so two calls on the same item give different
     * times. status is 1 when AppStateHelper.isSessionValid() returns true and 0 otherwise.
     */
    public RecentHistoryEntity toRecentHistoryEntity() {
        return new RecentHistoryEntity.Builder()
                .createTime(new Date())
                .dataUri(getDataUri())
                .duration(getDuration())
                .durationSecond(getDurationSecond())
                .episodeId(getEpisodeId())
                .episodeTitle(getEpisodeTitle())
                .imageUrl(getImgUrl())
                .lastActiveTime(getLastActiveTime())
                .lastActiveTimeSecond(getLastActiveTimeSecond())
                .programId(getProgramId())
                .programTitle(getProgramTitle())
                .status(AppStateHelper.isSessionValid() ? 1 : 0)
                .build();
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format. The Parcel constructor must read the same fields
     * in the same order and with the same types. Adding, removing or reordering a field on one
     * side only shifts every later read and fills the item with wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dataUri);
        dest.writeInt(this.listenCount);
        dest.writeInt(this.programId);
        dest.writeInt(this.episodeId);
        dest.writeString(this.programTitle);
        dest.writeInt(this.releaseTimestamp);
        dest.writeString(this.releaseDate);
        dest.writeString(this.episodeTitle);
        dest.writeString(this.imgUrl);
        // writeTypedList calls each Emoji's own writeToParcel, so Emoji must be Parcelable. A null
        // list is written as a -1 count and read back as null, and an empty list comes back as an
        // empty ArrayList.
        dest.writeTypedList(this.emojis);
        dest.writeStringList(this.episodeTags);
        // Each boolean takes one byte, 1 for true and 0 for false. On reading, any nonzero byte
        // counts as true.
        dest.writeByte((byte) (this.subscribed ? 1 : 0));
        dest.writeByte((byte) (this.listened ? 1 : 0));
        dest.writeByte((byte) (this.hasListenLater ? 1 : 0));
        dest.writeString(this.lastActiveTime);
        dest.writeInt(this.lastActiveTimeSecond);
        dest.writeString(this.duration);
        dest.writeInt(this.durationSecond);
        dest.writeInt(this.messageCount);
        dest.writeInt(this.producerId);
        dest.writeString(this.tag);
        dest.writeString(this.category);
        dest.writeString(this.description);
    }

    /**
     * Builder.build starts from this constructor. Fields keep their Java defaults (0, null, false)
     * until set.
     */
    public EpisodeItem() {
    }

    /**
     * Called by CREATOR to rebuild an item, reading each field in exactly the order writeToParcel
     * wrote it.
     */
    protected EpisodeItem(Parcel in) {
        this.dataUri = in.readString();
        this.listenCount = in.readInt();
        this.programId = in.readInt();
        this.episodeId = in.readInt();
        this.programTitle = in.readString();
        this.releaseTimestamp = in.readInt();
        this.releaseDate = in.readString();
        this.episodeTitle = in.readString();
        this.imgUrl = in.readString();
        // Emoji.CREATOR rebuilds each element of the list.
        this.emojis = in.createTypedArrayList(Emoji.CREATOR);
        this.episodeTags = in.createStringArrayList();
        this.subscribed = in.readByte() != 0;
        this.listened = in.readByte() != 0;
        this.hasListenLater = in.readByte() != 0;
        this.lastActiveTime = in.readString();
        this.lastActiveTimeSecond = in.readInt();
        this.duration = in.readString();
        this.durationSecond = in.readInt();
        this.messageCount = in.readInt();
        this.producerId = in.readInt();
        this.tag = in.readString();
        this.category = in.readString();
        this.description = in.readString();
    }

    /**
     * Android's Parcelable contract needs this public static field to rebuild items. newArray
     * gives an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<EpisodeItem> CREATOR = new Parcelable.Creator<EpisodeItem>() {
        @Override
        public EpisodeItem createFromParcel(Parcel source) {
            return new EpisodeItem(source);
        }

        @Override
        public EpisodeItem[] newArray(int size) {
            return new EpisodeItem[size];
        }
    };

    /**
     * Mirrors all 23 fields of EpisodeItem. Each build() makes a new item, so one builder can
     * produce several items. The emojis and episodeTags list references are stored as given, so
     * every item built from the builder shares them, and later changes to a list show in those
     * items.
     */
    public static final class Builder {
        private String dataUri;
        private int listenCount;
        private int programId;
        private int episodeId;
        private String programTitle;
        private int releaseTimestamp;
        private String releaseDate;
        private String episodeTitle;
        private String imgUrl;
        private List<Emoji> emojis;
        private List<String> episodeTags;
        private boolean subscribed;
        private boolean listened = false;
        private boolean hasListenLater;
        private String lastActiveTime;
        private int lastActiveTimeSecond;
        private String duration;
        private int durationSecond;
        private int messageCount;
        private int producerId;
        private String tag;
        private String category;
        private String description;

        /**
         * Static entry point, the same as calling new Builder().
         */
        public static Builder anEpisodeItem() {
            return new Builder();
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder dataUri(String dataUri) {
            this.dataUri = dataUri;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder durationSecond(int durationSecond) {
            this.durationSecond = durationSecond;
            return this;
        }

        public Builder emojis(List<Emoji> emojis) {
            this.emojis = emojis;
            return this;
        }

        public Builder episodeId(int episodeId) {
            this.episodeId = episodeId;
            return this;
        }

        public Builder episodeTags(List<String> episodeTags) {
            this.episodeTags = episodeTags;
            return this;
        }

        public Builder episodeTitle(String episodeTitle) {
            this.episodeTitle = episodeTitle;
            return this;
        }

        public Builder hasListenLater(boolean hasListenLater) {
            this.hasListenLater = hasListenLater;
            return this;
        }

        public Builder imgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder lastActiveTime(String lastActiveTime) {
            this.lastActiveTime = lastActiveTime;
            return this;
        }

        public Builder lastActiveTimeSecond(int lastActiveTimeSecond) {
            this.lastActiveTimeSecond = lastActiveTimeSecond;
            return this;
        }

        public Builder listenCount(int listenCount) {
            this.listenCount = listenCount;
            return this;
        }

        public Builder listened(boolean listened) {
            this.listened = listened;
            return this;
        }

        public Builder messageCount(int messageCount) {
            this.messageCount = messageCount;
            return this;
        }

        public Builder producerId(int producerId) {
            this.producerId = producerId;
            return this;
        }

        public Builder programId(int programId) {
            this.programId = programId;
            return this;
        }

        public Builder programTitle(String programTitle) {
            this.programTitle = programTitle;
            return this;
        }

        public Builder releaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public Builder releaseTimestamp(int releaseTimestamp) {
            this.releaseTimestamp = releaseTimestamp;
            return this;
        }

        public Builder subscribed(boolean subscribed) {
            this.subscribed = subscribed;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Copies every builder field through the setters. Fields never set stay 0, null or false,
         * and nothing is trimmed here, so dataUri and imgUrl are stored raw and trimmed only by
         * their getters.
         */
        public EpisodeItem build() {
            EpisodeItem episodeItem = new EpisodeItem();
            episodeItem.setDataUri(dataUri);
            episodeItem.setListenCount(listenCount);
            episodeItem.setProgramId(programId);
            episodeItem.setEpisodeId(episodeId);
            episodeItem.setProgramTitle(programTitle);
            episodeItem.setReleaseTimestamp(releaseTimestamp);
            episodeItem.setReleaseDate(releaseDate);
            episodeItem.setEpisodeTitle(episodeTitle);
            episodeItem.setImgUrl(imgUrl);
            episodeItem.setEmojis(emojis);
            episodeItem.setEpisodeTags(episodeTags);
            episodeItem.setSubscribed(subscribed);
            episodeItem.setListened(listened);
            episodeItem.setHasListenLater(hasListenLater);
            episodeItem.setLastActiveTime(lastActiveTime);
            episodeItem.setLastActiveTimeSecond(lastActiveTimeSecond);
            episodeItem.setMessageCount(messageCount);
            episodeItem.setProducerId(producerId);
            episodeItem.setDurationSecond(durationSecond);
            episodeItem.setDuration(duration);
            episodeItem.setTag(tag);
            episodeItem.setCategory(category);
            episodeItem.setDescription(description);
            return episodeItem;
        }
    }
}
