package com.evdevia.android.util.network;

import retrofit2.b_2;
import retrofit2.d_2;
import retrofit2.l;

// posts each call result to the LiveData
class ResultCallback<T> implements d_2<T> {
    final LiveDataCall liveDataCall;

    ResultCallback(LiveDataCall liveDataCall) {
        this.liveDataCall = liveDataCall;
    }

    /**
     * Each callback hands exactly one Resource to liveDataCall.m; the Throwable form in b always
     * leaves data null.
     */
    @Override
    public void a(b_2<T> call, l<T> response) {
        //data里面包裹着主要的data
        liveDataCall.m(new Resource<>(response));
    }

    @Override
    public void b(b_2<T> call, Throwable throwable) {
        liveDataCall.m(new Resource<>(throwable));
    }
}
