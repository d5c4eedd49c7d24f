/*
 * Drives a subscribe toggle on a PlayButtonView for one program shown in a list or page. The
 * nested builder fills in the program id, button, context, source, category and starting state,
 * and bindClickListener then installs the click handler. A click from a logged-out user posts a
 * pending subscribe request and opens the login screen. A logged-in click subscribes or
 * unsubscribes through the API, chosen by the stored flag, and a subscribe first logs a tracking
 * event picked by source. Server replies update the shared subscribed flag and the button, and
 * post LandingLoader and ProgramSubscribeEvent on the app buses.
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
import com.evdevia.android.util.EventKeyProvider;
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

public class ProgramActivitySubscribeController {
    /**
     * The button whose listener and display this controller drives; it must be set before
     * bindClickListener or refreshButton, which call getButton() on it.
     */
    PlayButtonView button;
    private int programId;
    /**
     * Caller name that picks the tracking event in trackSubscribe. It must be non-null there,
     * because a switch on a null String throws NullPointerException.
     */
    private String source;
    /**
     * Sent as the category parameter only for the four named sources in trackSubscribe.
     */
    private String category;
    /**
     * Used only to build and start the login intent and to read its extra key.
     */
    Context context;
    /**
     * Current state as last set by the builder or an API callback; each click reads it to choose
     * between subscribe and unsubscribe.
     */
    private boolean subscribed;

    /**
     * Maps an adapter name to the subscribe event key used by the default tracking branch. Both
     * discovery adapters and any unknown name get DiscoveryProgramEvent.SUBSCRIBE. For example,
     * "PopularProgramAdapter" gives PopularProgramEvent.SUBSCRIBE and "FooAdapter" gives the
     * discovery key. A null name throws from the switch.
     */
    public static EventKeyProvider getSubscribeType(String adapterName) {
        switch (adapterName) {
            case "DiscoveryRankingAdapter":
                return PageEvent.DiscoveryEvent.DiscoveryProgramEvent.SUBSCRIBE;
            case "DiscoveryProgramAdapter":
                return PageEvent.DiscoveryEvent.DiscoveryProgramEvent.SUBSCRIBE;
            case "ProgramRankingAdapter":
                return PageEvent.RankingProgramEvent.SUBSCRIBE;
            case "PopularProgramAdapter":
                return PageEvent.PopularProgramEvent.SUBSCRIBE;
            default:
                return PageEvent.DiscoveryEvent.DiscoveryProgramEvent.SUBSCRIBE;
        }
    }

    /**
     * Logs a subscribe tracking event before the subscribe request is sent. The four named sources
     * send the category and the program id under their own event keys. Any other source sends only
     * the program id, under the key from getSubscribeType, so "ProgramRankingAdapter" logs
     * RankingProgramEvent.SUBSCRIBE.
     */
    final void trackSubscribe() {
        switch (getSource()) {
            case "RecommendProgramAdapter":
                JsonBuilder jsonBuilderFeed = JsonBuilder.create();
                jsonBuilderFeed.putString(PageEvent.ParamKey.CATEGORY.getKey(), getCategory());
                jsonBuilderFeed.putInt(PageEvent.ParamKey.P_ID.getKey(), getProgramId());
                JSONObject jsonObjectFeed = jsonBuilderFeed.toJson();
                d.a.a.a.a().I(PageEvent.FeedEvent.FeedProgramEvent.SUBSCRIBE.getKey(), jsonObjectFeed);
                break;
            case "CategoryListAdapter":
                JsonBuilder jsonBuilderCategory = JsonBuilder.create();
                jsonBuilderCategory.putString(PageEvent.ParamKey.CATEGORY.getKey(), getCategory());
                jsonBuilderCategory.putInt(PageEvent.ParamKey.P_ID.getKey(), getProgramId());
                JSONObject jsonObjectCategory = jsonBuilderCategory.toJson();
                d.a.a.a.a().I(PageEvent.CategoryEvent.SUBSCRIBE.getKey(), jsonObjectCategory);
                break;
            case "DiscoveryCategorySingleProgramAdapter":
                JsonBuilder jsonBuilderAllCategory = JsonBuilder.create();
                jsonBuilderAllCategory.putString(PageEvent.ParamKey.CATEGORY.getKey(), getCategory());
                jsonBuilderAllCategory.putInt(PageEvent.ParamKey.P_ID.getKey(), getProgramId());
                JSONObject jsonObjectAllCategory = jsonBuilderAllCategory.toJson();
                d.a.a.a.a().I(PageEvent.DiscoveryEvent.DiscoveryCategoryEvent.SUBSCRIBE.getKey(), jsonObjectAllCategory);
                break;
            case "SearchProgramAdapter":
                JsonBuilder SearchJsonBuilderCategory = JsonBuilder.create();
                SearchJsonBuilderCategory.putString(PageEvent.ParamKey.CATEGORY.getKey(), getCategory());
                SearchJsonBuilderCategory.putInt(PageEvent.ParamKey.P_ID.getKey(), getProgramId());
                JSONObject jsonObjectSearchCategory = SearchJsonBuilderCategory.toJson();
                d.a.a.a.a().I(PageEvent.SearchEvent.SearchProgramEvent.SUBSCRIBE.getKey(), jsonObjectSearchCategory);
                break;
            default:
                // Without a category this branch fits any source, and getSubscribeType resolves
                // its event key.
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), getProgramId());
                JSONObject jsonObject = jsonBuilder.toJson();
                d.a.a.a.a().I(getSubscribeType(getSource()).getKey(), jsonObject);
                break;
        }
    }

    /**
     * True when the stored state is not subscribed. This decides whether a click
     * subscribes.
     */
    public boolean isSubscribeAction() {
        // Inverts the stored flag.
        return !this.isSubscribed();
    }

    /**
     * True when source is exactly "ProgramActivity".
     */
    public boolean isFromProgramActivity() {
        return "ProgramActivity".equals(source);
    }

    public int getProgramId() {
        return programId;
    }

    public PlayButtonView getButton() {
        return button;
    }

    public String getCategory() {
        return category;
    }

    public String getSource() {
        return source;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Replaces the button's click listener. Login state and the subscribed flag are read at each
     * click, not at bind time. The programId argument only reaches callback after a successful
     * subscribe, while the requests use the field from getProgramId(). callback must be non-null
     * by the time a subscribe succeeds.
     */
    public void bindClickListener(int programId, IntCallback callback) {
        getButton().setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out: the action built from the current flag is posted as a
                // StackResetEvent. Its name is put on the LoginActivity intent under the
                // quene_action_type string key, and no request is sent.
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
                        // Tracking runs before the request, so it is logged even when the request
                        // later fails.
                        trackSubscribe();
                        ApiClient.getInstance().getApiService()
                                .subscribeProgram(AppVersionUtil.createParams("program_id", getProgramId()))
                                .enqueue(new Callback<APIResult<String>>() {
                                    // Only a successful HTTP response counts as success here; error
                                    // codes are handled like a failure.
                                    @Override
                                    public void onResponse(Call<APIResult<String>> call, Response<APIResult<String>> response) {
                                        if (!response.isSuccessful()) {
                                            onFailure(call, null);
                                            return;
                                        }
                                        // Sets the flag to true, then resets the button before
                                        // calling showLoading. It then posts LandingLoader and a
                                        // ProgramSubscribeEvent that carries the id and true.
                                        setSubscribed(true);
                                        button.reset();
                                        button.showLoading();
                                        EventBus.INSTANCE.post(LandingLoader.getInstance());
                                        PlayerEventBus.INSTANCE.postEvent(new ProgramSubscribeEvent(getProgramId(), true));
                                        // Passes the bindClickListener argument, which can differ
                                        // from the field that was sent to the server.
                                        callback.onItemSelected(programId);
                                    }

                                    @Override
                                    public void onFailure(Call<APIResult<String>> call, Throwable t) {
                                        // Failure, including a non-2xx reply passed in with a null
                                        // Throwable, keeps the flag false and calls showPaused
                                        // then showPlaying.
                                        setSubscribed(false);
                                        button.showPaused();
                                        button.showPlaying();
                                    }
                                });
                    } else {
                        // Any source unsubscribes.
                        ApiClient.getInstance().getApiService()
                                .unsubscribeProgram(AppVersionUtil.createParams("program_id", getProgramId()))
                                .enqueue(new Callback<APIResult<String>>() {
                                    @Override
                                    public void onResponse(Call<APIResult<String>> call, Response<APIResult<String>> response) {
                                        // A non-2xx reply is routed to onFailure with a null
                                        // Throwable, so t can be null there.
                                        if (!response.isSuccessful()) {
                                            onFailure(call, null);
                                            return;
                                        }
                                        // Success clears the flag and broadcasts the false state
                                        // with the same two events that a subscribe posts.
                                        button.showPlaying();
                                        setSubscribed(false);
                                        EventBus.INSTANCE.post(LandingLoader.getInstance());
                                        PlayerEventBus.INSTANCE.postEvent(new ProgramSubscribeEvent(getProgramId(), false));
                                    }

                                    @Override
                                    public void onFailure(Call<APIResult<String>> call, Throwable t) {
                                        // On failure the flag stays true, so the next click tries
                                        // to unsubscribe again. Only LandingLoader is posted, with
                                        // no ProgramSubscribeEvent.
                                        button.showPaused();
                                        button.showPlaying();
                                        EventBus.INSTANCE.post(LandingLoader.getInstance());
                                    }
                                });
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

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Redraws the button from the stored flag without any request: showLoading when subscribed,
     * otherwise showPlaying. Reassigning the flag leaves its value unchanged.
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
     * Collects the construction values; obtain it with create() because the constructor is
     * private. Fields left unset keep Java defaults: id 0, subscribed false, references null.
     */
    public static final class ProgramActivitySubscribeBuilder {
        private PlayButtonView button;
        private int programId;
        private String source;
        private String category;
        private Context context;
        private boolean subscribed;

        private ProgramActivitySubscribeBuilder() {

        }

        public static ProgramActivitySubscribeBuilder create() {
            return new ProgramActivitySubscribeBuilder();
        }

        public ProgramActivitySubscribeController build() {
            // Copies all six values into a new controller through its setters, so each call
            // returns a separate controller.
            ProgramActivitySubscribeController controller = new ProgramActivitySubscribeController();
            controller.setProgramId(programId);
            controller.setButton(button);
            controller.setContext(context);
            controller.setSource(source);
            controller.setCategory(category);
            controller.setSubscribed(subscribed);
            return controller;
        }

        public ProgramActivitySubscribeBuilder setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
            return this;
        }

        public ProgramActivitySubscribeBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public ProgramActivitySubscribeBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public ProgramActivitySubscribeBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ProgramActivitySubscribeBuilder setProgramId(int programId) {
            this.programId = programId;
            return this;
        }

        public ProgramActivitySubscribeBuilder setButton(PlayButtonView button) {
            this.button = button;
            return this;
        }
    }
}
