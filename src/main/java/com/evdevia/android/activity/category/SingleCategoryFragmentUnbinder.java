/*
 * Fills SingleCategoryFragment's list, refresh layout and no-network layout from the given source
 * in the constructor and sets them to null in unbind. A second unbind throws
 * IllegalStateException, because the target has already been cleared.
 */
package com.evdevia.android.activity.category;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

/**
 * Bind view.
 */
public class SingleCategoryFragmentUnbinder<T extends SingleCategoryFragment> implements Unbinder {
  protected T target;

  public SingleCategoryFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The fields are package-private, so this class, which is in the same package, can assign them
    // directly.
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.loadingPageSwipeRefresh = finder.findRequiredViewAsType(source, R.id.loading_page_swipe_refresh, "field 'loadingPageSwipeRefresh'", SwipeRefreshLayout.class);
    target.noNetworkAccessLayout = finder.findRequiredViewAsType(source, R.id.no_network_access_layout, "field 'noNetworkAccessLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.loadingPageSwipeRefresh = null;
    target.noNetworkAccessLayout = null;

    // Clearing target is what makes a repeated unbind throw, and it releases the fragment
    // reference.
    this.target = null;
  }
}
