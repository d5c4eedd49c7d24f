/*
 * Dims a view's background to half opacity while a finger is down or moving, and restores full
 * opacity on any other action.
 */
package com.evdevia.android.gesture;

import android.view.MotionEvent;
import android.view.View;

public class PressFeedbackListener implements View.OnTouchListener {

  @Override public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN
        || event.getAction() == MotionEvent.ACTION_MOVE) {
      v.getBackground().setAlpha(128);
    } else {
      v.getBackground().setAlpha(255);
    }
    // Leaves the event unconsumed, so the view's own onTouchEvent still handles it, including
    // clicks.
    return false;
  }

}
