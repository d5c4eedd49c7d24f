/*
 * Callback for a swipe, passing the view where it happened.
 */
package com.evdevia.android.util.view;

import android.view.View;

public interface SwipeListener {
  void onSwipe(View where);
}
