/*
 * Turns touch events on a view into four directional swipe callbacks. onTouch feeds every event to
 * a GestureDetector, whose inner listener sorts a finished fling by its dominant axis and calls
 * onSwipeRight, onSwipeLeft, onSwipeUp or onSwipeDown. The four callbacks do nothing here, so
 * subclasses override the ones they need.
 */
package com.evdevia.android.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class FlingTouchListener implements View.OnTouchListener {

  private final GestureDetector gestureDetector;

  public FlingTouchListener(Context ctx) {
    gestureDetector = new GestureDetector(ctx, new FlingGestureListener());
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The detector's answer becomes the touch result, and onDown returning true consumes
    // ACTION_DOWN, so the view keeps receiving the rest of the gesture.
    return gestureDetector.onTouchEvent(event);
  }

  private final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_THRESHOLD = 30;
    /**
     * Distance is in pixels and fling velocity in pixels per second.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 30;

    @Override
    public boolean onDown(MotionEvent e) {
      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      boolean result = false;
      try {
        final float localdiffY = e2.getY() - e1.getY();
        final float localdiffX = e2.getX() - e1.getX();
        // Ties go to the vertical branch. For example, dx=-50, dy=20 and velocityX=-400 pick the
        // horizontal branch, pass both thresholds and call onSwipeLeft.
        if (Math.abs(localdiffX) > Math.abs(localdiffY)) {
          if (Math.abs(localdiffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
            if (localdiffX > 0) {
              onSwipeRight();
            } else {
              onSwipeLeft();
            }
          }
        } else if (Math.abs(localdiffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {

          if (localdiffY > 0) {
            onSwipeDown();
          } else {
            onSwipeUp();
          }
        }
        // True whenever no exception occurred, even when no threshold was met and no callback ran.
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

  public void onSwipeUp() {
  }

  public void onSwipeDown() {
  }

}
