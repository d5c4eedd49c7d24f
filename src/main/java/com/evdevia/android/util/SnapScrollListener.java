/*
 * Watches a RecyclerView's scroll state, using the SnapHelper to find the position of the item
 * snapped into place. When scrolling turns idle, that position is stored in lastSnapPosition. When
 * a drag begins, the provider's key is passed to H on d.a.a.a.a().
 */
package com.evdevia.android.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SnapScrollListener extends RecyclerView.OnScrollListener {

    private SnapHelper snapHelper;
    private int lastSnapPosition = -1;
    private EventKeyProvider eventKeyProvider;

    public SnapScrollListener(SnapHelper snapHelper, EventKeyProvider eventKeyProvider) {
        this.snapHelper = snapHelper;
        this.eventKeyProvider = eventKeyProvider;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        View curr = snapHelper.findSnapView(lm);
        // Falls back to 0 when no snap view is found, for instance in an empty list, so an idle
        // state then records position 0.
        int pos = 0;
        if (curr != null) {
            pos = lm.getPosition(curr);
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (lastSnapPosition != pos) {
                lastSnapPosition = pos;
            }
        }

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Runs on each callback reporting the dragging state, fetching the key fresh every
            // time.
            d.a.a.a.a().H(
                    eventKeyProvider.getKey()
            );
        }
    }
}
