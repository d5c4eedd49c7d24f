/*
 * A play button that also serves as a SubscribeButton. showUnsubscribed sets the pause icon and
 * showError sets the play icon; resetIcon calls showError, so each new view starts showing play.
 * setListener installs the click listener, and asController returns the view itself typed as
 * SubscribeButton.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.evdevia.android.R;

public class AudioPlayView extends AppCompatButton implements SubscribeButton {
    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        resetIcon();
    }

    @Override
    public void showUnsubscribed() {
        this.setBackgroundResource(R.drawable.icon_eps_pause_button);
    }

    @Override
    public void showError() {
        this.setBackgroundResource(R.drawable.icon_eps_play_button);
    }

    public void resetIcon() {
        this.showError();
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    public SubscribeButton asController() {
        return this;
    }
}
