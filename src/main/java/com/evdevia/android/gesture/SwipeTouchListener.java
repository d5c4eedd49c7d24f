/*
 * Reports directional swipes while a finger is still dragging. onTouch passes events to a
 * GestureDetector, whose onScroll compares the current position with the starting down position
 * and calls one of four callbacks once the movement passes 20 pixels. onScroll runs on each move,
 * so one drag can fire the same callback many times.
 */
package com.evdevia.android.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

  private final GestureDetector gestureDetector;

  public SwipeTouchListener(Context context) {
    gestureDetector = new GestureDetector(context, new SwipeGestureListener());
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  private final class SwipeGestureListener extends
      GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_THRESHOLD = 20;

    @Override public boolean onDown(MotionEvent e) {
      return true;
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      boolean result = false;
      try {
        final float distanceYDiff = e2.getY() - e1.getY();
        final float distanceXDiff = e2.getX() - e1.getX();
        // For example, after moving 25 px right and 10 px down, 25 > 10 and 25 > 20, so
        // onSwipeRight runs. Ties fall to the vertical check.
        if (Math.abs(distanceXDiff) > Math.abs(distanceYDiff)
            && Math.abs(distanceXDiff) > SWIPE_THRESHOLD) {
          if (distanceXDiff > 0) {
            onSwipeRight();
          } else {
            onSwipeLeft();
          }
        } else if (Math.abs(distanceYDiff) > SWIPE_THRESHOLD) {
          if (distanceYDiff > 0) {
            onSwipeDown();
          } else {
            onSwipeUp();
          }
        }
        result = true;
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      return result;
    }
  }

  public void onSwipeRight() {
  }

  public void onSwipeLeft() {
  }

  // Must be overridden; the base version throws.
  public void onSwipeUp() {
    throw null;
  }

  // Must be overridden; the base version throws.
  public void onSwipeDown() {
    throw null;
  }
}
