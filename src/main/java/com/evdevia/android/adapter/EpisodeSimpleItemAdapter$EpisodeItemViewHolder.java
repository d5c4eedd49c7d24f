/*
 * Holds an episode row's image, title and playing-indicator views, which ButterKnife fills by
 * these ids. The protected constructor passes null as the item view to RecyclerView.ViewHolder.
 */
package com.evdevia.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdevia.android.R;

public class EpisodeSimpleItemAdapter$EpisodeItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.episode_simple_item_image)
    ImageView episodeImg;

    @BindView(R.id.episode_simple_item_title)
    TextView episodeTitle;

    @BindView(R.id.episode_simple_item_playing)
    ImageView episodePlayingImg;

    protected EpisodeSimpleItemAdapter$EpisodeItemViewHolder() {
        super(null);
    }
}
