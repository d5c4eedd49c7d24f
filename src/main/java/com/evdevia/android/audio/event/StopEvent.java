/*
 * The payload is null, so listeners act on the event class alone.
 */
package com.evdevia.android.audio.event;

/**
 * Asks the player to stop and reset. No payload.
 */
public class StopEvent extends AudioEvent {
    public StopEvent() {
        super(null);
    }
}
