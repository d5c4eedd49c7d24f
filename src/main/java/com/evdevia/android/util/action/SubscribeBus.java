/*
 * A single app-wide bus that holds one pending request and runs it when a SubscribeHandler is
 * posted. Posting a StackResetEvent clears the stack and pushes its payload. Posting a
 * SubscribeHandler pops that payload, if there is one, and passes it to handle, so the reset must
 * come before the handler. The PublishSubject delivers each post on the posting thread.
 */
package com.evdevia.android.util.action;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.functions.Consumer;

import java.util.Stack;

public enum SubscribeBus {
    INSTANCE;

    private Subject<Object> subject;
    private final Stack<Object> stack;

    SubscribeBus() {
        stack = new Stack<>();
        subject = PublishSubject.create();
        getObservable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof StackResetEvent) {
                    StackResetEvent event = (StackResetEvent) o;
                    SubscribeBus.this.stack.clear();
                    SubscribeBus.this.stack.push(event.getPayload());
                }
                if (o instanceof SubscribeHandler) {
                    SubscribeHandler handler = (SubscribeHandler) o;
                    // A handler posted with nothing pending does nothing, and after one pop a
                    // second handler also finds the stack empty.
                    if (!stack.empty()) {
                        handler.handle(SubscribeBus.this.stack.pop());
                    }
                }
            }
        });
    }

    public void clearStack() {
        this.stack.clear();
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    public io.reactivex.Observable<Object> getObservable() {
        return subject;
    }
}
