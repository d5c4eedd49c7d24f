/*
 * Abstract data binding for the login screen. It exposes three buttons, a progress bar and a back
 * button. It also holds the activity and view model variables, which setActivity and setViewModel
 * fill in for the layout's binding implementation.
 */
package com.evdevia.android.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.util.view.HoverableImageButton;
import com.evdevia.android.viewmodel2.LoginViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HoverableImageButton backButton;

  /**
   * Protected so the implementing subclass can read these variables while binding or handling
   * clicks.
   */
  protected LoginActivity mActivity;

  protected LoginViewModel mViewModel;

  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton tertiaryButton,
      ImageView backgroundView, ProgressBar progressBar, HoverableImageButton backButton,
      TextView privacyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.progressBar = progressBar;
    this.backButton = backButton;
  }

  public abstract void setActivity(@Nullable LoginActivity activity);

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
