/*
 * Unsubscribes the user from a program. It follows the same steps as the subscribe action: parse
 * program_id, pass the id with the PLAYER_UNSUBSCRIBE key to d.a.a.a.a().I, and queue an
 * unsubscribeProgram request. Success shows no toast; it only posts a landing reload and a
 * ProgramSubscribeEvent with subscribed set to false.
 */
package com.evdevia.android.activity.login.subscription;

import android.app.Activity;

import com.evdevia.android.R;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.ProgramSubscribeEvent;
import com.evdevia.android.model.response.general.GeneralResponse;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.network.EventBus;
import com.evdevia.android.util.network.ServiceHolder;
import com.evdevia.android.util.network.event.LandingLoader;
import com.evdevia.android.util.tracking.events.PageEvent;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnsubscribeAction implements ProgramAction {
    @Override
    public void execute(Activity activity, Map<String, String> params) {
        // A missing or non-numeric program_id throws NumberFormatException before any request is
        // sent.
        final int programId = Integer.parseInt(params.get("program_id"));

        JsonBuilder builder = JsonBuilder.create();
        builder.putInt("program_id", programId);
        JSONObject info = builder.toJson();
        d.a.a.a.a().I(PageEvent.PlayerEvent.PLAYER_UNSUBSCRIBE.getKey(), info);

        ServiceHolder.INSTANCE.getService().unsubscribeProgram(programId)
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        // An HTTP error status and a network failure both end in the same no_op
                        // toast, and neither posts an event.
                        if (!response.isSuccessful()) {
                            ToastHelper.makeToast(activity, activity.getLayoutInflater(), activity.getString(R.string.no_op)).show();
                            return;
                        }
                        // Listeners learn of the change only here, after the server accepts it.
                        // The false flag marks the program as no longer subscribed.
                        EventBus.INSTANCE.post(LandingLoader.getInstance());
                        PlayerEventBus.INSTANCE.postEvent(new ProgramSubscribeEvent(programId, false));
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        ToastHelper.makeToast(activity, activity.getLayoutInflater(), activity.getString(R.string.no_op)).show();
                    }
                });
    }
}
