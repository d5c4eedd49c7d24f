package com.evdevia.android.util;

import androidx.core.app.i_2.e_2;
import androidx.core.app.i_2.f_2;

import com.evdevia.android.R;

/**
 * Immutable title and body applied to each builder passed in.
 */
public final class NotificationTextAction implements f_2 {

    public final String title;
    public final String body;

    public NotificationTextAction(String title, String body) {
        this.title = title;
        this.body = body;
    }

    /**
     * Sets the default large-icon resource, then the title and body. Returns the same builder so
     * calls can chain.
     */
    @Override
    public final e_2 a(e_2 builder) {
        builder.E(R.drawable.ic_onesignal_large_icon_default);
        builder.n(this.title);
        builder.m(this.body);
        return builder;
    }
}
