/*
 * Binds a row whose content depends on a numeric type code: type 1 shows an Announcement's image
 * and title, and type 4 shows a ProducerLikeComment's image and title and opens its episode on tap
 * through ProducerCommentClickListener. Any other code throws UnsupportedOperationException.
 */
package com.evdevia.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.model.response.Announcement;
import com.evdevia.android.model.response.ProducerLikeComment;
import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

public final class MixedItemViewHolder extends RecyclerView.ViewHolder {

    public MixedItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    /**
     * type decides the cast, so item must match it: type 1 with a ProducerLikeComment, for
     * example, throws ClassCastException. Type 1 installs no click listener of its own.
     */
    public final void bind(int type, Object item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        View itemView = this.itemView;

        ImageView imageView = itemView.findViewById(R.id.program_img);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        switch (type) {
            case 1: {
                Announcement model = (Announcement)item;

                // img_ep_default shows while the image loads and stays if loading fails.
                Glide.with(this.itemView.getContext())
                        .asDrawable()
                        .load(model.getImageUrl())
                        .placeholder(R.drawable.img_ep_default)
                        .error(R.drawable.img_ep_default)
                        .into(imageView);

                Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
                tvTitle.setText(model.getTitle());
            }
            break;
            case 4: {
                ProducerLikeComment model = (ProducerLikeComment)item;

                Glide.with(this.itemView.getContext())
                        .asDrawable()
                        .load(model.getImageUrl())
                        .placeholder(R.drawable.img_ep_default)
                        .error(R.drawable.img_ep_default)
                        .into(imageView);

                Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
                tvTitle.setText(model.getTitle());

                // The listener keeps this holder and the item, so the episode id and the context
                // are read when the row is tapped, not at bind time.
                this.itemView.setOnClickListener(new ProducerCommentClickListener(imageView, tvTitle, this, type, item));

            }
            break;



            default: throw new UnsupportedOperationException("Unknown view");
        }
    }


}
