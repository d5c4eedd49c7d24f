package com.evdevia.android.activity.ranking;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the unbinder that fills RankingActivity's bound view fields.
 */
public final class RankingActivity_ViewBinder implements c_2<RankingActivity> {
    @Override
    public Unbinder a(b_2 finder, RankingActivity target, Object source) {
        return new RankingActivityUnbinder<>(target, finder, source);
    }
}
