/*
 * Subscribes the user to a program. It parses program_id from the parameters, passes a JSON object
 * holding that id to d.a.a.a.a().I with the PLAYER_SUBSCRIBE key, then queues an asynchronous
 * subscribeProgram request. On success it shows a custom toast and posts a landing reload and a
 * subscribed ProgramSubscribeEvent. On an HTTP error or a network failure it shows only the
 * generic no_op toast and posts no events.
 */
package com.evdevia.android.activity.login.subscription;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

public class SubscribeAction implements ProgramAction {
    @Override
    public void execute(Activity activity, Map<String, String> params) {
        // Integer.parseInt throws NumberFormatException if program_id is absent (null) or not
        // numeric, for example "abc". The exception escapes execute before any request is made.
        final int programId = Integer.parseInt(params.get("program_id"));

        JsonBuilder builder = JsonBuilder.create();
        builder.putInt("program_id", programId);
        JSONObject info = builder.toJson();
        d.a.a.a.a().I(PageEvent.PlayerEvent.PLAYER_SUBSCRIBE.getKey(), info);

        ServiceHolder.INSTANCE.getService().subscribeProgram(programId)
                .enqueue(new Callback<GeneralResponse>() {
                    // Retrofit on Android delivers these callbacks on the main thread, so they can
                    // inflate views and show toasts directly.
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        // A non-2xx reply, such as 404, counts as failure here. The method returns
                        // before posting events, so listeners keep their old subscribed state.
                        if (!response.isSuccessful()) {
                            ToastHelper.makeToast(activity, activity.getLayoutInflater(), activity.getString(R.string.no_op)).show();
                            return;
                        }
                        String subscribeSuccessfulMsg = activity.getResources().getString(R.string.subscribe_successful);

                        View layout = activity.getLayoutInflater().inflate(
                                R.layout.toast_evdevia,
                                activity.findViewById(R.id.toast_layout_root)
                        );
                        TextView text = layout.findViewById(R.id.toast_text);
                        text.setText(subscribeSuccessfulMsg);
                        // The success toast is built by hand from the inflated toast_evdevia
                        // layout, with the success text set into toast_text, instead of going
                        // through ToastHelper.
                        Toast toast = new Toast(activity.getApplicationContext());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                        // Both events are posted only after a successful reply: first the landing
                        // reload, then the player event with subscribed set to true.
                        EventBus.INSTANCE.post(LandingLoader.getInstance());
                        PlayerEventBus.INSTANCE.postEvent(new ProgramSubscribeEvent(programId, true));
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        ToastHelper.makeToast(activity, activity.getLayoutInflater(), activity.getString(R.string.no_op)).show();
                    }
                });
    }
}
