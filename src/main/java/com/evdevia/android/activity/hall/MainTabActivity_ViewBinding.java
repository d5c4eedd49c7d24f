/*
 * Fills a MainTabActivity's view fields from a layout and later clears them. The constructor asks
 * the Finder to look up each view in source by its R.id, then stores it in the matching field of
 * target, cast to that field's declared type. unbind sets every one of those fields back to null
 * and then drops its own reference, so each binding can be unbound only once. The constructor must
 * finish before the target reads any of these fields.
 */
package com.evdevia.android.activity.hall;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainTabActivity_ViewBinding<T extends MainTabActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind treats null as the sign of a second call.
   */
  protected T target;

  /**
   * source is handed to the Finder unchanged for every lookup and is not kept after the
   * constructor returns.
   */
  public MainTabActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that failure, so a layout change shows which
    // field it broke.
    target.hallRootView = finder.findRequiredViewAsType(source, R.id.hall_root_view, "field 'hallRootView'", CoordinatorLayout.class);
    target.ivPlaceholder = finder.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
    target.miniPlayerLayout = finder.findRequiredViewAsType(source, R.id.mini_player_layout, "field 'miniPlayerLayout'", ConstraintLayout.class);
    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", FloatingActionButton.class);
    // The nav rows are ConstraintLayouts, except navToBeProducer, which is a LinearLayout.
    // Changing any of them to another view class in the layout fails the type check here.
    target.navHomeCl = finder.findRequiredViewAsType(source, R.id.navHomeCl, "field 'navHomeCl'", ConstraintLayout.class);
    target.navExploreCl = finder.findRequiredViewAsType(source, R.id.navExploreCl, "field 'navExploreCl'", ConstraintLayout.class);
    target.navSubscribeCl = finder.findRequiredViewAsType(source, R.id.navSubscribeCl, "field 'navSubscribeCl'", ConstraintLayout.class);
    target.navToBeProducer = finder.findRequiredViewAsType(source, R.id.navToBeProducer, "field 'navToBeProducer'", LinearLayout.class);
    target.navPersonNotifyCationCl = finder.findRequiredViewAsType(source, R.id.navPersonNotifyCationCl, "field 'navPersonNotifyCationCl'", ConstraintLayout.class);
    target.navSettingCl = finder.findRequiredViewAsType(source, R.id.navSettingCl, "field 'navSettingCl'", ConstraintLayout.class);
    target.navReportCl = finder.findRequiredViewAsType(source, R.id.navReportCl, "field 'navReportCl'", ConstraintLayout.class);
    // Both buttons are required views, so the layout must contain both of them.
    target.navLoginBtn = finder.findRequiredViewAsType(source, R.id.navLoginBtn, "field 'navLoginBtn'", Button.class);
    target.navLogoutBtn = finder.findRequiredViewAsType(source, R.id.navLogoutBtn, "field 'navLogoutBtn'", Button.class);
    target.navHomeIconIv = finder.findRequiredViewAsType(source, R.id.navHomeIconIv, "field 'navHomeIconIv'", ImageView.class);
    target.navHomeTitleTv = finder.findRequiredViewAsType(source, R.id.navHomeTitleTv, "field 'navHomeTitleTv'", TextView.class);
    target.navExploreIconIv = finder.findRequiredViewAsType(source, R.id.navExploreIconIv, "field 'navExploreIconIv'", ImageView.class);
    target.navExploreTitleTv = finder.findRequiredViewAsType(source, R.id.navExploreTitleTv, "field 'navExploreTitleTv'", TextView.class);
    target.navSubscribeIconIv = finder.findRequiredViewAsType(source, R.id.navSubscribeIconIv, "field 'navSubscribeIconIv'", ImageView.class);
    target.navSubscribeTitleTv = finder.findRequiredViewAsType(source, R.id.navSubscribeTitleTv, "field 'navSubscribeTitleTv'", TextView.class);
    target.navSettingTitleTv = finder.findRequiredViewAsType(source, R.id.navSettingTitleTv, "field 'navSettingTitleTv'", TextView.class);
    target.navReportTitleTv = finder.findRequiredViewAsType(source, R.id.navReportTitleTv, "field 'navReportTitleTv'", TextView.class);
    target.navInfoTitleTv = finder.findRequiredViewAsType(source, R.id.navInfoTitleTv, "field 'navInfoTitleTv'", TextView.class);
    target.navPushNewsIv = finder.findRequiredViewAsType(source, R.id.navPushNewsIv, "field 'navPushNewsIv'", ImageView.class);
    // Must be the imported CircleImageView, not a plain ImageView.
    target.ivUserAvatar = finder.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = finder.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = finder.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field once into a local, and the rest of the method writes through that local.
    T target = this.target;
    // A second unbind throws here instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same fields the constructor set, in the same order. A field added to one list
    // must be added to the other, or the activity keeps a reference to that view after unbinding.
    target.hallRootView = null;
    target.ivPlaceholder = null;
    target.miniPlayerLayout = null;
    target.search = null;
    target.navHomeCl = null;
    target.navExploreCl = null;
    target.navSubscribeCl = null;
    target.navToBeProducer = null;
    target.navPersonNotifyCationCl = null;
    target.navSettingCl = null;
    target.navReportCl = null;
    target.navLoginBtn = null;
    target.navLogoutBtn = null;
    target.navHomeIconIv = null;
    target.navHomeTitleTv = null;
    target.navExploreIconIv = null;
    target.navExploreTitleTv = null;
    target.navSubscribeIconIv = null;
    target.navSubscribeTitleTv = null;
    target.navSettingTitleTv = null;
    target.navReportTitleTv = null;
    target.navInfoTitleTv = null;
    target.navPushNewsIv = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.toolbar = null;
    target.drawer = null;

    // Marks the binding as used up, which the guard above relies on.
    this.target = null;
  }
}
