/*
 * Looks up the seven views a ProducerLikeView uses, by id through ButterKnife's Finder, and
 * assigns them straight to that view's package-visible fields. On unbind it sets every one of them
 * back to null and drops the target.
 */
package com.evdevia.android.util.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProducerLikeViewUnbinder<T extends ProducerLikeView> implements Unbinder {
    /**
     * Holds the bound view until unbind and is null afterwards, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    public ProducerLikeViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.producerImage =
            finder.findRequiredViewAsType(source, R.id.producer_image, "field 'producerImage'", CircleImageView.class);
        target.iconLike = finder.findRequiredViewAsType(source, R.id.icon_like, "field 'iconLike'", ImageView.class);
        target.iconUnlike =
            finder.findRequiredViewAsType(source, R.id.icon_unlike, "field 'iconUnlike'", ImageView.class);
        target.tvLikeText =
            finder.findRequiredViewAsType(source, R.id.tv_like_text, "field 'tvLikeText'", TextView.class);
        target.producerUnlikeGroupGone =
            finder.findRequiredViewAsType(source, R.id.producer_unlike_group_gone, "field 'producerUnlikeGroupGone'",
                     Group.class);
        target.producerLikeGroupGone =
            finder.findRequiredViewAsType(source, R.id.producer_like_group_gone, "field 'producerLikeGroupGone'",
                     Group.class);
        target.clProducerLikeLayout =
            finder.findRequiredViewAsType(source, R.id.cl_producer_like_layout, "field 'clProducerLikeLayout'",
                     ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails with IllegalStateException instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.producerImage = null;
        target.iconLike = null;
        target.iconUnlike = null;
        target.tvLikeText = null;
        target.producerUnlikeGroupGone = null;
        target.producerLikeGroupGone = null;
        target.clProducerLikeLayout = null;
        this.target = null;
    }
}
