/*
 * Assigns the six view fields of SearchActivity from the source view tree when it is constructed,
 * and sets them back to null on unbind. Each lookup passes findRequiredViewAsType the resource id,
 * a quoted field name for the failure message and the expected class. unbind works only once,
 * because a second call finds no target and throws IllegalStateException.
 */
package com.evdevia.android.activity.search;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.evdevia.android.util.view.search.EvdeviaSearchView;
import com.google.android.material.tabs.TabLayout;

public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
    protected T target;

    public SearchActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.evdeviaSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'evdeviaSearchView'", EvdeviaSearchView.class);
        target.tabLayout = finder.findRequiredViewAsType(source, R.id.search_tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = finder.findRequiredViewAsType(source, R.id.search_viewpager, "field 'viewPager'", ViewPager.class);
        target.miniPlayerLayout = finder.findRequiredViewAsType(source, R.id.mini_player, "field 'miniPlayerLayout'", ConstraintLayout.class);
        target.loading = finder.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.ivPlaceholder = finder.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.evdeviaSearchView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.miniPlayerLayout = null;
        target.loading = null;
        target.ivPlaceholder=null;

        // The target is cleared last, and that is what lets the null check above detect a repeated
        // unbind.
        this.target = null;
    }
}
