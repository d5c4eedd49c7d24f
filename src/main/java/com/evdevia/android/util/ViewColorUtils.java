/*
 * Recolours a view's background fill and does nothing for a null view.
 */
package com.evdevia.android.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewColorUtils {

    public static void setBackgroundFill(View v, int color) {
        if (v == null) {
            return;
        }

        // The background must be a GradientDrawable, such as a shape drawable, or this cast
        // throws.
        GradientDrawable bgShape = (GradientDrawable) v.getBackground();
        bgShape.setColor(color);
    }
}
