/*
 * Binds five views of a PopularProgramFragment by resource id into its fields when constructed,
 * and clears them again on unbind. The constructor treats every lookup as required, so a layout
 * lacking any of these ids fails at bind time. Unbind may run only once: a second call finds the
 * target already null and throws.
 */
package com.evdevia.android.activity.hot;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.evdevia.android.util.view.BlurableButton;

public class PopularProgramFragmentUnbinder<T extends PopularProgramFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  public PopularProgramFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field description is what the Finder reports if the view is missing or of another
    // type.
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.loadingPageSwipeRefresh = finder.findRequiredViewAsType(source, R.id.loading_page_swipe_refresh, "field 'loadingPageSwipeRefresh'", SwipeRefreshLayout.class);
    target.noNetworkAccessLayout = finder.findRequiredViewAsType(source, R.id.no_network_access_layout, "field 'noNetworkAccessLayout'", RelativeLayout.class);
    target.reload = finder.findRequiredViewAsType(source, R.id.reload, "field 'reload'", BlurableButton.class);
    target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.loadingPageSwipeRefresh = null;
    target.noNetworkAccessLayout = null;
    target.reload = null;
    target.loading = null;

    this.target = null;
  }
}
