/*
 * Gives each grid item left and right offsets from its span group, read from the
 * GridLayoutManager's span size lookup: 16dp before group 0, 16dp after group 7 and 8dp everywhere
 * else.
 */
package com.evdevia.android.util.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.util.LayoutUtils;

/**
 * Horizontal grid spacing by span group: 16dp on the outer edges, 8dp in between.
 */

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public GridSpacingDecoration() {
    }

    public void setOffsets(Rect outRect, int left, int right) {
        outRect.left = left;
        outRect.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws ClassCastException if the RecyclerView uses any other layout manager.
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        int curItemPos = parent.getChildAdapterPosition(view);
        int spacing8 = LayoutUtils.dpToPx(parent.getContext(), 8.0F);
        int spacing16 = LayoutUtils.dpToPx(parent.getContext(), 16.0F);
        // Despite its name, this holds the span group index, not a span size; with a span count of
        // 1 and the default lookup, it equals the adapter position.
        int spanSize = lm.getSpanSizeLookup().getSpanGroupIndex(curItemPos, lm.getSpanCount());

        if (spanSize == 0) {
            setOffsets(outRect, spacing16, spacing8);
        } else if (spanSize > 0 && spanSize < 7) {
            setOffsets(outRect, spacing8, spacing8);
        } else if (spanSize == 7) {
            setOffsets(outRect, spacing8, spacing16);
        }
    }
}
