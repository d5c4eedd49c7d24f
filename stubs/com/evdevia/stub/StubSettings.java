// Shared helper of the stand-ins in stubs/: reads the settings they answer with (Java system
// properties) and hands callbacks to the main thread, as the real SDKs do.
package com.evdevia.stub;

import android.os.Handler;
import android.os.Looper;

public final class StubSettings {

    /** Sign-in stand-ins (Facebook, Google, Firebase): the account they sign in. */
    private static final String SIGNIN_NAME = "evdevia.signin.name";
    private static final String SIGNIN_EMAIL = "evdevia.signin.email";
    private static final String SIGNIN_TOKEN = "evdevia.signin.token";
    private static final String SIGNIN_PHOTO = "evdevia.signin.photo";
    /** Store version check stand-in: the version the store reports. */
    public static final String STORE_VERSION = "evdevia.store.version";

    private StubSettings() {
    }

    /** The property's value, or null when it is unset or blank. */
    public static String get(String key) {
        String value = System.getProperty(key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** The sign-in token; null means no account is configured, so sign-in reports a cancel. */
    public static String token() {
        return get(SIGNIN_TOKEN);
    }

    public static String name() {
        String name = get(SIGNIN_NAME);
        // Without the property every sign-in gets this fixed name, where the real SDKs give the
        // signed-in account's own name.
        return name != null ? name : "Stub User";
    }

    public static String email() {
        String email = get(SIGNIN_EMAIL);
        return email != null ? email : "stub.user@example.com";
    }

    /** Avatar URL: the setting, else a placeholder image of the backend stand-in when its URL is set. */
    public static String photo() {
        String photo = get(SIGNIN_PHOTO);
        if (photo != null) {
            return photo;
        }
        String base = get("evdevia.api.baseUrl");
        if (base == null) {
            return "";
        }
        return (base.endsWith("/") ? base : base + "/") + "media/avatar/signin.png";
    }

    /** Runs the callback later on the main thread (Robolectric runs it when its looper idles). */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
