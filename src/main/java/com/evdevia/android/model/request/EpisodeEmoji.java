/*
 * Gson-mapped pair of an episode id and an emoji description. Instances are built either with the
 * no-argument constructor and setters, or with the fluent Builder, whose build copies the
 * collected values into a new instance.
 */
package com.evdevia.android.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodeEmoji {
    @Expose
    @SerializedName("emoji_description")
    private String emojiDescription;

    @Expose
    @SerializedName("episode_id")
    private Integer episodeId;

    public String getEmojiDescription() {
        return emojiDescription;
    }

    public Integer getEpisodeId() {
        return episodeId;
    }

    public void setEmojiDescription(String emojiDescription) {
        this.emojiDescription = emojiDescription;
    }

    public void setEpisodeId(Integer episodeId) {
        this.episodeId = episodeId;
    }

    /**
     * Copies the builder's values through the setters, so a field never set on the builder stays
     * null.
     */
    private EpisodeEmoji(Builder builder) {
        setEpisodeId(builder.episodeId);
        setEmojiDescription(builder.emojiDescription);
    }

    /**
     * Leaves both fields null, and Gson can also instantiate through it.
     */
    public EpisodeEmoji(){

    }

    public static final class Builder {
        private String emojiDescription;
        private Integer episodeId;

        public Builder() {
        }

        public EpisodeEmoji build() {
            return new EpisodeEmoji(this);
        }

        public Builder emojiDescription(String val) {
            emojiDescription = val;
            return this;
        }

        public Builder episodeId(Integer val) {
            episodeId = val;
            return this;
        }
    }
}
