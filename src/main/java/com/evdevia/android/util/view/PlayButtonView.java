/*
 * Play button contract: playing, paused and loading looks, reset, and a click listener.
 */
package com.evdevia.android.util.view;

import android.view.View;

public interface PlayButtonView {
  void showPlaying();
  void showPaused();
  void showLoading();
  void reset();
  void setListener(View.OnClickListener listener);
}
