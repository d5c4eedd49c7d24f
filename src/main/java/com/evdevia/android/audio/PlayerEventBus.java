/*
 * Process-wide AudioEvent bus whose subscribers see only events posted after they subscribe.
 * Unlike GenericEventBus, its subject isn't serialized, so posts must not overlap across threads.
 */
package com.evdevia.android.audio;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import com.evdevia.android.audio.event.AudioEvent;

public enum PlayerEventBus {
    INSTANCE;

    private final Subject<AudioEvent> subject = PublishSubject.create();

    public void postEvent(AudioEvent event) {
        subject.onNext(event);
    }

    public Observable<AudioEvent> getSubject() {
        return subject;
    }
}
