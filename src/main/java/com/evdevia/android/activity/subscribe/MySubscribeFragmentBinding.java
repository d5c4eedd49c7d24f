/*
 * Sets ten view fields on a MySubscribeFragment to views looked up by id, and later clears them.
 * The constructor asks the Finder for each required view and casts it to the declared widget type.
 * unbind nulls the same ten fields and then drops its reference to the fragment, so each binding
 * can be cleared only once.
 */
package com.evdevia.android.activity.subscribe;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.evdevia.android.util.view.BlurableButton;

public class MySubscribeFragmentBinding<T extends MySubscribeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Under ButterKnife's rules a required id missing from source makes the lookup throw, and the
   * quoted description names the field in that error.
   */
  public MySubscribeFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.goForPrograms = finder.findRequiredViewAsType(source, R.id.go_for_programs, "field 'goForPrograms'", Button.class);
    target.noSubscriptionLayout = finder.findRequiredViewAsType(source, R.id.no_subscription_layout, "field 'noSubscriptionLayout'", LinearLayout.class);
    target.goLogin = finder.findRequiredViewAsType(source, R.id.go_login, "field 'goLogin'", Button.class);
    target.notLoggedInLayout = finder.findRequiredViewAsType(source, R.id.not_logged_in_layout, "field 'notLoggedInLayout'", LinearLayout.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.loadingPageSwipeRefresh = finder.findRequiredViewAsType(source, R.id.loading_page_swipe_refresh, "field 'loadingPageSwipeRefresh'", SwipeRefreshLayout.class);
    target.subscriptionLayout = finder.findRequiredViewAsType(source, R.id.subscription_layout, "field 'subscriptionLayout'", LinearLayout.class);
    target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.noNetworkAccessLayout = finder.findRequiredViewAsType(source, R.id.no_network_access_layout, "field 'noNetworkAccessLayout'", RelativeLayout.class);
    target.reload = finder.findRequiredViewAsType(source, R.id.reload, "field 'reload'", BlurableButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled at the end of the first call and throws here
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goForPrograms = null;
    target.noSubscriptionLayout = null;
    target.goLogin = null;
    target.notLoggedInLayout = null;
    target.recyclerview = null;
    target.loadingPageSwipeRefresh = null;
    target.subscriptionLayout = null;
    target.loading = null;
    target.noNetworkAccessLayout = null;
    target.reload = null;

    // Cleared last, so a fragment field reset above never meets a half-cleared binding.
    this.target = null;
  }
}
