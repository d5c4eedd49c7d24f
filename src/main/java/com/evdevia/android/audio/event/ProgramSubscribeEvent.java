/*
 * Pairs a program id with its new subscribed flag in an immutable Data payload: true after
 * subscribing, false after unsubscribing.
 */
package com.evdevia.android.audio.event;

/**
 * Tells listeners that a program was subscribed or unsubscribed. The payload is a Data.
 */
public class ProgramSubscribeEvent extends AudioEvent {

    /**
     * Listeners receive the Data, not the event, as their payload.
     */
    public ProgramSubscribeEvent(int programId, boolean subscribed) {
        super(new Data(programId, subscribed));
    }

    public static class Data {
        private final int programId;
        private final boolean subscribed;

        public Data(int programId, boolean subscribed) {
            this.programId = programId;
            this.subscribed = subscribed;
        }

        public int getProgramId() {
            return programId;
        }

        public boolean isSubscribed() {
            return subscribed;
        }
    }
}
