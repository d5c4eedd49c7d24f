package com.evdevia.android.activity.hall.messenger;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Builds the unbinder, whose constructor fills the target's bound fields.
 */
public final class MessengerFragment_ViewBinder implements c_2<MessengerFragment> {
  @Override
  public Unbinder a(b_2 finder, MessengerFragment target, Object source) {
    return new MessengerFragmentUnbinder<>(target, finder, source);
  }
}
