package com.evdevia.android.activity.ranking;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the unbinder that fills RankingFragment's bound view fields.
 */
public final class RankingFragment_ViewBinder implements c_2<RankingFragment> {
    @Override
    public Unbinder a(b_2 finder, RankingFragment target, Object source) {
        return new RankingFragmentUnbinder<>(target, finder, source);
    }
}
