// Stand-in for the Intercom chat SDK, which can't be had here: there is no chat service, so
// registering users does nothing and opening the messenger is only counted.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {
    private static Intercom client;

    public enum Visibility {
        VISIBLE
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (client == null) {
            client = new Intercom();
        }
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Please call Intercom.initialize() before requesting the client.");
        }
        return client;
    }

    public void setInAppMessageVisibility(Visibility visibility) {
    }

    public void logout() {
    }

    public void registerUnidentifiedUser() {
    }

    /**
     * Registers nothing here; the Intercom SDK creates or logs in the user.
     */
    public void registerIdentifiedUser(Registration registration) {
    }

    /** How often the messenger was asked to open (there is no chat service to show). */
    public static int messengerShown;

    /**
     * Only counted here; the Intercom SDK opens its messenger screen.
     */
    public void displayMessenger() {
        messengerShown++;
    }
}
