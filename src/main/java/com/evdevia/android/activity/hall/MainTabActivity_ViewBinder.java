package com.evdevia.android.activity.hall;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates a MainTabActivity_ViewBinding for the given target, finder and source.
 */
public final class MainTabActivity_ViewBinder implements c_2<MainTabActivity> {
  @Override
  public Unbinder a(b_2 finder, MainTabActivity target, Object source) {
    return new MainTabActivity_ViewBinding<>(target, finder, source);
  }
}
