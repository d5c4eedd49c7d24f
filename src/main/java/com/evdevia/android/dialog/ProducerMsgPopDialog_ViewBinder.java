/*
 * Butter Knife binding entry point for ProducerMsgPopDialog: bind passes target, finder and source
 * to a new ProducerMsgPopDialogBinder and returns it as the Unbinder.
 */
package com.evdevia.android.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProducerMsgPopDialog_ViewBinder implements ViewBinder<ProducerMsgPopDialog> {
  @Override
  public Unbinder bind(Finder finder, ProducerMsgPopDialog target, Object source) {
    return new ProducerMsgPopDialogBinder<>(target, finder, source);
  }
}
