package com.evdevia.android.util.network.event;

public interface Listener {

    /**
     * Receives an event's payload as Object, and implementers cast it to the expected type.
     */
    void onEvent(Object data);
}
