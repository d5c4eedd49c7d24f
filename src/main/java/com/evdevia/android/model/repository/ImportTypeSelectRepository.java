package com.evdevia.android.model.repository;

import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.response.OpmlResponse;

import e.b.j;

import g.w;

import retrofit2.l;

public final class ImportTypeSelectRepository {

    /**
     * Passes the upload body straight to the API service and returns its result for the caller to
     * handle.
     */
    public final j<l<OpmlResponse>> callUploadOpml(w.b_2 body) {
        j<l<OpmlResponse>> flowable = ApiClient.getInstance().getEventBus().uploadOpml(body);
        return flowable;
    }

}
