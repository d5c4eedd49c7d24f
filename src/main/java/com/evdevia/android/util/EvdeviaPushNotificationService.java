/*
 * Turns values read from the received object into either a dialog on the current activity or a
 * NotificationTextAction handed to k. m returns false only when b is null, and true on every other
 * path.
 */
package com.evdevia.android.util;

import com.evdevia.android.EvdeviaApplication;
import com.evdevia.android.base.DialogActivity;
import com.onesignal.y0;
import com.onesignal.z;
import com.onesignal.z0;

public class EvdeviaPushNotificationService extends z {
    public EvdeviaPushNotificationService() {
    }

    @Override
    protected boolean m(z0 notification) {
        y0 inApp = notification.b;
        if (inApp == null) {
            return false;
        }
        String title = inApp.d;
        String body = inApp.e;
        String url = inApp.g;

        // When a is set and the application yields a current activity, the values go to
        // showAlertAsync. When no activity reference exists or it yields null, the text action
        // route is taken, the same as when a is unset.
        if (notification.a) {
            Object held = EvdeviaApplication.getCurrentActivity() == null
                    ? null : EvdeviaApplication.getCurrentActivity().get();
            if (held == null) {
                z.a override = new z.a();
                // The extender applies the icon, the title and the body to whatever builder it is
                // given.
                NotificationTextAction textAction = new NotificationTextAction(title, body);
                override.a = textAction;
                k(override);
                return true;
            }

            // The held object must be a DialogActivity, or this cast throws.
            DialogActivity currentActivity = (DialogActivity) held;
            currentActivity.showAlertAsync(title, body, url);
            return true;
        } else {
            z.a override = new z.a();
            NotificationTextAction textAction = new NotificationTextAction(title, body);
            override.a = textAction;
            k(override);
            return true;
        }
    }
}
