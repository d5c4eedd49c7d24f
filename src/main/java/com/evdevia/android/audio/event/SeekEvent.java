/*
 * Pairs a playlist index with a target position in whole seconds, in an immutable Data payload.
 * AudioPlayer.seekTo takes milliseconds instead, so the two units differ.
 */
package com.evdevia.android.audio.event;

/**
 * Asks the player to seek the playlist entry at index to the given second. The payload is a Data.
 */
public class SeekEvent extends AudioEvent {

    public SeekEvent(int index, int seconds) {
        super(new Data(index, seconds));
    }

    public static class Data {
        private final int index;
        private final int seconds;

        public Data(int index, int seconds) {
            this.index = index;
            this.seconds = seconds;
        }

        public int getIndex() {
            return index;
        }

        public int getSeconds() {
            return seconds;
        }
    }
}
