/*
 * Answers ButterKnife's bind request for a ProgramTagView by returning a new ProgramTagViewBinder
 * built from the same target, finder and source.
 */
package com.evdevia.android.util.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProgramTagView_ViewBinder implements ViewBinder<ProgramTagView> {
    @Override
    public Unbinder bind(final Finder finder, final ProgramTagView target, Object source) {
        return new ProgramTagViewBinder<>(target, finder, source);
    }
}
