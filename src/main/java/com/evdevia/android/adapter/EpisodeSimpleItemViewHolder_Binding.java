/*
 * Fills an episode item holder's image, playing-indicator and title fields from its layout, and
 * clears them again in unbind.
 */
package com.evdevia.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class EpisodeSimpleItemViewHolder_Binding<T extends EpisodeSimpleItemAdapter$EpisodeItemViewHolder>
		implements Unbinder {
	protected T target;

	public EpisodeSimpleItemViewHolder_Binding(T target, Finder finder, Object source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another type, so the
		// layout must contain all three views.
		target.episodeImg = finder.findRequiredViewAsType(source, R.id.episode_simple_item_image,
				"field 'episodeImg'", ImageView.class);
		target.episodePlayingImg = finder.findRequiredViewAsType(source, R.id.episode_simple_item_playing,
				"field 'episodePlayingImg'", ImageView.class);
		target.episodeTitle = finder.findRequiredViewAsType(source, R.id.episode_simple_item_title,
				"field 'episodeTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second call throws, because this.target is cleared at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.episodeImg = null;
		target.episodePlayingImg = null;
		target.episodeTitle = null;

		this.target = null;
	}
}
