/*
 * Request body holding an episode id and a message text, built only through Builder because the
 * constructor is private. toJsonStr serializes the current field values with a fresh default Gson,
 * producing the keys episode_id and body.
 */
package com.evdevia.android.model.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MessageReqBody {
    private MessageReqBody(Builder builder) {
        setEpisodeId(builder.episodeId);
        setBody(builder.body);
    }

    @SerializedName("episode_id")
    private int episodeId;
    private String body;

    public String getBody() {
        return body;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    /**
     * A default Gson omits null fields, so an unset body leaves only episode_id in the output, for
     * example {"episode_id":7}.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }

    public static final class Builder {
        private int episodeId;
        private String body;

        public Builder() {
        }

        public Builder body(String val) {
            body = val;
            return this;
        }

        public MessageReqBody build() {
            return new MessageReqBody(this);
        }

        public Builder episodeId(int val) {
            episodeId = val;
            return this;
        }
    }
}
