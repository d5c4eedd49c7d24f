/*
 * Binds a CategoryActivity by creating a CategoryActivityUnbinder, whose constructor does the
 * binding; the returned object undoes it.
 */
package com.evdevia.android.activity.category;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Bind view.
 */
public final class CategoryActivity_ViewBinder implements ViewBinder<CategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, CategoryActivity target, Object source) {
    return new CategoryActivityUnbinder<>(target, finder, source);
  }
}
