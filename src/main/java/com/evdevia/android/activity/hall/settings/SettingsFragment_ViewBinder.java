/*
 * Creates a SettingsFragmentUnbinder per bind call; its constructor does the view lookups and the
 * returned object later clears them.
 */
package com.evdevia.android.activity.hall.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsFragment_ViewBinder implements ViewBinder<SettingsFragment> {
  @Override
  public Unbinder bind(Finder finder, SettingsFragment target, Object source) {
    return new SettingsFragmentUnbinder<>(target, finder, source);
  }
}
