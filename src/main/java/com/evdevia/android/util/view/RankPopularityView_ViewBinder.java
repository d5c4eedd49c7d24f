/*
 * Answers ButterKnife's bind request for a RankPopularityView by returning a new
 * RankPopularityViewBinder built from the same target, finder and source.
 */
package com.evdevia.android.util.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankPopularityView_ViewBinder implements ViewBinder<RankPopularityView> {
    @Override
    public Unbinder bind(final Finder finder, final RankPopularityView target, Object source) {
        return new RankPopularityViewBinder<>(target, finder, source);
    }
}
