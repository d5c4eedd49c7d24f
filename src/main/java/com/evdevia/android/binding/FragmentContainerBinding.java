/*
 * Abstract data binding for a screen that hosts fragments under a toolbar. It exposes the
 * placeholder image, a nested mini player binding and the toolbar, and it declares no layout
 * variables.
 */
package com.evdevia.android.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView placeholderImage;

  /**
   * Nested binding built over the included mini player view.
   */
  @NonNull
  public final MiniPlayerBinding miniPlayer;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout fragmentContainer, ImageView placeholderImage,
      MiniPlayerBinding miniPlayer, CoordinatorLayout rootView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderImage = placeholderImage;
    this.miniPlayer = miniPlayer;
    this.toolbar = toolbar;
  }
}
