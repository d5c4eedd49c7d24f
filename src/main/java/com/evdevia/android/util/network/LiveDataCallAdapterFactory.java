/*
 * Lets Retrofit methods declare a return type of LiveData<Resource<T>>. The get method checks the
 * declared type and, when it matches, builds a LiveDataCallAdapter whose response type is T.
 */
package com.evdevia.android.util.network;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * A Retrofit call adapter factory for methods returning a LiveData of Resource.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the type, so Retrofit
        // tries the next registered factory.
        if (CallAdapter.Factory.getRawType(returnType) != LiveData.class) {
            return null;
        }
        // the LiveData's type argument must be a parameterized Resource
        Type observableType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = CallAdapter.Factory.getRawType(observableType);
        if (rawObservableType != Resource.class) {
            throw new IllegalArgumentException("type must be a resource");
        }
        // A raw type such as LiveData<Resource> fails here because it names no body type to
        // convert.
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }
        // For LiveData<Resource<List<String>>>, this yields List<String>, the type the converter
        // parses the body into.
        Type bodyType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType);
    }
}
