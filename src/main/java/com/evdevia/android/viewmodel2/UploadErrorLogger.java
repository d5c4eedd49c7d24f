/*
 * Error handler for the OPML upload subscription: it only logs the throwable's message, and the
 * user is not told of the failure.
 */
package com.evdevia.android.viewmodel2;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class UploadErrorLogger<T> implements Consumer<Throwable> {
    public static final UploadErrorLogger instance = new UploadErrorLogger<>();

    @Override
    public final void accept(Throwable throwable) {
        Log.d("test", "uploadTest:throwable " + throwable.getMessage());
    }
}
