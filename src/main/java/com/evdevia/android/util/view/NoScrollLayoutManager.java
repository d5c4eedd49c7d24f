/*
 * A LinearLayoutManager whose canScroll methods both return false, so its RecyclerView does not
 * scroll on touch drags in either direction.
 */
package com.evdevia.android.util.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoScrollLayoutManager extends LinearLayoutManager {
    public NoScrollLayoutManager(Context context) {
        super(context);
    }

    /**
     * 禁止滑动
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }


    /**
     * 禁止滑动
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
