/*
 * A NotificationCompat extender that applies a fixed small icon and the stored title and body to
 * any builder it extends. EvdeviaPushNotificationService hands it to k when no dialog is shown.
 */
package com.evdevia.android.util;

import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationCompat.Extender;

import com.evdevia.android.R;

public final class NotificationTextAction implements Extender {

    public final String title;
    public final String body;

    public NotificationTextAction(String title, String body) {
        this.title = title;
        this.body = body;
    }

    @Override
    public final Builder extend(Builder builder) {
        builder.setSmallIcon(R.drawable.ic_onesignal_large_icon_default);
        builder.setContentTitle(this.title);
        builder.setContentText(this.body);
        return builder;
    }
}
