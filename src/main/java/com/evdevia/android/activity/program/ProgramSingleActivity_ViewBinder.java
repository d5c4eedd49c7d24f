/*
 * Creates the unbinder for a ProgramSingleActivity, whose constructor does the view lookups, so
 * the caller can later release those bindings.
 */
package com.evdevia.android.activity.program;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProgramSingleActivity_ViewBinder implements ViewBinder<ProgramSingleActivity> {
  @Override
  public Unbinder bind(Finder finder, ProgramSingleActivity target, Object source) {
    return new ProgramSingleActivityUnbinder<>(target, finder, source);
  }
}
