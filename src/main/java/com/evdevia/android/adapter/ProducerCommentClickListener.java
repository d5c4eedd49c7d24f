/*
 * Click handler for producer-comment rows: opens EpisodeSingleActivity for the comment's episode,
 * passing its id under "eps_id", with the context taken from the holder's row view.
 */
package com.evdevia.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.model.response.ProducerLikeComment;

import kotlin.jvm.internal.Intrinsics;

class ProducerCommentClickListener implements View.OnClickListener{
    /**
     * Kept so the context is read from the row view at click time.
     */
    final MixedItemViewHolder holder;
    final Object item;

    ProducerCommentClickListener(ImageView imageView, TextView tvTitle, MixedItemViewHolder holder, int type, Object item){
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it){
        Intent intent = new Intent();
        // item is cast only when clicked, so a non-ProducerLikeComment item fails with
        // ClassCastException on the first tap rather than when the listener is built.
        intent.putExtra("eps_id",
                ((ProducerLikeComment) this.item).getEpisodeId());

        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        intent.setClass(itemView.getContext(), EpisodeSingleActivity.class);
        View itemView1 = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
        ContextCompat.startActivity(itemView1.getContext(), intent, null);

    }
}
