package com.evdevia.android.activity.hot;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Binding happens in the unbinder's constructor. Keep the result to clear the fields later.
 */
public final class HotActivity_ViewBinder implements c_2<HotActivity> {
  @Override
  public Unbinder a(b_2 finder, HotActivity target, Object source) {
    return new HotActivityUnbinder<>(target, finder, source);
  }
}
