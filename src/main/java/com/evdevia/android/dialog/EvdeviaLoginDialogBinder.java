/*
 * Binds an EvdeviaLoginDialog to its layout. The two sign-in images get click listeners that call
 * clickGoogleLogin and clickFacebookLogin on the dialog with no arguments, while the title,
 * content text, a button and an image are only looked up and stored. unbind clears the six fields,
 * removes both listeners through the views kept in this binder, and refuses a second call.
 */
package com.evdevia.android.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class EvdeviaLoginDialogBinder<T extends EvdeviaLoginDialog> implements Unbinder {
  protected T target;

  private View ivGoogleView;

  private View ivFacebookView;

  public EvdeviaLoginDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_google, "field 'ivGoogle' and method 'clickGoogleLogin'");
    target.ivGoogle = finder.castView(view, R.id.iv_google, "field 'ivGoogle'", ImageView.class);
    ivGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is ignored here; each image is tied to its own handler rather than
        // sharing one dispatch method.
        target.clickGoogleLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_facebook, "field 'ivFacebook' and method 'clickFacebookLogin'");
    target.ivFacebook = finder.castView(view, R.id.iv_facebook, "field 'ivFacebook'", ImageView.class);
    ivFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickFacebookLogin();
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // nextTimeBtn is bound without a listener, so this binder gives it no click behaviour.
    target.nextTimeBtn = finder.findRequiredViewAsType(source, R.id.next_time_btn, "field 'nextTimeBtn'", Button.class);
    target.ivLoginImg = finder.findRequiredViewAsType(source, R.id.iv_login_img, "field 'ivLoginImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoogle = null;
    target.ivFacebook = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.nextTimeBtn = null;
    target.ivLoginImg = null;

    // Listeners are removed after the fields are nulled, which is why the private copies of the
    // two image views are needed.
    ivGoogleView.setOnClickListener(null);
    ivGoogleView = null;
    ivFacebookView.setOnClickListener(null);
    ivFacebookView = null;

    this.target = null;
  }
}
