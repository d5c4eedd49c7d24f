package com.evdevia.android.util.network;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * A Retrofit adapter that converts the Call into a LiveData of Resource.
 *
 * @param <R> the response body type
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<Resource<R>>> {
    /**
     * Body type read from Resource's argument, e.g. Foo for LiveData<Resource<Foo>>; responseType
     * returns it unchanged.
     */
    private final Type type;

    public LiveDataCallAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public LiveData<Resource<R>> adapt(Call<R> call) {
        return new LiveDataCall<>(this, call);
    }
}
