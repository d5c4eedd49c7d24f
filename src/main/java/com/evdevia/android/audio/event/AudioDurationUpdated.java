/*
 * Wraps five playback numbers in an immutable PlaybackProgress payload. Several getters return the
 * same field under different names, so listeners can read position and index under either name.
 */
package com.evdevia.android.audio.event;

/**
 * Posted by the player every second while playing. The payload is a PlaybackProgress.
 */
public class AudioDurationUpdated extends AudioEvent {

    /**
     * Arguments go into the payload unchecked, so a zero duration or an out-of-range percent
     * passes straight through.
     */
    public AudioDurationUpdated(int currentSecond, int durationSecond, int index, int bufferPercent, int episodeId) {
        super(new PlaybackProgress(currentSecond, durationSecond, index, bufferPercent, episodeId));
    }

    /**
     * Times are in seconds; index is the position in the playlist.
     */
    public static class PlaybackProgress {
        private final int currentSecond;
        private final int durationSecond;
        private final int index;
        private final int bufferPercent;
        private final int episodeId;

        public PlaybackProgress(int currentSecond, int durationSecond, int index, int bufferPercent, int episodeId) {
            this.currentSecond = currentSecond;
            this.durationSecond = durationSecond;
            this.index = index;
            this.bufferPercent = bufferPercent;
            this.episodeId = episodeId;
        }

        public int getCurrentSecond() {
            return currentSecond;
        }

        public int getPosition() {
            return currentSecond;
        }

        public int getSeconds() {
            return currentSecond;
        }

        public int getDuration() {
            return durationSecond;
        }

        /**
         * Seconds left: 90 seconds into 300 gives 210. The result is not clamped, so a position
         * past the duration gives a negative number.
         */
        public int getRemaining() {
            return durationSecond - currentSecond;
        }

        /**
         * The buffered part, in seconds, for a seek bar whose max is the duration.
         */
        public int getSecondary() {
            // Integer arithmetic truncates: 125 seconds at 33 percent gives 4125 / 100 = 41.
            return durationSecond * bufferPercent / 100;
        }

        public int getIndex() {
            return index;
        }

        public int getEpisodeIndex() {
            return index;
        }

        /**
         * Widens the stored int to long, so the value always fits in an int.
         */
        public long getEpisodeId() {
            return episodeId;
        }
    }
}
