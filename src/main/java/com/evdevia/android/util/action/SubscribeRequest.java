/*
 * Holds one request for SubscribeHandler: the action, plus a program id for the subscribe actions
 * or an episode id and listenSecond for the listen-later actions. Instances come only from
 * SubscribeRequestBuilder, and the private constructor copies its values through the setters. A
 * field that was not set stays 0, and an unset action stays null, which makes handle throw.
 */
package com.evdevia.android.util.action;

public class SubscribeRequest {
    private int episodeId;
    private int listenSecond;
    private int programId;
    private SubscribeAction action;

    public int getEpisodeId() {
        return episodeId;
    }

    public int getListenSecond() {
        return listenSecond;
    }

    public int getProgramId() {
        return programId;
    }

    public SubscribeAction getAction() {
        return action;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setListenSecond(int listenSecond) {
        this.listenSecond = listenSecond;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setAction(SubscribeAction action) {
        this.action = action;
    }

    private SubscribeRequest(SubscribeRequestBuilder builder) {
        this.setAction(builder.action);
        this.setProgramId(builder.programId);
        this.setEpisodeId(builder.episodeId);
        this.setListenSecond(builder.listenSecond);
    }

    /**
     * Fluent builder: each setter returns the same builder so calls chain, and build can be called
     * more than once to make separate requests with the same values.
     */
    public static final class SubscribeRequestBuilder {
        private int episodeId;
        private int listenSecond;
        private int programId;
        private SubscribeAction action;

        public SubscribeRequestBuilder() {
        }

        public SubscribeRequest build() {
            return new SubscribeRequest(this);
        }

        public SubscribeRequestBuilder setEpisodeId(int episodeId) {
            this.episodeId = episodeId;
            return this;
        }

        public SubscribeRequestBuilder setListenSecond(int listenSecond) {
            this.listenSecond = listenSecond;
            return this;
        }

        public SubscribeRequestBuilder setProgramId(int programId) {
            this.programId = programId;
            return this;
        }

        public SubscribeRequestBuilder setAction(SubscribeAction action) {
            this.action = action;
            return this;
        }
    }
}
