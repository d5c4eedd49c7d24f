/*
 * Binds a ProgramSearchFragment by creating its unbinder, whose constructor does the view lookups;
 * the returned object later clears them.
 */
package com.evdevia.android.activity.search.program;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProgramSearchFragment_ViewBinder implements ViewBinder<ProgramSearchFragment> {
    @Override
    public Unbinder bind(Finder finder, ProgramSearchFragment target,
        Object source) {
        return new ProgramSearchFragmentUnbinder<>(target, finder, source);
    }
}
