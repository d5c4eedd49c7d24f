/*
 * Binds the seven view fields of a HotActivity target and clears them again. The constructor finds
 * each view in source by its resource ID through the finder, which requires the view and casts it
 * to the field's type; the quoted field name labels any failure. unbind nulls those fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.evdevia.android.activity.hot;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class HotActivityUnbinder<T extends HotActivity> implements Unbinder {
  /**
   * Null after unbind, and that null is what the guard in unbind checks.
   */
  protected T target;

  public HotActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The fields are assigned directly, which is why the target declares them without private.
    target.hotToolbar = finder.findRequiredViewAsType(source, R.id.hot_toolbar, "field 'hotToolbar'", Toolbar.class);
    target.hotTabs = finder.findRequiredViewAsType(source, R.id.hot_tabs, "field 'hotTabs'", TabLayout.class);
    target.hotAppBar = finder.findRequiredViewAsType(source, R.id.hot_app_bar, "field 'hotAppBar'", AppBarLayout.class);
    target.hotViewpager = finder.findRequiredViewAsType(source, R.id.hot_viewpager, "field 'hotViewpager'", ViewPager.class);
    target.hotRootView = finder.findRequiredViewAsType(source, R.id.hot_root_view, "field 'hotRootView'", CoordinatorLayout.class);
    target.miniPlayerLayout = finder.findRequiredViewAsType(source, R.id.mini_player, "field 'miniPlayerLayout'", ConstraintLayout.class);
    target.ivPlaceholder = finder.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotToolbar = null;
    target.hotTabs = null;
    target.hotAppBar = null;
    target.hotViewpager = null;
    target.hotRootView = null;
    target.miniPlayerLayout = null;
    target.ivPlaceholder = null;

    this.target = null;
  }
}
