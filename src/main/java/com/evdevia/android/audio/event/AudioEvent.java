/*
 * Holds one payload, fixed at construction and chosen by each subclass. PlaybackStateEvent
 * overrides getPayload to return the event itself.
 */
package com.evdevia.android.audio.event;

/**
 * Base of every event posted on PlayerEventBus. Listeners are keyed by the event's exact class and
 * receive its payload.
 */
public abstract class AudioEvent {

    private final Object payload;

    protected AudioEvent(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
