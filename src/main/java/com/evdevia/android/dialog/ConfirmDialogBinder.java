/*
 * Wires a ConfirmDialog's title, message and two buttons to views in its layout. The constructor
 * looks up each view by id and stores it in the dialog's fields, and unbind nulls those fields and
 * drops the target, so unbind works once per binding.
 */
package com.evdevia.android.dialog;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class ConfirmDialogBinder<T extends ConfirmDialog> implements Unbinder {
  protected T target;

  public ConfirmDialogBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text only names the field in that error.
    target.tvConfirmTitle = finder.findRequiredViewAsType(source, R.id.tvi_confirm_title, "field 'tvConfirmTitle'", TextView.class);
    target.tvConfirmContentMsg = finder.findRequiredViewAsType(source, R.id.tvi_confirm_contentMsg, "field 'tvConfirmContentMsg'", TextView.class);
    target.btnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnCancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvConfirmTitle = null;
    target.tvConfirmContentMsg = null;
    target.btnConfirm = null;
    target.btnCancel = null;

    this.target = null;
  }
}
