/*
 * The payload is null, and the event class alone carries the meaning.
 */
package com.evdevia.android.audio.event;

/**
 * Posted when the notification is closed: the player reports the listened range and pauses. No
 * payload.
 */
public class PlayerStopEvent extends AudioEvent {
    public PlayerStopEvent() {
        super(null);
    }
}
