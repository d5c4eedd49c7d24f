package com.evdevia.android.util.network.request;

/**
 * Represents the response status
 */
public interface RequestCallback {

    /**
     * data is untyped; implementers cast it to the type they expect.
     */
    void onSuccess(Object data);

    void onFailure(Object data);

    void onFinish();
}
