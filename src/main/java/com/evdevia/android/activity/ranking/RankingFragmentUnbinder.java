/*
 * Fills in RankingFragment's recycler view, swipe-refresh layout and no-network layout from the
 * inflated root, and clears them again. findRequiredViewAsType throws if an id is absent from the
 * root or its view has another type.
 */
package com.evdevia.android.activity.ranking;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class RankingFragmentUnbinder<T extends RankingFragment> implements Unbinder {
    protected T target;

    public RankingFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.loadingPageSwipeRefresh = finder.findRequiredViewAsType(source, R.id.loading_page_swipe_refresh, "field 'loadingPageSwipeRefresh'", SwipeRefreshLayout.class);
        target.noNetworkAccessLayout = finder.findRequiredViewAsType(source, R.id.no_network_access_layout, "field 'noNetworkAccessLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because the first unbind nulls target, a repeat call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerview = null;
        target.loadingPageSwipeRefresh = null;
        target.noNetworkAccessLayout = null;

        // Releasing the fragment here is what arms the check above.
        this.target = null;
    }
}
