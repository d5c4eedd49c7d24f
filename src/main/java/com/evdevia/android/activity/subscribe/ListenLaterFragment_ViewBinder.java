/*
 * Binder for ListenLaterFragment that returns a new ListenLaterFragmentUnbinder, which assigns the
 * views and later unbinds them.
 */
package com.evdevia.android.activity.subscribe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListenLaterFragment_ViewBinder implements ViewBinder<ListenLaterFragment> {
    @Override
    public Unbinder bind(Finder finder, ListenLaterFragment target, Object source) {
        return new ListenLaterFragmentUnbinder<>(target, finder, source);
    }
}
