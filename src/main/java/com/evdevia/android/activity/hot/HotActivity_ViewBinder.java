/*
 * Creates the HotActivityUnbinder that binds a HotActivity's views from source and later releases
 * them.
 */
package com.evdevia.android.activity.hot;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotActivity_ViewBinder implements ViewBinder<HotActivity> {
  @Override
  public Unbinder bind(Finder finder, HotActivity target, Object source) {
    return new HotActivityUnbinder<>(target, finder, source);
  }
}
