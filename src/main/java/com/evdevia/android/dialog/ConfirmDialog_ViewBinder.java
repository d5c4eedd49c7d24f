/*
 * Supplies ButterKnife with the Unbinder for ConfirmDialog by building a ConfirmDialogBinder from
 * the target, the finder and the source object.
 */
package com.evdevia.android.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmDialog_ViewBinder implements ViewBinder<ConfirmDialog> {
  @Override
  public Unbinder bind(Finder finder, ConfirmDialog target,
                                          Object source) {
    return new ConfirmDialogBinder<>(target, finder, source);
  }
}
