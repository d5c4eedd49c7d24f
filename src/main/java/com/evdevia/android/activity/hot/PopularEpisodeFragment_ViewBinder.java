/*
 * Creates the PopularEpisodeFragmentUnbinder that binds a PopularEpisodeFragment's views from
 * source and later releases them.
 */
package com.evdevia.android.activity.hot;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopularEpisodeFragment_ViewBinder implements ViewBinder<PopularEpisodeFragment> {
  @Override
  public Unbinder bind(Finder finder, PopularEpisodeFragment target, Object source) {
    return new PopularEpisodeFragmentUnbinder<>(target, finder, source);
  }
}
