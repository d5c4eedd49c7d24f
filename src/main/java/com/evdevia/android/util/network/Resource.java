package com.evdevia.android.util.network;

import android.util.Log;

import java.io.IOException;

import retrofit2.l;

/**
 * data is set only when e() is true; otherwise, and always for the Throwable constructor, it stays
 * null.
 */
public class Resource<T> {
    // nullable data
    public T data;

    public static final String TAG = "c";

    public Resource(Throwable error) {
        error.getMessage();
    }

    public Resource(l<T> response) {
        response.b();
        if (response.e()) {
            //succeed
            this.data = response.a();
        } else {
            //fail
            String errorMessage = null;
            if (response.d() != null) {

                try {
                    errorMessage = response.d().U();
                } catch (IOException e) {
                    Log.e(TAG, e + "error while parsing response");
                }

            }
            if (errorMessage == null || errorMessage.trim().length() == 0) {
                errorMessage = response.f();
            }

        }
    }
}
