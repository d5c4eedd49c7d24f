// Stand-in for the OneSignal 3.x SDK's OSPermissionSubscriptionState (obfuscated d1), which can't
// be had here.
package com.onesignal;

/**
 * Keeps only an enabled flag, a subscribed flag and a user id; the SDK's subscription state also
 * carries a push token, absent here.
 */
public class d1 {
    private final PermissionState permission;
    private final SubscriptionState subscription;

    d1(boolean enabled, boolean subscribed, String userId) {
        permission = new PermissionState(enabled);
        subscription = new SubscriptionState(subscribed, userId);
    }

    /** getPermissionStatus */
    public PermissionState a() {
        return permission;
    }

    /** getSubscriptionStatus */
    public SubscriptionState b() {
        return subscription;
    }

    public static class PermissionState {
        private final boolean enabled;

        PermissionState(boolean enabled) {
            this.enabled = enabled;
        }

        /** getEnabled */
        public boolean b() {
            return enabled;
        }
    }

    public static class SubscriptionState {
        private final boolean subscribed;
        private final String userId;

        SubscriptionState(boolean subscribed, String userId) {
            this.subscribed = subscribed;
            this.userId = userId;
        }

        /** getSubscribed */
        public boolean b() {
            return subscribed;
        }

        /** getUserId */
        public String c() {
            return userId;
        }
    }
}
