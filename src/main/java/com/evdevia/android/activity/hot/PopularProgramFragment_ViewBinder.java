/*
 * Returns a PopularProgramFragmentUnbinder built from the finder, the target fragment and source;
 * the fragment later calls unbind on that object.
 */
package com.evdevia.android.activity.hot;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopularProgramFragment_ViewBinder implements ViewBinder<PopularProgramFragment> {
  @Override
  public Unbinder bind(Finder finder, PopularProgramFragment target, Object source) {
    return new PopularProgramFragmentUnbinder<>(target, finder, source);
  }
}
