/*
 * Abstract data binding for the import screen. It exposes the placeholder image, the mini player
 * binding, the toolbar and three option text views. It also declares the activity variable whose
 * handlers those option views call.
 */
package com.evdevia.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.activity.opml.ImportActivity;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ImportActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final MiniPlayerBinding miniPlayer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView topOptionView;

  @NonNull
  public final TextView middleOptionView;

  @NonNull
  public final TextView bottomOptionView;

  /**
   * Read at click time by the implementation, and while it is null option taps are ignored.
   */
  protected ImportActivity mActivity;

  protected ImportActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView placeholderImage, MiniPlayerBinding miniPlayer,
      CoordinatorLayout rootView, Toolbar toolbar, TextView topOptionView,
      TextView middleOptionView, TextView bottomOptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderImage = placeholderImage;
    this.miniPlayer = miniPlayer;
    this.toolbar = toolbar;
    this.topOptionView = topOptionView;
    this.middleOptionView = middleOptionView;
    this.bottomOptionView = bottomOptionView;
  }

  /**
   * Implementations store the activity, mark it dirty and request a rebind.
   */
  public abstract void setActivity(@Nullable ImportActivity activity);
}
