/*
 * Acts as an image-only subscribe button implementing PlayButtonView. The constructor and
 * showPlaying set the plus-circle drawable, showLoading sets the subscribed drawable, and
 * showPaused and reset show toasts. The toasts cast the context to Activity, so a non-Activity
 * context throws ClassCastException there.
 */
package com.evdevia.android.util.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.evdevia.android.R;
import com.evdevia.android.util.ToastHelper;

public class SubscribeView
extends AppCompatImageView
implements PlayButtonView {
    private Context context;

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Sets the plus-circle image at construction, so the button has the unsubscribed look
        // before any state method is called.
        setDefaultBackground();
    }

    @Override
    public void showPlaying() {
        setBackgroundResource(R.drawable.icon_program_plus_circle);
    }

    @Override
    public void showPaused() {
        ToastHelper.makeToast(
            (Activity) context,
            ((Activity) context).getLayoutInflater(),
            getResources().getString(R.string.no_op)
        ).show();
    }

    @Override
    public void showLoading() {
        setBackgroundResource(R.drawable.icon_program_suscribed);
    }

    /**
     * Builds the same custom toast as SquareSubscribeView: the success string goes into toast_text
     * of an inflated toast_evdevia layout, shown on the application context.
     */
    @Override
    public void reset() {
        String msg = context
                .getResources()
                .getString(R.string.subscribe_successful);
        View layout = ((Activity) context)
                          .getLayoutInflater()
                          .inflate(R.layout.toast_evdevia, findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(msg);
        Toast toast = new Toast(
            ((Activity) context)
                .getApplicationContext()
        );
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void setDefaultBackground() {
        setBackgroundResource(R.drawable.icon_program_plus_circle);
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public PlayButtonView asSubscribeView() {
        return this;
    }
}
