/*
 * Binds the plus icon, button text and container layout of a SquareSubscribeView by id through the
 * ButterKnife Finder, casting each to its widget type. unbind nulls all three fields and releases
 * the target.
 */
package com.evdevia.android.util.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class SquareSubscribeViewBinder<T extends SquareSubscribeView> implements Unbinder {
  protected T target;

  public SquareSubscribeViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and cast to the given class; a missing view fails here, with the
    // quoted text naming the field.
    target.ivPlus = finder.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.tvBtnText = finder.findRequiredViewAsType(source, R.id.tv_btn_text, "field 'tvBtnText'", TextView.class);
    target.clSqureSubscribe = finder.findRequiredViewAsType(source, R.id.cl_squre_subscribe, "field 'clSqureSubscribe'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call leaves target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPlus = null;
    target.tvBtnText = null;
    target.clSqureSubscribe = null;

    this.target = null;
  }
}
