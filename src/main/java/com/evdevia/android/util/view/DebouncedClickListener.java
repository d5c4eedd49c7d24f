/*
 * Click listener that drops clicks ClickDebouncer flags as rapid and forwards the rest to
 * onDebouncedClick.
 */
package com.evdevia.android.util.view;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

  @Override
  public void onClick(View v) {
    if (ClickDebouncer.isRapidClick()) return;
    onDebouncedClick(v);
  }

  public abstract void onDebouncedClick(View v);
}
