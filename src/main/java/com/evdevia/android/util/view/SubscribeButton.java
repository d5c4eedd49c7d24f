/*
 * Contract for a button with unsubscribed and error displays and a replaceable click listener.
 */
package com.evdevia.android.util.view;

import android.view.View;

public interface SubscribeButton {
    void showUnsubscribed();

    void setListener(View.OnClickListener listener);

    void showError();
}
