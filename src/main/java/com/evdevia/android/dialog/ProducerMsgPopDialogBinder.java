/*
 * Binds a ProducerMsgPopDialog's title, content text, finish button and image to views found by
 * id, and clears them in unbind. No listeners are set, so the binder keeps no views beyond the
 * target, and a second unbind throws.
 */
package com.evdevia.android.dialog;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class ProducerMsgPopDialogBinder<T extends ProducerMsgPopDialog> implements Unbinder {
  protected T target;

  public ProducerMsgPopDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // bntFinish is only stored; this binder attaches no click handler to it.
    target.bntFinish = finder.findRequiredViewAsType(source, R.id.bnt_finish, "field 'bntFinish'", Button.class);
    target.ivLoginImg = finder.findRequiredViewAsType(source, R.id.iv_login_img, "field 'ivLoginImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.bntFinish = null;
    target.ivLoginImg = null;

    this.target = null;
  }
}
