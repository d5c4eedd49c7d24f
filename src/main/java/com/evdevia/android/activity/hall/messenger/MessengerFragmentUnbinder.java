/*
 * Assigns the remove_me TextView to a MessengerFragment and clears it again, serving one
 * bind-and-unbind cycle.
 */
package com.evdevia.android.activity.hall.messenger;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class MessengerFragmentUnbinder<T extends MessengerFragment> implements Unbinder {
  protected T target;

  public MessengerFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.removeMe = finder.findRequiredViewAsType(source, R.id.remove_me, "field 'removeMe'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.removeMe = null;

    this.target = null;
  }
}
