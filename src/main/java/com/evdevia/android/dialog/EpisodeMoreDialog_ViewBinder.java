/*
 * Butter Knife binding entry point for EpisodeMoreDialog: bind passes target, finder and source to
 * a new EpisodeMoreDialogBinder and returns it as the Unbinder.
 */
package com.evdevia.android.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EpisodeMoreDialog_ViewBinder implements ViewBinder<EpisodeMoreDialog> {
  @Override
  public Unbinder bind(Finder finder, EpisodeMoreDialog target, Object source) {
    return new EpisodeMoreDialogBinder<>(target, finder, source);
  }
}
