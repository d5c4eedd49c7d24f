/*
 * Connects an EmojiListAdapterViewHolder's view fields to its layout and routes clicks on
 * emoji_btn to its sendEmoji; unbind reverses all of this and may run only once.
 */
package com.evdevia.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class EmojiListAdapterViewHolder_Binding<T extends EmojiListAdapter.EmojiListAdapterViewHolder>
		implements Unbinder {

	protected T target;

	/**
	 * Kept so unbind can remove the click listener from the same view it was set on.
	 */
	private View sourceView;

	public EmojiListAdapterViewHolder_Binding(final T target, Finder finder, Object source) {
		this.target = target;

		target.emojiLarge = finder.findRequiredViewAsType(source, R.id.emoji_large, "field 'emojiLarge'", ImageView.class);
		target.emojiCount = finder.findRequiredViewAsType(source, R.id.emoji_count, "field 'emojiCount'", TextView.class);

		View view;
		// emoji_btn is looked up once and used both as the emojiBtn field and as the click source.
		view = finder.findRequiredView(source, R.id.emoji_btn, "field 'emojiBtn' and method 'sendEmoji'");
		target.emojiBtn = finder.castView(view, R.id.emoji_btn,
                "field 'emojiBtn'",
                FrameLayout.class);
		sourceView = view;
		// DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
		// handled, so rapid taps do not each call sendEmoji.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.sendEmoji();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// this.target is cleared last, so a second unbind finds it null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.emojiLarge = null;
		target.emojiCount = null;
		target.emojiBtn = null;

		sourceView.setOnClickListener(null);
		sourceView = null;

		this.target = null;
	}
}
