/*
 * Request body carrying only an episode id, serialized by Gson as episode_id. Instances come from
 * Builder.build because the only constructor is private, and an id never set is sent as 0.
 */
package com.evdevia.android.model.request;

import com.google.gson.annotations.SerializedName;

public class HearHalfReqBody {
    private HearHalfReqBody(Builder builder) {
        setEpisodeId(builder.episodeId);
    }

    @SerializedName("episode_id")
    private int episodeId;

    public int getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public static final class Builder {
        private int episodeId;

        public Builder() {
        }

        public HearHalfReqBody build() {
            return new HearHalfReqBody(this);
        }

        public Builder episodeId(int val) {
            episodeId = val;
            return this;
        }
    }
}
