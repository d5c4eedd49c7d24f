/*
 * Sets left and right offsets for each item of a horizontal list, so the first item gets a 16dp
 * leading edge, the last item a 16dp trailing edge, and each gap between neighbours is 8dp plus
 * 8dp.
 */
package com.evdevia.android.util.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.util.LayoutUtils;

/**
 * Horizontal item spacing; spacing will adjust with the item's position.
 */
public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without an adapter there is no position to classify, so the offsets stay as they were
        // passed in.
        if (parent.getAdapter() == null) {
            return;
        }
        int spacing8 = LayoutUtils.dpToPx(parent.getContext(), 8.0F);
        int spacing16 = LayoutUtils.dpToPx(parent.getContext(), 16.0F);
        int curPos = parent.getChildAdapterPosition(view);
        // For five items, position 0 gets 16/8, positions 1 to 3 get 8/8 and position 4 gets 8/16;
        // a list with a single item gets 16/8.
        if (curPos == 0) {
            outRect.left = spacing16;
            outRect.right = spacing8;
        } else if (curPos < parent.getLayoutManager().getItemCount() - 1) {
            outRect.left = spacing8;
            outRect.right = spacing8;
        } else {
            outRect.left = spacing8;
            outRect.right = spacing16;
        }
    }
}
