package com.evdevia.android.util.action;

import e.b.b0.a;
import e.b.b0.c_2;
import e.b.w.e_2;

import java.util.Stack;

/**
 * Enum singleton, so the stack and its subscription are created once per process.
 */
public enum SubscribeBus {
    INSTANCE;

    private c_2<Object> subject;
    private final Stack<Object> stack;

    SubscribeBus() {
        stack = new Stack<>();
        subject = a.T();
        getObservable().F(new e_2<Object>() {
            @Override
            public void b(Object o) throws Exception {
                // A reset empties the stack and leaves exactly one pending payload.
                if (o instanceof StackResetEvent) {
                    StackResetEvent event = (StackResetEvent) o;
                    SubscribeBus.this.stack.clear();
                    SubscribeBus.this.stack.push(event.getPayload());
                }
                // Popping means each payload is handled at most once. A handler arriving on an
                // empty stack does nothing.
                if (o instanceof SubscribeHandler) {
                    SubscribeHandler handler = (SubscribeHandler) o;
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
        subject.e(o);
    }

    public e.b.j<Object> getObservable() {
        return subject;
    }
}
