/*
 * Carries the episode id and listenSecond that ApiRequester puts into the save-listen-later
 * request body. Instances come only from the Builder, whose chained setters may run in any order;
 * build copies the two numbers into a new object and leaves the Builder reusable.
 */
package com.evdevia.android.util.network.request.param;

import com.evdevia.android.util.network.request.RequestCallback;
import com.evdevia.android.util.network.request.RequestParam;
import com.evdevia.android.util.network.request.RequestType;

public class SaveListenLaterParam implements RequestParam {

    /**
     * Both fields are assigned only in the constructor, so a built param does not change.
     */
    private int episodeId;
    private int listenSecond;

    public int getEpisodeId() {
        return episodeId;
    }

    public int getListenSecond() {
        return listenSecond;
    }

    private SaveListenLaterParam(Builder builder) {
        // Type and callback are read but not kept.
        RequestType type = builder.type;
        episodeId = builder.episodeId;
        listenSecond = builder.listenSecond;
        RequestCallback callback = builder.callback;
    }

    public static final class Builder {
        private RequestType type;
        private int episodeId;
        private int listenSecond;
        private RequestCallback callback;

        public Builder() {
        }

        /**
         * Not range-checked: 0, the default when never set, and negative values pass straight into
         * the request body.
         */
        public Builder setListenSecond(int val) {
            listenSecond = val;
            return this;
        }

        public Builder setEpisodeId(int val) {
            episodeId = val;
            return this;
        }

        public Builder setCallback(RequestCallback val) {
            callback = val;
            return this;
        }

        public SaveListenLaterParam build() {
            return new SaveListenLaterParam(this);
        }

        public Builder setType(RequestType type) {
            this.type = type;
            return this;
        }
    }
}
