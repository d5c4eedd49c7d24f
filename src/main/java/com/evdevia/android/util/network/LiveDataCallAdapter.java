package com.evdevia.android.util.network;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Type;

import retrofit2.b_2;
import retrofit2.c_2;

/**
 * A Retrofit adapter that converts the Call into a LiveData of Resource.
 *
 * @param <R> the response body type
 */
public class LiveDataCallAdapter<R> implements c_2<R, LiveData<Resource<R>>> {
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
    public LiveData<Resource<R>> a(b_2<R> call) {
        return new LiveDataCall<>(this, call);
    }
}
