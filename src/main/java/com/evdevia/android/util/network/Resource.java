package com.evdevia.android.util.network;

import android.util.Log;

import java.io.IOException;

import retrofit2.Response;

/**
 * data is set only when isSuccessful() is true; otherwise, and always for the Throwable constructor, it stays
 * null.
 */
public class Resource<T> {
    // nullable data
    public T data;

    public static final String TAG = "c";

    public Resource(Throwable error) {
        error.getMessage();
    }

    public Resource(Response<T> response) {
        response.code();
        if (response.isSuccessful()) {
            //succeed
            this.data = response.body();
        } else {
            //fail
            String errorMessage = null;
            if (response.errorBody() != null) {

                try {
                    errorMessage = response.errorBody().string();
                } catch (IOException e) {
                    Log.e(TAG, e + "error while parsing response");
                }

            }
            if (errorMessage == null || errorMessage.trim().length() == 0) {
                errorMessage = response.message();
            }

        }
    }
}
