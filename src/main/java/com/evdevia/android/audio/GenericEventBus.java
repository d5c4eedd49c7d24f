package com.evdevia.android.audio;

import e.b.b0.a;
import e.b.b0.c_2;
import e.b.j;

/**
 * Untyped counterpart of PlayerEventBus. MiniPlayerView re-posts playback snapshots here.
 */
public enum GenericEventBus {
    INSTANCE;

    private final c_2<Object> subject = a.T().R();

    public void postEvent(Object event) {
        subject.e(event);
    }

    public j<Object> getSubject() {
        return subject;
    }
}
