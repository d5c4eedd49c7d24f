package com.evdevia.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b_2;

import com.evdevia.android.R;

public class EmojiListAdapterViewHolder_Binding<T extends EmojiListAdapter.EmojiListAdapterViewHolder>
		implements Unbinder {

	protected T target;

	private View sourceView;

	/**
	 * Looks up the three views in source and wires the button's click to target.sendEmoji().
	 */
	public EmojiListAdapterViewHolder_Binding(final T target, b_2 finder, Object source) {
		this.target = target;

		target.emojiLarge = finder.i(source, R.id.emoji_large, "field 'emojiLarge'", ImageView.class);
		target.emojiCount = finder.i(source, R.id.emoji_count, "field 'emojiCount'", TextView.class);

		View view;
		view = finder.h(source, R.id.emoji_btn, "field 'emojiBtn' and method 'sendEmoji'");
		target.emojiBtn = finder.f(view, R.id.emoji_btn,
                "field 'emojiBtn'",
                FrameLayout.class);
		// Kept so that unbind can remove the click listener set below.
		sourceView = view;
		view.setOnClickListener(new a() {
			@Override
			public void a(View clicked) {
				target.sendEmoji();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one clears target at the end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.emojiLarge = null;
		target.emojiCount = null;
		target.emojiBtn = null;

		sourceView.setOnClickListener(null);
		sourceView = null;

		this.target = null;
	}
}
