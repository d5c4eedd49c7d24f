package com.evdevia.android.audio;

import e.b.b0.a;
import e.b.b0.c_2;
import e.b.j;

import com.evdevia.android.audio.events.AudioEvent;

/**
 * App-wide enum singleton through which AudioEvent objects are posted and subscribed.
 */
public enum PlayerEventBus {
    INSTANCE;

    private final c_2<AudioEvent> subject = a.T();

    public void postEvent(AudioEvent event) {
        subject.e(event);
    }

    public j<AudioEvent> getSubject() {
        return subject;
    }
}
