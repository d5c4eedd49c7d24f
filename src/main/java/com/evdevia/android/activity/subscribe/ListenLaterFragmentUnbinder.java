/*
 * Fills ListenLaterFragment's ten bound view fields from the source by id, and sets them back to
 * null on unbind. Each lookup is required and checked against the expected class, and the field
 * description feeds ButterKnife's failure message. The target reference is dropped after
 * unbinding, so a second unbind throws.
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

public class ListenLaterFragmentUnbinder<T extends ListenLaterFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind clears it; unbind uses it to tell whether it already
     * ran.
     */
    protected T target;

    public ListenLaterFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the inflated layout or the
        // view has a different class.
        target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.goForPrograms = finder.findRequiredViewAsType(source, R.id.go_for_programs, "field 'goForPrograms'", Button.class);
        target.loadingPageSwipeRefresh = finder.findRequiredViewAsType(source, R.id.loading_page_swipe_refresh, "field 'loadingPageSwipeRefresh'", SwipeRefreshLayout.class);
        target.noSubscriptionLayout = finder.findRequiredViewAsType(source, R.id.no_subscription_layout, "field 'noSubscriptionLayout'", LinearLayout.class);
        target.noNetworkAccessLayout = finder.findRequiredViewAsType(source, R.id.no_network_access_layout, "field 'noNetworkAccessLayout'", RelativeLayout.class);
        target.listenLaterLayout = finder.findRequiredViewAsType(source, R.id.listen_later_layout, "field 'listenLaterLayout'", LinearLayout.class);
        target.goLogin = finder.findRequiredViewAsType(source, R.id.go_login, "field 'goLogin'", BlurableButton.class);
        target.notLoggedInLayout = finder.findRequiredViewAsType(source, R.id.not_logged_in_layout, "field 'notLoggedInLayout'", LinearLayout.class);
        target.reload = finder.findRequiredViewAsType(source, R.id.reload, "field 'reload'", BlurableButton.class);
        target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerview = null;
        target.goForPrograms = null;
        target.loadingPageSwipeRefresh = null;
        target.noSubscriptionLayout = null;
        target.noNetworkAccessLayout = null;
        target.listenLaterLayout = null;
        target.goLogin = null;
        target.notLoggedInLayout = null;
        target.reload = null;
        target.loading = null;


        // Dropping the target marks the bindings as cleared and releases the fragment.
        this.target = null;
    }
}
