/*
 * Supplies the ButterKnife ViewBinder for EpisodeSimpleItemAdapter's episode holder, whose bind
 * returns a new EpisodeSimpleItemViewHolder_Binding built from the target, finder and source.
 */
package com.evdevia.android.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EpisodeSimpleItemAdapter$EpisodeItemViewHolder_ViewBinder implements ViewBinder<EpisodeSimpleItemAdapter$EpisodeItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      EpisodeSimpleItemAdapter$EpisodeItemViewHolder target, Object source) {
    return new EpisodeSimpleItemViewHolder_Binding<>(target, finder, source);
  }
}
