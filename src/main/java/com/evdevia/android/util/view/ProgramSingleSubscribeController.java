/*
 * Drives a subscribe toggle on a PlayButtonView for one program on a single-program screen. It is
 * built through the nested builder and armed by bindClickListener. A logged-out click posts a
 * pending subscribe request and opens the login screen. A logged-in click subscribes, logging
 * PROGRAM_SUBSCRIBE, whenever the stored flag is false, but unsubscribes, logging
 * PROGRAM_UNSUBSCRIBE, only when source is "ProgramSingleActivity". API replies update the
 * subscribed flag and the button, and post LandingLoader and ProgramSubscribeEvent.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evdevia.android.R;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.ProgramSubscribeEvent;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.model.APIResult;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.action.StackResetEvent;
import com.evdevia.android.util.action.SubscribeAction;
import com.evdevia.android.util.action.SubscribeBus;
import com.evdevia.android.util.action.SubscribeRequest;
import com.evdevia.android.util.network.EventBus;
import com.evdevia.android.util.network.event.LandingLoader;
import com.evdevia.android.util.tracking.events.PageEvent;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgramSingleSubscribeController {
    private PlayButtonView button;
    private int programId;
    /**
     * Compared with "ProgramSingleActivity" to allow unsubscribing; only the builder sets it.
     */
    private String source;
    /**
     * Used only for the login intent; only the builder sets it.
     */
    private Context context;
    /**
     * Current state from the builder or the last API callback; each click reads it to pick a
     * branch.
     */
    private boolean subscribed;

    /**
     * True when the program is not subscribed. This picks the subscribe
     * branch on click.
     */
    public boolean isSubscribeAction() {
        return !this.isSubscribed();
    }

    /**
     * True only when source equals "ProgramSingleActivity"; a null source gives false.
     */
    public boolean isFromSingleActivity() {
        return "ProgramSingleActivity".equals(source);
    }

    public int getProgramId() {
        return programId;
    }

    public PlayButtonView getButton() {
        return button;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Installs the click handler, which reads login state and the flag at each click. No callback
     * is notified after subscribing.
     */
    public void bindClickListener() {
        getButton().setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out: posts the action derived from the flag as a StackResetEvent, and
                // starts LoginActivity with the action name as an extra.
                if (!UserSessionManager.getInstance().isUserLoggedIn()) {
                    SubscribeAction action = SubscribeAction.fromBoolean(isSubscribed());
                    SubscribeRequest.SubscribeRequestBuilder builder = new SubscribeRequest.SubscribeRequestBuilder();
                    builder.setAction(action);
                    builder.setProgramId(getProgramId());
                    SubscribeRequest request = builder.build();
                    SubscribeBus.INSTANCE.post(new StackResetEvent(request));
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra(context.getString(R.string.quene_action_type), action.toString());
                    context.startActivity(intent);
                } else {
                    if (isSubscribeAction()) {
                        // The tracking event goes out before the request, so it is logged even if
                        // the request fails.
                        JsonBuilder jsonBuilder = JsonBuilder.create();
                        jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), getProgramId());
                        JSONObject jsonObject = jsonBuilder.toJson();
                        d.a.a.a.a().I(PageEvent.ProgramEvent.PROGRAM_SUBSCRIBE.getKey(), jsonObject);
                        ApiClient.getInstance().getApiService()
                                .subscribeProgram(AppVersionUtil.createParams("program_id", getProgramId()))
                                .enqueue(new Callback<APIResult<String>>() {
                                    // Retrofit calls onResponse for any HTTP reply; an error code
                                    // is handled like a failure.
                                    @Override
                                    public void onResponse(Call<APIResult<String>> call, Response<APIResult<String>> response) {
                                        if (!response.isSuccessful()) {
                                            onFailure(call, null);
                                            return;
                                        }
                                        // Success sets the flag, resets and then updates the
                                        // button, and broadcasts the id with true.
                                        setSubscribed(true);
                                        button.reset();
                                        button.showLoading();
                                        EventBus.INSTANCE.post(LandingLoader.getInstance());
                                        PlayerEventBus.INSTANCE.postEvent(new ProgramSubscribeEvent(getProgramId(), true));
                                    }

                                    @Override
                                    public void onFailure(Call<APIResult<String>> call, Throwable t) {
                                        // Failure, including a non-2xx reply passed in with a null
                                        // Throwable, puts the flag back to false and calls
                                        // showPaused then showPlaying.
                                        setSubscribed(false);
                                        button.showPaused();
                                        button.showPlaying();
                                    }
                                });
                    } else {
                        // From any other source, a logged-in click on a subscribed program does
                        // nothing: no tracking, request or button change.
                        if (isFromSingleActivity()) {
                            JsonBuilder jsonBuilder = JsonBuilder.create();
                            jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), getProgramId());
                            JSONObject jsonObject = jsonBuilder.toJson();
                            d.a.a.a.a().I(PageEvent.ProgramEvent.PROGRAM_UNSUBSCRIBE.getKey(), jsonObject);
                            ApiClient.getInstance().getApiService()
                                    .unsubscribeProgram(AppVersionUtil.createParams("program_id", getProgramId()))
                                    .enqueue(new Callback<APIResult<String>>() {
                                        @Override
                                        public void onResponse(Call<APIResult<String>> call, Response<APIResult<String>> response) {
                                            // A non-2xx reply goes to onFailure with a null
                                            // Throwable.
                                            if (!response.isSuccessful()) {
                                                onFailure(call, null);
                                                return;
                                            }
                                            button.showPlaying();
                                            setSubscribed(false);
                                            EventBus.INSTANCE.post(LandingLoader.getInstance());
                                            PlayerEventBus.INSTANCE.postEvent(new ProgramSubscribeEvent(getProgramId(), false));
                                        }

                                        @Override
                                        public void onFailure(Call<APIResult<String>> call, Throwable t) {
                                            // Failure puts the flag back to true so the next click
                                            // tries to unsubscribe again, and still posts
                                            // LandingLoader.
                                            setSubscribed(true);
                                            button.showPaused();
                                            button.showPlaying();
                                            EventBus.INSTANCE.post(LandingLoader.getInstance());
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setButton(PlayButtonView button) {
        this.button = button;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /**
     * Redraws the button from the flag without a request: showLoading when subscribed, otherwise
     * showPlaying.
     */
    public void refreshButton() {
        if (isSubscribed()) {
            setSubscribed(true);
            getButton().showLoading();
        } else {
            setSubscribed(false);
            getButton().showPlaying();
        }
    }

    /**
     * Obtain it with create(). Unset fields default to id 0, subscribed false and null references.
     */
    public static final class ProgramSingleSubscribeBuilder {
        private PlayButtonView button;
        private int programId;
        private String source;
        private Context context;
        private boolean subscribed;

        private ProgramSingleSubscribeBuilder() {

        }

        public static ProgramSingleSubscribeBuilder create() {
            return new ProgramSingleSubscribeBuilder();
        }

        public ProgramSingleSubscribeController build() {
            ProgramSingleSubscribeController controller = new ProgramSingleSubscribeController();
            controller.setProgramId(programId);
            controller.setButton(button);
            // Context, source and subscribed are written straight into the controller's private
            // fields, which the nested class is allowed to reach; the controller has no setters
            // for context or source.
            controller.context = context;
            controller.source = source;
            controller.subscribed = subscribed;
            return controller;
        }

        public ProgramSingleSubscribeBuilder setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
            return this;
        }

        public ProgramSingleSubscribeBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public ProgramSingleSubscribeBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ProgramSingleSubscribeBuilder setProgramId(int programId) {
            this.programId = programId;
            return this;
        }

        public ProgramSingleSubscribeBuilder setButton(PlayButtonView button) {
            this.button = button;
            return this;
        }
    }
}
