/*
 * Abstract data binding for the onboarding screen. It exposes the two buttons, the placeholder
 * image, the scroll view and the list. It also declares setters for the activity and view model
 * variables, which the layout's binding implementation fills in.
 */
package com.evdevia.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.viewmodel2.BoardingViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class BoardingActivityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Read by the implementation's click handler, and while it is null clicks do nothing.
   */
  protected BoardingActivity mActivity;

  protected BoardingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton, ImageView placeholderImage,
      NestedScrollView scrollView, RecyclerView recyclerView, TextView tvOnboardSubTitle,
      TextView tvOnboardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.placeholderImage = placeholderImage;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the activity and request a rebind.
   */
  public abstract void setActivity(@Nullable BoardingActivity activity);

  public abstract void setViewModel(@Nullable BoardingViewModel viewModel);
}
