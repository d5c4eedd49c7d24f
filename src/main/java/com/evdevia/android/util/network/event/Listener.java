package com.evdevia.android.util.network.event;

public interface Listener<T> {

    /**
     * Receives an event of the type the implementer declares.
     */
    void onEvent(T data);
}
