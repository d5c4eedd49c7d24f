/*
 * Implements ButterKnife's ViewBinder for RankingActivity by creating a RankingActivityUnbinder,
 * which does every view lookup in its constructor.
 */
package com.evdevia.android.activity.ranking;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankingActivity_ViewBinder implements ViewBinder<RankingActivity> {
    @Override
    public Unbinder bind(Finder finder, RankingActivity target, Object source) {
        return new RankingActivityUnbinder<>(target, finder, source);
    }
}
