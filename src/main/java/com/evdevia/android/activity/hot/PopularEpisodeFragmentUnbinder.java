/*
 * Binds the five view fields of a PopularEpisodeFragment target from the fragment's inflated view
 * and clears them again. Each lookup through the finder requires the view with that ID and casts
 * it to the field's type, naming the field if the lookup fails. unbind nulls the fields and the
 * target, so calling it twice throws IllegalStateException; the fragment calls unbind in
 * onDestroyView.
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

public class PopularEpisodeFragmentUnbinder<T extends PopularEpisodeFragment> implements Unbinder {
  /**
   * Null once unbound, which is what the guard in unbind checks.
   */
  protected T target;

  public PopularEpisodeFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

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
