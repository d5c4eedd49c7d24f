/*
 * Fixes the title and message strings for deleting a pin and leaves the click listener to concrete
 * subclasses.
 */
package com.evdevia.android.dialog.action;

import com.evdevia.android.R;

public abstract class DeletePinAction extends  DialogAction {
  @Override
  public int getTitleResId() {
    return R.string.msg_del_pin_title;
  }

  @Override
  public int getContentResId() {
    return R.string.msg_del_pin_content;
  }
}
