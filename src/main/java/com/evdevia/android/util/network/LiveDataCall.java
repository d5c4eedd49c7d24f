package com.evdevia.android.util.network;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.b_2;

class LiveDataCall<T> extends LiveData<Resource<T>> {

    final b_2<T> call;
    /**
     * started is never reset, so call.y0 runs at most once per LiveDataCall, however often k runs.
     */
    AtomicBoolean started = new AtomicBoolean(false);

    LiveDataCall(LiveDataCallAdapter liveDataCallAdapter, b_2<T> call) {
        this.call = call;
    }

    @Override
    protected void k() {
        super.k();

        // enqueue the call only on the first activation
        if (started.compareAndSet(false, true)) {
            call.y0(new ResultCallback<>(this));
        }
    }
}
