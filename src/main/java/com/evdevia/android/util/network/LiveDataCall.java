package com.evdevia.android.util.network;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

class LiveDataCall<T> extends MutableLiveData<Resource<T>> {

    final Call<T> call;
    /**
     * started is never reset, so call.enqueue runs at most once per LiveDataCall, however often onActive runs.
     */
    AtomicBoolean started = new AtomicBoolean(false);

    LiveDataCall(LiveDataCallAdapter liveDataCallAdapter, Call<T> call) {
        this.call = call;
    }

    @Override
    protected void onActive() {
        super.onActive();

        // enqueue the call only on the first activation
        if (started.compareAndSet(false, true)) {
            call.enqueue(new ResultCallback<>(this));
        }
    }
}
