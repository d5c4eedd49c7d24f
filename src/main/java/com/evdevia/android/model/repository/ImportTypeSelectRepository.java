/*
 * Wraps the server's OPML upload call and returns the Retrofit Observable unsubscribed, so the
 * caller chooses the threads and handles the response.
 */
package com.evdevia.android.model.repository;

import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.response.OpmlResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Response;

public final class ImportTypeSelectRepository {

    public final Observable<Response<OpmlResponse>> callUploadOpml(MultipartBody.Part body) {
        Observable<Response<OpmlResponse>> flowable = ApiClient.getInstance().getEventBus().uploadOpml(body);
        return flowable;
    }

}
