/*
 * Fills in the six view fields of RankingActivity and later clears them. The constructor looks up
 * each view by id in source and stores it on the target. findRequiredViewAsType throws, naming the
 * field, if a view is missing or has another type. unbind nulls the same fields and drops the
 * target.
 */
package com.evdevia.android.activity.ranking;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class RankingActivityUnbinder<T extends RankingActivity> implements Unbinder {
    protected T target;

    public RankingActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.miniPlayerLayout = finder.findRequiredViewAsType(source, R.id.mini_player, "field 'miniPlayerLayout'", ConstraintLayout.class);
        target.rankingToolbar = finder.findRequiredViewAsType(source, R.id.ranking_toolbar, "field 'rankingToolbar'", Toolbar.class);
        target.rankingAppBar = finder.findRequiredViewAsType(source, R.id.ranking_app_bar, "field 'rankingAppBar'", AppBarLayout.class);
        target.rankingViewpager = finder.findRequiredViewAsType(source, R.id.ranking_viewpager, "field 'rankingViewpager'", ViewPager.class);
        target.rankingRootView = finder.findRequiredViewAsType(source, R.id.ranking_root_view, "field 'rankingRootView'", CoordinatorLayout.class);
        target.rankingTabs = finder.findRequiredViewAsType(source, R.id.ranking_tabs, "field 'rankingTabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so calling unbind again throws. Each binding can
        // therefore be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.miniPlayerLayout = null;
        target.rankingToolbar = null;
        target.rankingAppBar = null;
        target.rankingViewpager = null;
        target.rankingRootView = null;
        target.rankingTabs = null;

        // Dropping the reference releases the activity and makes the check above fail on any later
        // call.
        this.target = null;
    }
}
