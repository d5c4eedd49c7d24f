package com.evdevia.android.viewmodel2;

import android.util.Log;

import e.b.w.e_2;

/**
 * Shared upload error handler. It only logs the message, so a failed upload publishes no import
 * state.
 */
final class UploadErrorLogger<T> implements e_2<Throwable> {
    public static final UploadErrorLogger instance = new UploadErrorLogger<>();

    @Override
    public final void b(Throwable throwable) {
        Log.d("test", "uploadTest:throwable " + throwable.getMessage());
    }
}
