/*
 * Copies each view of the feed layout into the matching FeedFragment field at construction, then
 * nulls them all again on unbind. It covers all fifteen @BindView fields of the fragment. A view
 * that is missing from the layout, or has another type, makes construction fail through the
 * finder.
 */
package com.evdevia.android.activity.feed;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.evdevia.android.util.view.BlurableButton;

public class FeedFragmentUnbinder<T extends FeedFragment> implements Unbinder {
  /**
   * Set back to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  public FeedFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is absent or the view
    // has the wrong type.
    target.llFeedGreetings = finder.findRequiredViewAsType(source, R.id.ll_feed_greetings, "field 'llFeedGreetings'", LinearLayout.class);
    target.rvHearHalf = finder.findRequiredViewAsType(source, R.id.rv_hear_half, "field 'rvHearHalf'", RecyclerView.class);
    target.clHearHalfList = finder.findRequiredViewAsType(source, R.id.cl_hear_half_list, "field 'clHearHalfList'", ConstraintLayout.class);
    target.tvEdit = finder.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.rvHeaderEps = finder.findRequiredViewAsType(source, R.id.rv_featured_eps_header, "field 'rvHeaderEps'", RecyclerView.class);
    target.rvFooterEps = finder.findRequiredViewAsType(source, R.id.rv_featured_eps_footer, "field 'rvFooterEps'", RecyclerView.class);
    target.rvRecommendPrograms = finder.findRequiredViewAsType(source, R.id.rv_recommend_programs, "field 'rvRecommendPrograms'", RecyclerView.class);
    target.clRecommendPrograms = finder.findRequiredViewAsType(source, R.id.cl_recommend_programs, "field 'clRecommendPrograms'", ConstraintLayout.class);
    target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.reload = finder.findRequiredViewAsType(source, R.id.reload, "field 'reload'", BlurableButton.class);
    target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.pbLoading = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.noNetworkAccessLayout = finder.findRequiredViewAsType(source, R.id.include2, "field 'noNetworkAccessLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvGreetingsContent = finder.findRequiredViewAsType(source, R.id.tv_greetings_content, "field 'tvGreetingsContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views of a destroyed layout.
    target.llFeedGreetings = null;
    target.rvHearHalf = null;
    target.clHearHalfList = null;
    target.tvEdit = null;
    target.rvHeaderEps = null;
    target.rvFooterEps = null;
    target.rvRecommendPrograms = null;
    target.clRecommendPrograms = null;
    target.nestedScrollView = null;
    target.reload = null;
    target.loading = null;
    target.pbLoading = null;
    target.noNetworkAccessLayout = null;
    target.swipeRefreshLayout = null;
    target.tvGreetingsContent = null;

    this.target = null;
  }
}
