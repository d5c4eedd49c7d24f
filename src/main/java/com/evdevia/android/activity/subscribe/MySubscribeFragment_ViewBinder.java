package com.evdevia.android.activity.subscribe;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class MySubscribeFragment_ViewBinder implements c_2<MySubscribeFragment> {
    @Override
    public Unbinder a(b_2 finder, MySubscribeFragment target, Object source) {
        // MySubscribeFragmentBinding fills the fields and also serves as the returned unbinder.
        return new MySubscribeFragmentBinding<>(target, finder, source);
    }
}
