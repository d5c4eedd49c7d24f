/*
 * Wraps one float speed factor, unchecked, in an immutable Data payload; it matches the float that
 * AudioPlayer.setSpeed accepts.
 */
package com.evdevia.android.audio.event;

/**
 * Asks the player to change the playback speed. The payload is a Data.
 */
public class SpeedEvent extends AudioEvent {

    public SpeedEvent(float speed) {
        super(new Data(speed));
    }

    public static class Data {
        private final float speed;

        public Data(float speed) {
            this.speed = speed;
        }

        public float getSpeed() {
            return speed;
        }
    }
}
