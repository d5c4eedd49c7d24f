package com.evdevia.android.util.view;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the unbinder for the target by delegating to MsgCountViewUnbinder.
 */
public final class MsgCountView_ViewBinder implements c_2<MsgCountView> {
  @Override
  public Unbinder a(b_2 finder, MsgCountView target,
      Object source) {
    return new MsgCountViewUnbinder<>(target, finder, source);
  }
}
