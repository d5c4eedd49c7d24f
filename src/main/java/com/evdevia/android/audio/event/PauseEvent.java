/*
 * The payload is null, so listeners must not dereference it.
 */
package com.evdevia.android.audio.event;

/**
 * Asks the player to pause. No payload.
 */
public class PauseEvent extends AudioEvent {
    public PauseEvent() {
        super(null);
    }
}
