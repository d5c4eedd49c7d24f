/*
 * Zero-argument function that builds a new NotificationAdapter on each invoke; its single INSTANCE
 * feeds a lazy holder.
 */
package com.evdevia.android.activity.hall.notification;

import com.evdevia.android.adapter.NotificationAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterFactory extends Lambda<NotificationAdapter> implements Function0<NotificationAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();
    AdapterFactory() {
        // The 0 is the arity, matching Function0.
        super(0);
    }
    @Override
    public final NotificationAdapter invoke() {
        return new NotificationAdapter();
    }
}
