package com.evdevia.android.util.action;

// Posted to SubscribeBus to replace the pending payload on its stack.
public class StackResetEvent {
    /**
     * Expected to be a SubscribeRequest, since SubscribeHandler.handle casts it.
     */
    private Object payload;

    public StackResetEvent(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
