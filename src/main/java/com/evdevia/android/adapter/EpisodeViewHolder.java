/*
 * Binds one list row for either a new episode or a new episode comment: both show an image, a
 * title and a text body, and a tap opens the program page for an episode or the episode page for a
 * comment. bind picks the branch with instanceof and installs a fresh click listener that captures
 * the current item. For any other item type the row's views and listener are left as they were.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.NewEpisode;
import com.evdevia.android.model.response.NewEpisodeComment;
import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public EpisodeViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    public final void bind(Object item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        // The same three view ids serve both item types, and they are looked up again on every
        // bind.
        ImageView imageView = this.itemView.findViewById(R.id.program_img);
        TextView tvTitle = this.itemView.findViewById(R.id.tv_title);
        TextView tvDescription = this.itemView.findViewById(R.id.tv_description);
        if (item instanceof NewEpisode) {


            // Glide ties the load to the row's context; img_ep_default shows while loading and
            // stays if the image fails to load.
            Glide.with(this.itemView.getContext())
               .asDrawable()
               .load(((NewEpisode)item).getImageUrl())
               .placeholder(R.drawable.img_ep_default)
               .error(R.drawable.img_ep_default)
               .into(imageView);

            Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
            tvTitle.setText(((NewEpisode)item).getTitle());

            Intrinsics.checkExpressionValueIsNotNull(tvDescription, "tvDescription");
            tvDescription.setText(((NewEpisode)item).getContent());

            // Setting a listener on every bind replaces the one left by the row's previous item,
            // so a recycled row opens the page for its current item.
            this.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public final void onClick(View it){
                    // ProgramItem carries the episode's program id together with the episode's own
                    // title, and is sent as an extra keyed by ProgramItem's fully qualified class
                    // name.
                    ProgramItem ep = (new ProgramItem.Builder())
                            .id(((NewEpisode)item).getProgramId())
                            .title(((NewEpisode)item).getTitle())
                            .build();

                    View itemView = EpisodeViewHolder.this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    Context context = itemView.getContext();
                    Intent intent = new Intent(context, ProgramSingleActivity.class);
                    intent.putExtra(ProgramItem.class.getName(), ep);
                    View itemView1 = EpisodeViewHolder.this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
                    // Null options make this behave like a plain startActivity on the row's
                    // context.
                    ContextCompat.startActivity(itemView1.getContext(), intent, null);
                }
            });
        } else if (item instanceof NewEpisodeComment) {


            Glide.with(this.itemView.getContext())
                    .asDrawable()
                    .load(((NewEpisodeComment)item).getImageUrl())
                    .placeholder(R.drawable.img_ep_default)
                    .error(R.drawable.img_ep_default)
                    .into(imageView);

            Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
            tvTitle.setText(((NewEpisodeComment)item).getTitle());

            Intrinsics.checkExpressionValueIsNotNull(tvDescription, "tvDescription");
            tvDescription.setText(((NewEpisodeComment)item).getContent());

            this.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public final void onClick(View it){
                    // Only the episode id is sent, under the key "eps_id", to
                    // EpisodeSingleActivity; ProducerCommentClickListener builds the same intent
                    // for producer comments.
                    Intent intent = new Intent();
                    intent.putExtra("eps_id",
                            ((NewEpisodeComment)item).getEpisodeId());

                    View itemView = EpisodeViewHolder.this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    intent.setClass(itemView.getContext(), EpisodeSingleActivity.class);
                    View itemView1 = EpisodeViewHolder.this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
                    ContextCompat.startActivity(itemView1.getContext(), intent, null);
                }
            });
        }




    }


}
