/*
 * Supplies the ButterKnife ViewBinder for EmojiListAdapter's row holder, whose bind returns a new
 * EmojiListAdapterViewHolder_Binding built from the target, finder and source as the Unbinder.
 */
package com.evdevia.android.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EmojiListAdapter$EmojiListAdapterViewHolder_ViewBinder implements ViewBinder<EmojiListAdapter.EmojiListAdapterViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      EmojiListAdapter.EmojiListAdapterViewHolder target, Object source) {
    return new EmojiListAdapterViewHolder_Binding<>(target, finder, source);
  }
}
