/*
 * Holds one program record with its metadata, counts, subscription flag and optional episode list,
 * and can cross Android component boundaries as a Parcelable. Instances come only from the nested
 * Builder or from a parcel, because the Builder constructor is private and the Parcel constructor
 * is protected. After that, only tag and category can be changed. The episode list is parceled by
 * nesting each EpisodeItem's own parcel form.
 */
package com.evdevia.android.model.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProgramItem implements Parcelable {
    private int id;
    private String title;
    private String producer;
    private String imageUrl;
    private String description;
    private String tag;
    private String releaseDate;
    private int numOfEpisodes;
    private int numOfFans;
    private boolean subscribed;
    /**
     * Null unless the Builder sets it; only ProgramItemFactory.getProgramItem fills it.
     */
    private List<EpisodeItem> episodeItems;
    private String category;

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public List<EpisodeItem> getEpisodeItems() {
        return episodeItems;
    }

    public int getId() {
        return id;
    }

    /**
     * Trims on read while the stored value stays as given; a null imageUrl gives null.
     */
    public String getImageUrl() {
        return imageUrl != null ? imageUrl.trim() : imageUrl;
    }

    public int getNumOfEpisodes() {
        return numOfEpisodes;
    }

    public int getNumOfFans() {
        return numOfFans;
    }

    public String getProducer() {
        return producer;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * category and tag are the only fields with setters; all the others are fixed once the item is
     * built.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in this order, and the Parcel constructor must read them in the same
     * order. A change to one side only misaligns every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.producer);
        dest.writeString(this.imageUrl);
        dest.writeString(this.description);
        dest.writeString(this.tag);
        dest.writeString(this.releaseDate);
        dest.writeInt(this.numOfEpisodes);
        dest.writeInt(this.numOfFans);
        dest.writeByte(this.subscribed ? (byte) 1 : (byte) 0);
        // Each EpisodeItem is written through its own writeToParcel. A null list is written as a
        // -1 count and read back as null.
        dest.writeTypedList(this.episodeItems);
        dest.writeString(this.category);
    }

    /**
     * Reachable only from Builder.build. The episodeItems list reference is taken as given.
     */
    private ProgramItem(Builder builder) {
        id = builder.id;
        title = builder.title;
        producer = builder.producer;
        imageUrl = builder.imageUrl;
        description = builder.description;
        tag = builder.tag;
        category = builder.category;
        releaseDate = builder.releaseDate;
        numOfEpisodes = builder.numOfEpisodes;
        numOfFans = builder.numOfFans;
        subscribed = builder.subscribed;
        episodeItems = builder.episodeItems;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. EpisodeItem.CREATOR rebuilds the
     * nested episodes.
     */
    protected ProgramItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.producer = in.readString();
        this.imageUrl = in.readString();
        this.description = in.readString();
        this.tag = in.readString();
        this.releaseDate = in.readString();
        this.numOfEpisodes = in.readInt();
        this.numOfFans = in.readInt();
        this.subscribed = in.readByte() != 0;
        this.episodeItems = in.createTypedArrayList(EpisodeItem.CREATOR);
        this.category = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static field. newArray returns a sized
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<ProgramItem> CREATOR = new Parcelable.Creator<ProgramItem>() {
        @Override
        public ProgramItem createFromParcel(Parcel source) {
            return new ProgramItem(source);
        }

        @Override
        public ProgramItem[] newArray(int size) {
            return new ProgramItem[size];
        }
    };

    /**
     * Fields never set keep 0, null or false in the built item. Each build() makes a new
     * ProgramItem from the builder's current values.
     */
    public static final class Builder {
        private int id;
        private String title;
        private String producer;
        private String imageUrl;
        private String description;
        private String tag;
        private String releaseDate;
        private int numOfEpisodes;
        private int numOfFans;
        private boolean subscribed;
        private List<EpisodeItem> episodeItems;
        private String category;

        public Builder() {
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder episodeItems(List<EpisodeItem> episodeItems) {
            this.episodeItems = episodeItems;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder numOfEpisodes(int numOfEpisodes) {
            this.numOfEpisodes = numOfEpisodes;
            return this;
        }

        public Builder numOfFans(int numOfFans) {
            this.numOfFans = numOfFans;
            return this;
        }

        public Builder producer(String producer) {
            this.producer = producer;
            return this;
        }

        public Builder releaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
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

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public ProgramItem build() {
            return new ProgramItem(this);
        }
    }
}
