/*
 * ButterKnife binder for EvdeviaMsgReplyView: each bind call returns a new MsgReplyViewBinding
 * made from the target, finder and source.
 */
package com.evdevia.android.util.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvdeviaMsgReplyView_ViewBinder implements ViewBinder<EvdeviaMsgReplyView> {
  @Override
  public Unbinder bind(Finder finder, EvdeviaMsgReplyView target,
      Object source) {
    return new MsgReplyViewBinding<>(target, finder, source);
  }
}
