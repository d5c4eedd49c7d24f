/*
 * Fixes the pin dialog's title and message strings and leaves the click listener to concrete
 * subclasses.
 */
package com.evdevia.android.dialog.action;

import com.evdevia.android.R;

public abstract class PinAction extends  DialogAction {

  @Override
  public int getTitleResId() {
    return R.string.msg_pin_title;
  }

  @Override
  public int getContentResId() {
    return R.string.msg_pin_content;
  }
}
