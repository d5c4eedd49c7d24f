/*
 * ButterKnife binder for MsgCountView: each bind call returns a new MsgCountViewUnbinder made from
 * the target, finder and source.
 */
package com.evdevia.android.util.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MsgCountView_ViewBinder implements ViewBinder<MsgCountView> {
  @Override
  public Unbinder bind(Finder finder, MsgCountView target,
      Object source) {
    return new MsgCountViewUnbinder<>(target, finder, source);
  }
}
