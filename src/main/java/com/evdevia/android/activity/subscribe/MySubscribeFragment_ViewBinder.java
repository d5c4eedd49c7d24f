/*
 * Binder for MySubscribeFragment that returns a new MySubscribeFragmentBinding, built from the
 * finder, target and source, as its Unbinder.
 */
package com.evdevia.android.activity.subscribe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySubscribeFragment_ViewBinder implements ViewBinder<MySubscribeFragment> {
    @Override
    public Unbinder bind(Finder finder, MySubscribeFragment target, Object source) {
        return new MySubscribeFragmentBinding<>(target, finder, source);
    }
}
