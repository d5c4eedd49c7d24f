/*
 * Implements ButterKnife's ViewBinder for RankingFragment by returning a RankingFragmentUnbinder,
 * which performs the lookups in its constructor.
 */
package com.evdevia.android.activity.ranking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankingFragment_ViewBinder implements ViewBinder<RankingFragment> {
    @Override
    public Unbinder bind(Finder finder, RankingFragment target, Object source) {
        return new RankingFragmentUnbinder<>(target, finder, source);
    }
}
