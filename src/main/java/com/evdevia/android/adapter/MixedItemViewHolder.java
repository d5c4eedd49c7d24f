package com.evdevia.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.model.response.Announcement;
import com.evdevia.android.model.response.ProducerLikeComment;
import com.bumptech.glide.d_2;

import kotlin.t.c.i_2;

public final class MixedItemViewHolder extends RecyclerView.ViewHolder {

    public MixedItemViewHolder(View itemView) {
        super(itemView);
        i_2.e(itemView, "itemView");
    }

    /**
     * Type 1 expects an Announcement and type 4 a ProducerLikeComment. A mismatched item fails the
     * cast with ClassCastException.
     */
    public final void bind(int type, Object item) {
        i_2.e(item, "item");

        View itemView = this.itemView;

        ImageView imageView = itemView.findViewById(R.id.program_img);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        switch (type) {
            // Type 1 binds the image and title only and sets no click listener.
            case 1: {
                Announcement model = (Announcement)item;

                d_2.u(this.itemView.getContext())
                        .f()
                        .D0(model.getImageUrl())
                        .X(R.drawable.img_ep_default)
                        .i(R.drawable.img_ep_default)
                        .x0(imageView);

                i_2.d(tvTitle, "tvTitle");
                tvTitle.setText(model.getTitle());
            }
            break;
            case 4: {
                ProducerLikeComment model = (ProducerLikeComment)item;

                d_2.u(this.itemView.getContext())
                        .f()
                        .D0(model.getImageUrl())
                        .X(R.drawable.img_ep_default)
                        .i(R.drawable.img_ep_default)
                        .x0(imageView);

                i_2.d(tvTitle, "tvTitle");
                tvTitle.setText(model.getTitle());

                // A new listener is made on each bind, so a click acts on the item bound last.
                this.itemView.setOnClickListener(new ProducerCommentClickListener(imageView, tvTitle, this, type, item));

            }
            break;



            // Any other type is rejected, including types 2 and 3.
            default: throw new UnsupportedOperationException("Unknown view");
        }
    }


}
