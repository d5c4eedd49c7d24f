/*
 * Declares POST endpoints that Retrofit turns into calls. Each one sends its map as a JSON body
 * through the Gson converter and expects an APIResult wrapping a String. The paths have no leading
 * slash, so they resolve under the base URL's path.
 */
package com.evdevia.android.api;

import com.evdevia.android.model.APIResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("register-device-id/")
    retrofit2.Call<APIResult<String>> registerDevice(
        @Body Map<String, Object> body
    );

    @POST("subscribe-program-api/")
    retrofit2.Call<APIResult<String>> subscribeProgram(
        @Body Map<String, Object> body
    );

    @POST("unsubscribe-program-api/")
    retrofit2.Call<APIResult<String>> unsubscribeProgram(
        @Body Map<String, Object> body
    );

    /**
     * Same endpoint as subscribeProgram, but returned as an Observable through the RxJava call
     * adapter.
     */
    @POST("subscribe-program-api/")
    Observable<APIResult<String>> subscribeProgramRx(
        @Body Map<String, Object> body
    );

    @POST("unsubscribe-program-api/")
    Observable<APIResult<String>> unsubscribeProgramRx(
        @Body Map<String, Object> body
    );

    @POST("batch-episode-listen-data-collect/")
    retrofit2.Call<APIResult<String>> uploadListenData(
        @Body Map<String, Object> body
    );
}
