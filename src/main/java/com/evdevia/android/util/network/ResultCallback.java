package com.evdevia.android.util.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// posts each call result to the LiveData
class ResultCallback<T> implements Callback<T> {
    final LiveDataCall liveDataCall;

    ResultCallback(LiveDataCall liveDataCall) {
        this.liveDataCall = liveDataCall;
    }

    /**
     * Each callback hands exactly one Resource to liveDataCall.postValue; the Throwable form in onFailure always
     * leaves data null.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        //data里面包裹着主要的data
        liveDataCall.postValue(new Resource<>(response));
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        liveDataCall.postValue(new Resource<>(throwable));
    }
}
