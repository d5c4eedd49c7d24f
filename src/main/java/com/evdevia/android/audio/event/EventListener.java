/*
 * The payload arrives as Object, and the listener casts it to its event's payload type.
 */
package com.evdevia.android.audio.event;

/**
 * Handles the payload of one kind of AudioEvent.
 */
public interface EventListener {
    void onEvent(Object payload);
}
