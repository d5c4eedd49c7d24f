/*
 * A button that installs a PressFeedbackListener as its touch listener when it is built; the
 * two-argument constructor passes defStyle 0, and a later setOnTouchListener call replaces the
 * listener.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.evdevia.android.gesture.PressFeedbackListener;

public class BlurableButton extends AppCompatButton {
    public BlurableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(new PressFeedbackListener());
    }
}
