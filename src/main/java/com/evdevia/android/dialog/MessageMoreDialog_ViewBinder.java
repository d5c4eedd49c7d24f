/*
 * Butter Knife binding entry point for MessageMoreDialog: bind passes target, finder and source to
 * a new MessageMoreDialogBinder and returns it as the Unbinder.
 */
package com.evdevia.android.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageMoreDialog_ViewBinder implements ViewBinder<MessageMoreDialog> {
  @Override
  public Unbinder bind(Finder finder, MessageMoreDialog target, Object source) {
    return new MessageMoreDialogBinder<>(target, finder, source);
  }
}
