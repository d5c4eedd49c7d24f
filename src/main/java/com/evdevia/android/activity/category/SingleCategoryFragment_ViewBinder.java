/*
 * Binds a SingleCategoryFragment by creating a SingleCategoryFragmentUnbinder, whose constructor
 * does the binding; the returned object undoes it.
 */
package com.evdevia.android.activity.category;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleCategoryFragment_ViewBinder implements ViewBinder<SingleCategoryFragment> {
  @Override
  public Unbinder bind(Finder finder, SingleCategoryFragment target, Object source) {
    return new SingleCategoryFragmentUnbinder<>(target, finder, source);
  }
}
