/*
 * Answers ButterKnife's bind request for a SquareSubscribeView by returning a new
 * SquareSubscribeViewBinder built from the same target, finder and source.
 */
package com.evdevia.android.util.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareSubscribeView_ViewBinder implements ViewBinder<SquareSubscribeView> {
    @Override
    public Unbinder bind(final Finder finder, final SquareSubscribeView target, Object source) {
        return new SquareSubscribeViewBinder<>(target, finder, source);
    }
}
