/*
 * Request body pairing an episode id with a listen position in seconds, serialized by Gson as
 * episode_id and listen_second. Because the constructor is private, instances come only from
 * Builder.build, which copies both values. Either value left unset on the Builder is sent as 0.
 */
package com.evdevia.android.model.request;

import com.google.gson.annotations.SerializedName;

public class ListenLaterReqBody {
    @SerializedName("listen_second")
    private int listenSecond;

    @SerializedName("episode_id")
    private int episodeId;

    private ListenLaterReqBody(Builder builder) {
        setEpisodeId(builder.episodeId);
        setListenSecond(builder.listenSecond);
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getListenSecond() {
        return listenSecond;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setListenSecond(int listenSecond) {
        this.listenSecond = listenSecond;
    }

    public static final class Builder {
        private int listenSecond;
        private int episodeId;

        public Builder() {
        }

        public ListenLaterReqBody build() {
            return new ListenLaterReqBody(this);
        }

        public Builder episodeId(int val) {
            episodeId = val;
            return this;
        }

        /**
         * Stored as given with no range check, so a negative value reaches the JSON unchanged.
         */
        public Builder listenSecond(int val) {
            listenSecond = val;
            return this;
        }
    }
}
