/*
 * Answers ButterKnife's bind request for a ProducerLikeView by building a
 * ProducerLikeViewUnbinder, which fills the view's fields now and clears them later.
 */
package com.evdevia.android.util.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProducerLikeView_ViewBinder implements ViewBinder<ProducerLikeView> {
    @Override
    public Unbinder bind(final Finder finder, final ProducerLikeView target, Object source) {
        return new ProducerLikeViewUnbinder<>(target, finder, source);
    }
}
