/*
 * Carries nothing: the event class itself is the request, and the payload is null.
 */
package com.evdevia.android.audio.event;

/**
 * Asks the player to publish its current state as a PlaylistEvent. No payload.
 */
public class PlayRequestEvent extends AudioEvent {
    public PlayRequestEvent() {
        super(null);
    }
}
