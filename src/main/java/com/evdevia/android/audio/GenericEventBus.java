/*
 * Process-wide bus for any object: postEvent pushes to current getSubject subscribers, and
 * toSerialized delivers concurrent posts from several threads one at a time.
 */
package com.evdevia.android.audio;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

public enum GenericEventBus {
    INSTANCE;

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public void postEvent(Object event) {
        subject.onNext(event);
    }

    public Observable<Object> getSubject() {
        return subject;
    }
}
