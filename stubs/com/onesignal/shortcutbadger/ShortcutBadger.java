// Stand-in for OneSignal's bundled ShortcutBadger, which can't be had here: there is no launcher
// badge to set.
package com.onesignal.shortcutbadger;

import android.content.Context;

public class ShortcutBadger {
    /** applyCount */
    public static boolean a(Context context, int badgeCount) {
        return false;
    }
}
