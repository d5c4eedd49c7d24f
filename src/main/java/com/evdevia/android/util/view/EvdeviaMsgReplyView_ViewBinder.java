package com.evdevia.android.util.view;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the unbinder for the target by delegating to MsgReplyViewBinding.
 */
public final class EvdeviaMsgReplyView_ViewBinder implements c_2<EvdeviaMsgReplyView> {
  @Override
  public Unbinder a(b_2 finder, EvdeviaMsgReplyView target,
      Object source) {
    return new MsgReplyViewBinding<>(target, finder, source);
  }
}
