/*
 * Fires an asynchronous request for the landing list and publishes the result on the shared
 * EventBus as a DataEvent tagged Section.LANDING. The singleton holds no state, and getInstance
 * starts a new request on every call before returning it.
 */
package com.evdevia.android.util.network.event;

import com.evdevia.android.model.response.landing.LandingList;
import com.evdevia.android.util.network.EventBus;
import com.evdevia.android.util.network.Section;
import com.evdevia.android.util.network.ServiceHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests the landing list and posts it as a {@link DataEvent}.
 */
public class LandingLoader implements Event {

    private static LandingLoader instance = new LandingLoader();

    private LandingLoader() {
    }

    public static LandingLoader getInstance() {
        fetchLanding();
        return instance;
    }

    public static void fetchLanding() {
        ServiceHolder.INSTANCE.getService().getLandingList().enqueue(new Callback<LandingList>() {
            @Override
            public void onResponse(Call<LandingList> call, Response<LandingList> response) {
                // Retrofit leaves body() null for non-2xx responses, so the posted event may carry
                // null data.
                DataEvent event = new DataEvent(Section.LANDING, response.body());
                EventBus.INSTANCE.post(event);
            }

            @Override
            public void onFailure(Call<LandingList> call, Throwable t) {
                // Failures are ignored.
            }
        });

    }
}
