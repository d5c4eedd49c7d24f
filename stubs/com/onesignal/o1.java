// Stand-in for the OneSignal 3.x SDK's OneSignal class (obfuscated name o1), which can't be had
// here. There is no push service: after init the device counts as subscribed under the fixed id
// DEVICE_ID, with no push token.
package com.onesignal;

public class o1 {
    public static final String DEVICE_ID = "00000000-0000-4000-8000-0000005e1f00";

    static volatile boolean initialized;
    private static volatile boolean consent;

    /** userProvidedPrivacyConsent */
    public static boolean B1() {
        return consent;
    }

    /** provideUserConsent */
    public static void V0(boolean granted) {
        consent = granted;
    }

    /** getPermissionSubscriptionState; null before init. */
    public static d1 d0() {
        return initialized ? new d1(true, true, DEVICE_ID) : null;
    }

    /** idsAvailable: answers at once with the device id. */
    public static void y0(x handler) {
        handler.a(DEVICE_ID, null);
    }

    /** IdsAvailableHandler */
    public interface x {
        void a(String userId, String registrationId);
    }
}
