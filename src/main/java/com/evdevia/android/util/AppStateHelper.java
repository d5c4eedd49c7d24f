/*
 * Treats a session as valid exactly when the shared settings store reports a logged-in user.
 */
package com.evdevia.android.util;

import com.evdevia.android.SettingsStore;

public class AppStateHelper {
    public static boolean isSessionValid() {
        return SettingsStore.getInstance().isUserLoggedIn();
    }
}
