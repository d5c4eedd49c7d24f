/*
 * The four actions SubscribeHandler carries out; fromBoolean turns the current subscribed flag
 * into its toggle, so true gives unSubscribe and false gives Subscribe.
 */
package com.evdevia.android.util.action;

public enum SubscribeAction {
    Subscribe, unSubscribe, ListenLaterSave, ListenLaterRemove;

    public static SubscribeAction fromBoolean(boolean isSubscribed) {
        if (!isSubscribed) {
            return SubscribeAction.Subscribe;
        }

        return SubscribeAction.unSubscribe;
    }
}
