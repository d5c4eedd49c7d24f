/*
 * Binding entry point for FeedFragment: each bind call builds a new FeedFragmentUnbinder, which
 * fills the view fields and is kept for later unbinding.
 */
package com.evdevia.android.activity.feed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedFragment_ViewBinder implements ViewBinder<FeedFragment> {
  @Override
  public Unbinder bind(Finder finder, final FeedFragment target, Object source) {
    return new FeedFragmentUnbinder<>(target, finder, source);
  }
}
