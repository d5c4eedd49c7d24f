package com.evdevia.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Holder for a simple episode row with a cover image, a title and a playing indicator, all bound
 * through ButterKnife.
 */
public class EpisodeSimpleItemAdapter$EpisodeItemViewHolder extends RecyclerView.ViewHolder {
    @BindView
    ImageView episodeImg;

    @BindView
    TextView episodeTitle;

    @BindView
    ImageView episodePlayingImg;

    protected EpisodeSimpleItemAdapter$EpisodeItemViewHolder() {
        super(null);
    }
}
