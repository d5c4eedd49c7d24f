package com.evdevia.android.activity.hall.settings;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the unbinder that fills and later clears the fragment's bound views.
 */
public final class SettingsFragment_ViewBinder implements c_2<SettingsFragment> {
  @Override
  public Unbinder a(b_2 finder, SettingsFragment target, Object source) {
    return new SettingsFragmentUnbinder<>(target, finder, source);
  }
}
