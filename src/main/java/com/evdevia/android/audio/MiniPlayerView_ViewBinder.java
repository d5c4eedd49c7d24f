/*
 * Adapts MiniPlayerView to ButterKnife's ViewBinder: the unbinder's constructor performs every
 * binding, and the unbinder undoes them later.
 */
package com.evdevia.android.audio;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MiniPlayerView_ViewBinder implements ViewBinder<MiniPlayerView> {
  @Override
  public Unbinder bind(Finder finder, MiniPlayerView target, Object source) {
    return new MiniPlayerViewUnbinder<>(target, finder, source);
  }
}
