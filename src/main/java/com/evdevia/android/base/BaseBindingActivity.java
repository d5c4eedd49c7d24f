/*
 * Gives activities a fixed start-up order: fullscreen window, layout set up as a data binding,
 * view model created, then the listener, view and observer hooks that subclasses override. The
 * binding is unbound when the activity is destroyed.
 */
package com.evdevia.android.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

public abstract class BaseBindingActivity<VM extends ViewModel, DB extends ViewDataBinding>
    extends DialogActivity {
  protected DB binding;
  protected VM viewModel;

  @LayoutRes
  protected abstract int getLayoutId();

  protected abstract VM createViewModel();

  protected DB inflateBinding(int layoutId) {
    DB binding = DataBindingUtil.setContentView(this, layoutId);
    // Created here, before onCreate calls the hooks, so initListeners, initViews and initObservers
    // can all use viewModel.
    viewModel = createViewModel();
    return binding;
  }

  protected void initViews() {
    // Override in subclasses
  }

  protected void initObservers() {
    // Override in subclasses
  }

  protected void initListeners() {
    // Override in subclasses
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is added, so this call comes before
    // setContentView.
    setFullscreen();
    super.onCreate(savedInstanceState);
    
    int layoutId = getLayoutId();
    setContentView(layoutId);
    binding = inflateBinding(layoutId);

    initListeners();
    initViews();
    initObservers();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (binding != null) {
      binding.unbind();
    }
  }
}
