/*
 * Binds a MessageMoreDialog to its layout. A user-name text view is stored as-is, while the
 * delete, pin, report and delete-pin buttons are each stored and given a debounced listener that
 * forwards the clicked view to the dialog's one onViewClicked method. The binder keeps its own
 * references to those four views so unbind can detach the listeners after clearing the dialog's
 * fields; a second unbind call throws.
 */
package com.evdevia.android.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class MessageMoreDialogBinder<T extends MessageMoreDialog> implements Unbinder {
  protected T target;

  private View messageDeleteView;

  private View messagePinView;

  private View messageReportView;

  private View messageDeletePinView;

  public MessageMoreDialogBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The name view is looked up before the buttons; a missing id at any later step throws and
    // leaves the target partly bound, with the earlier fields already set.
    target.messageUserName = finder.findRequiredViewAsType(source, R.id.message_user_name, "field 'messageUserName'", TextView.class);
    view = finder.findRequiredView(source, R.id.message_delete, "field 'messageDelete' and method 'onViewClicked'");
    target.messageDelete = finder.castView(view, R.id.message_delete, "field 'messageDelete'", Button.class);
    messageDeleteView = view;
    // All four buttons share this same forwarding, so onViewClicked can tell them apart only from
    // the view passed in, such as its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.message_pin, "field 'messagePin' and method 'onViewClicked'");
    target.messagePin = finder.castView(view, R.id.message_pin, "field 'messagePin'", Button.class);
    messagePinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.message_report, "field 'messageReport' and method 'onViewClicked'");
    target.messageReport = finder.castView(view, R.id.message_report, "field 'messageReport'", Button.class);
    messageReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.message_delete_pin, "field 'messageDeletePin' and method 'onViewClicked'");
    target.messageDeletePin = finder.castView(view, R.id.message_delete_pin, "field 'messageDeletePin'", Button.class);
    messageDeletePinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here also keeps the saved-view calls below
    // from running on references already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageUserName = null;
    target.messageDelete = null;
    target.messagePin = null;
    target.messageReport = null;
    target.messageDeletePin = null;

    messageDeleteView.setOnClickListener(null);
    messageDeleteView = null;
    messagePinView.setOnClickListener(null);
    messagePinView = null;
    messageReportView.setOnClickListener(null);
    messageReportView = null;
    messageDeletePinView.setOnClickListener(null);
    messageDeletePinView = null;

    this.target = null;
  }
}
