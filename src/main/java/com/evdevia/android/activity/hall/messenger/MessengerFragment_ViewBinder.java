/*
 * Answers each bind call with a new MessengerFragmentUnbinder, whose constructor does the view
 * lookup.
 */
package com.evdevia.android.activity.hall.messenger;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessengerFragment_ViewBinder implements ViewBinder<MessengerFragment> {
  @Override
  public Unbinder bind(Finder finder, MessengerFragment target, Object source) {
    return new MessengerFragmentUnbinder<>(target, finder, source);
  }
}
