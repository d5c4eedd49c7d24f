/*
 * Builds short toasts that use the toast_evdevia layout, with the message placed in its toast_text
 * view; callers must still call show. One variant inflates into the activity's root view and uses
 * the application context, and the other inflates without a parent from any context.
 */
package com.evdevia.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevia.android.R;

public class ToastHelper {
    public static Toast makeToast(Activity activity, LayoutInflater inflater, String message) {
        // With a non-null parent, inflate attaches the layout and returns that parent, so
        // toast_text is looked up under the parent. With a null parent, it returns the layout
        // itself.
        View layout = inflater.inflate(R.layout.toast_evdevia, (ViewGroup) activity.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(message);

        Toast toast = new Toast(activity.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        return toast;
    }

    public static Toast makeToastFromContext(Context context, String message) {
        // With no parent, the layout_ attributes on the layout's root are not applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_evdevia, null);

        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(message);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        return toast;
    }
}
