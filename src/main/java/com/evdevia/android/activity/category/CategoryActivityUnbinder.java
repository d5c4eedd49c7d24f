/*
 * Fills CategoryActivity's six view fields from the given source in the constructor and sets them
 * to null in unbind. The fields are assigned one by one, each looked up by id and view type.
 * Calling unbind a second time throws IllegalStateException, because the target has already been
 * cleared.
 */
package com.evdevia.android.activity.category;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class CategoryActivityUnbinder<T extends CategoryActivity> implements Unbinder {
  protected T target;

  public CategoryActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The fields are written directly, which works because they are package-private and this class
    // is in the same package as the activity.
    target.hotToolbar = finder.findRequiredViewAsType(source, R.id.hot_toolbar, "field 'hotToolbar'", Toolbar.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.hot_tabs, "field 'tablayout'", TabLayout.class);
    target.hotAppBar = finder.findRequiredViewAsType(source, R.id.hot_app_bar, "field 'hotAppBar'", AppBarLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.hot_viewpager, "field 'viewpager'", ViewPager.class);
    target.hotRootView = finder.findRequiredViewAsType(source, R.id.hot_root_view, "field 'hotRootView'", CoordinatorLayout.class);
    target.miniPlayerLayout = finder.findRequiredViewAsType(source, R.id.mini_player, "field 'miniPlayerLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotToolbar = null;
    target.tablayout = null;
    target.hotAppBar = null;
    target.viewpager = null;
    target.hotRootView = null;
    target.miniPlayerLayout = null;

    // Dropping the target releases the activity reference and makes any later unbind throw.
    this.target = null;
  }
}
