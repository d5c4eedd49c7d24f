/*
 * Describes one dialog action: its title and message as string resource ids, plus the click
 * listener it uses.
 */
package com.evdevia.android.dialog.action;

import android.view.View;

import androidx.annotation.StringRes;

public abstract class DialogAction {

  @StringRes
  public abstract int getTitleResId();

  @StringRes
  public abstract int getContentResId();

  public abstract View.OnClickListener getClickListener();
}
