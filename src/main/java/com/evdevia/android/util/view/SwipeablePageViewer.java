/*
 * Extends ViewPager with a flag that, when turned off, stops swipe paging by declining both touch
 * interception and touch handling.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A wrapper for standard ViewPager to yield us the ability to disable swiping.
 */
public class SwipeablePageViewer extends ViewPager {
    /**
     * Starts as true, so the pager swipes as usual until setPagingEnabled(false) is called.
     */
    private boolean pagingEnabled = true;

    public SwipeablePageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && stops evaluation early, so while paging is off the ViewPager never sees the
        // event, and returning false leaves the touch to the child views.
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
