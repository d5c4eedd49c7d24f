/*
 * A process-wide event stream on an RxJava PublishSubject that also keeps the latest data for each
 * Section. post pushes an event into the subject. The constructor subscribes dispatch, which runs
 * the listener registered for the event's exact class. A DataEvent stores its data with a
 * timestamp under its source. A SourceEvent is answered by posting the cached OptionalDataEvent,
 * or one with null data, back onto the stream for getEvents subscribers.
 */
package com.evdevia.android.util.network;

import com.evdevia.android.util.network.event.DataEvent;
import com.evdevia.android.util.network.event.Event;
import com.evdevia.android.util.network.event.Listener;
import com.evdevia.android.util.network.event.OptionalDataEvent;
import com.evdevia.android.util.network.event.SourceEvent;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public enum EventBus {

    INSTANCE;

    private final Map<Class<? extends Event>, Listener> listeners = new HashMap<>();

    /**
     * Each source has at most one entry, and a later DataEvent for the same Section replaces the
     * earlier one.
     */
    private final WeakHashMap<Section, OptionalDataEvent> entries = new WeakHashMap<>();
    //subject: publisher  Observable
    private final Subject<Event> subject = PublishSubject.create();

    EventBus() {


        // answers a source request with the cached data, or with an empty entry
        final Listener<SourceEvent> sourceEvent = new Listener<SourceEvent>() {
            @Override
            public void onEvent(final SourceEvent event) {
                if (EventBus.this.entries.containsKey(event.getSource())) {
                    // The reply is posted from inside dispatch. Because OptionalDataEvent has no
                    // listener of its own, it reaches only outside subscribers of getEvents and
                    // does not loop.
                    EventBus.this.post(EventBus.this.entries.get(event.getSource()));
                } else {
                    EventBus.this.post(new OptionalDataEvent(event.getSource(), null, System.currentTimeMillis()));
                }
            }
        };

        final Listener<DataEvent> dataEvent = new Listener<DataEvent>() {
            @Override
            public void onEvent(final DataEvent event) {
                EventBus.this.entries.put(event.getSource(), new OptionalDataEvent(event.getSource(), event.getData(), System.currentTimeMillis()));
            }
        };

        this.listeners.put(SourceEvent.class, sourceEvent);
        this.listeners.put(DataEvent.class, dataEvent);

        // The subscription is made during construction, so every posted event passes through
        // dispatch.
        this.getEvents().subscribe(event -> this.dispatch(event));
    }

    //方法推送
    private void dispatch(Event event) throws Exception {
        // The lookup uses getClass(), so a subclass of SourceEvent or DataEvent finds no listener
        // and is ignored.
        if (this.listeners.containsKey(event.getClass()))
            this.listeners.get(event.getClass()).onEvent(event);
    }

    public void post(Event event) {
        this.subject.onNext(event);
    }

    public Observable<Event> getEvents() {
        return this.subject;
    }
}
