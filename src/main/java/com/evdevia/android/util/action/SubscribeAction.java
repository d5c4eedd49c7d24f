package com.evdevia.android.util.action;

import com.evdevia.android.util.FeatureFlags;

/**
 * Values handled by SubscribeHandler.handle. Listen-later actions use episodeId, subscribe actions
 * use programId.
 */
public enum SubscribeAction {
    Subscribe, unSubscribe, ListenLaterSave, ListenLaterRemove;

    public static SubscribeAction fromBoolean(boolean isSubscribeAction) {
        if (isSubscribeAction == FeatureFlags.debugLogging) {
            return SubscribeAction.Subscribe;
        }

        return SubscribeAction.unSubscribe;
    }
}
