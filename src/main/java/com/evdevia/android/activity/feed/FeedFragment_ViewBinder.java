package com.evdevia.android.activity.feed;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Every binding happens in the returned unbinder's constructor.
 */
public final class FeedFragment_ViewBinder implements c_2<FeedFragment> {
  @Override
  public Unbinder a(b_2 finder, final FeedFragment target, Object source) {
    return new FeedFragmentUnbinder<>(target, finder, source);
  }
}
