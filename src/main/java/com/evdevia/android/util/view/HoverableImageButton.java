/*
 * An image button that shows one drawable while pressed and another otherwise; both are read at
 * construction from the XML attributes listed in ThemeAttrs.attributeIds.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.evdevia.android.ThemeAttrs;

public class HoverableImageButton extends AppCompatImageButton {
    //实现ImageButton按下与抬起的两张图的切换
    private Drawable hoverDrawable;
    private Drawable normalDrawable;
    private StateListDrawable stateDrawable;
    /**
     * The pressed entry is added before the wildcard because StateListDrawable uses the first
     * entry that matches, and the wildcard matches every state; in the other order the pressed
     * image would never show.
     */
    private final static int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    private final static int[] WILD_STATE = StateSet.WILD_CARD;

    public HoverableImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置ImageButton的图片
     */
    public void applyStateDrawable() {
        this.setImageDrawable(stateDrawable);
    }

    public HoverableImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 of the attribute array gives the normal drawable and index 1 the pressed one;
        // recycle sits in finally, so the array is returned even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.attributeIds);
        try {
            normalDrawable = a.getDrawable(0);
            hoverDrawable = a.getDrawable(1);
            stateDrawable = new StateListDrawable();
            stateDrawable.addState(PRESSED_STATE, hoverDrawable);
            stateDrawable.addState(WILD_STATE, normalDrawable);
            this.setImageDrawable(stateDrawable);
        } finally {
            a.recycle();
        }
    }
}
