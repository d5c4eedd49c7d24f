/*
 * A binder entry point that creates the unbinder, which immediately fills the search view's fields
 * from the given source.
 */
package com.evdevia.android.util.view.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvdeviaSearchView_ViewBinder implements ViewBinder<EvdeviaSearchView> {
  @Override
  public Unbinder bind(Finder finder, EvdeviaSearchView target, Object source) {
    return new EvdeviaSearchViewUnbinder<>(target, finder, source);
  }
}
