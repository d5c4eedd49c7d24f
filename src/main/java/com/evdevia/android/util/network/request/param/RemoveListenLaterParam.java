/*
 * Carries the episode id for a RemoveListenLater request, built only through its Builder because
 * the constructor is private. The Builder collects a type, id and callback in any order with
 * chained setters; build copies only the id into a new object, so one Builder can produce several
 * params.
 */
package com.evdevia.android.util.network.request.param;

import com.evdevia.android.util.network.request.RequestCallback;
import com.evdevia.android.util.network.request.RequestParam;
import com.evdevia.android.util.network.request.RequestType;

public class RemoveListenLaterParam implements RequestParam {

    private int episodeId;

    public int getEpisodeId() {
        return episodeId;
    }


    private RemoveListenLaterParam(Builder builder) {
        // Type and callback are read but not kept.
        RequestType type = builder.type;
        episodeId = builder.episodeId;
        RequestCallback callback = builder.callback;
    }


    public static final class Builder {
        private RequestType type;
        private int episodeId;
        private RequestCallback callback;

        /**
         * An id never set stays 0 and is passed on unchecked.
         */
        public Builder setEpisodeId(int val) {
            episodeId = val;
            return this;
        }

        public Builder setCallback(RequestCallback val) {
            callback = val;
            return this;
        }

        public RemoveListenLaterParam build() {
            return new RemoveListenLaterParam(this);
        }

        public Builder setType(RequestType type) {
            this.type = type;
            return this;
        }
    }
}
