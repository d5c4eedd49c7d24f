package com.evdevia.android.api;

import com.evdevia.android.model.APIResult;

import e.b.j;

import java.util.Map;

import retrofit2.q.a;
import retrofit2.q.o;

/**
 * Paths are relative to the base URL set in ApiClient. Every call takes its body as a map.
 */
public interface ApiService {

    @o("register-device-id/")
    retrofit2.b_2<APIResult<String>> registerDevice(
        @a Map<String, Object> body
    );

    @o("subscribe-program-api/")
    retrofit2.b_2<APIResult<String>> subscribeProgram(
        @a Map<String, Object> body
    );

    @o("unsubscribe-program-api/")
    retrofit2.b_2<APIResult<String>> unsubscribeProgram(
        @a Map<String, Object> body
    );

    /**
     * Same paths as subscribeProgram and unsubscribeProgram, with a different return type for
     * callers that compose calls.
     */
    @o("subscribe-program-api/")
    j<APIResult<String>> subscribeProgramRx(
        @a Map<String, Object> body
    );

    @o("unsubscribe-program-api/")
    j<APIResult<String>> unsubscribeProgramRx(
        @a Map<String, Object> body
    );

    @o("batch-episode-listen-data-collect/")
    retrofit2.b_2<APIResult<String>> uploadListenData(
        @a Map<String, Object> body
    );
}
