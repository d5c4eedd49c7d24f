package com.evdevia.android.activity.subscribe;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the unbinder that fills and later clears this fragment's views.
 */
public final class ListenLaterFragment_ViewBinder implements c_2<ListenLaterFragment> {
    @Override
    public Unbinder a(b_2 finder, ListenLaterFragment target, Object source) {
        return new ListenLaterFragmentUnbinder<>(target, finder, source);
    }
}
