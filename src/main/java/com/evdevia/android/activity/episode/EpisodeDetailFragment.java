/*
 * Shows one episode's details and lets the user subscribe to or unsubscribe from its program, or
 * open the program page. The details are the title, program title, release date, two copies of its
 * image, a description and an emoji strip. onCreateView fills the views from episodeItem only when
 * that field is non-null, and each click handler returns at once while it is null. For a signed-in
 * user, subscribe and unsubscribe call the API asynchronously, then switch the two buttons and
 * post events on the landing-page and player buses. For a signed-out user they open LoginActivity
 * with a callback action class name and the program id.
 */
package com.evdevia.android.activity.episode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.login.subscription.SubscribeAction;
import com.evdevia.android.activity.login.subscription.UnsubscribeAction;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.adapter.EmojiListAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.ProgramSubscribeEvent;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.gesture.PressFeedbackListener;
import com.evdevia.android.model.APIResult;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.network.EventBus;
import com.evdevia.android.util.network.event.LandingLoader;
import com.evdevia.android.util.tracking.events.PageEvent;

import analytics.tracking.core.AnalyticsTrackerProvider;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are filled by ButterKnife in onCreateView and cleared through unbinder in
 * onDestroyView, so they can only be used between those two callbacks.
 */
public class EpisodeDetailFragment extends Fragment {
    /**
     * Also passed to the emoji adapter as its source label.
     */
    private final static String TAG = EpisodeDetailFragment.class.getSimpleName();
    /*
    * Views
    * */
    @BindView(R.id.episode_title)
    TextView episodeTitle;
    @BindView(R.id.upload_time)
    TextView uploadTime;
    @BindView(R.id.episode_image)
    ImageView episodeImage;
    @BindView(R.id.episode_description)
    TextView episodeDescription;
    @BindView(R.id.episode_image_small)
    ImageView episodeImageSmall;
    @BindView(R.id.subscribe_now_btn_from_episode)
    FrameLayout subscribeNowBtnFromEpisode;
    @BindView(R.id.unsubscribe_now_btn_from_episode)
    FrameLayout unsubscribeNowBtnFromEpisode;
    @BindView(R.id.episode_program_title)
    TextView episodeProgramTitle;
    @BindView(R.id.emoji_list)
    RecyclerView emojiList;
    @BindView(R.id.emoji_list_holder)
    LinearLayout emojiListHolder;
    @BindView(R.id.episode_scroll)
    ScrollView episodeScroll;

    /**
     * Set by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, which nulls the
     * view fields above and throws if it is called a second time.
     */
    Unbinder unbinder;
    /*
    * Data
    * */
    private EpisodeItem episodeItem;
    /**
     * Built again on each onCreateView that has an episode, with TAG as source and episodeItem as
     * data.
     */
    private EmojiListAdapter emojiListAdapter;

    /**
     * Keeps exactly one button visible: true shows only unsubscribe, false only subscribe. GONE
     * rather than INVISIBLE means the hidden one takes no space. It may run only while the views
     * are bound, which is why the API callbacks check getView() first.
     */
    private void updateSubscribeButtons(boolean subscribed) {
        if (subscribed) {
            subscribeNowBtnFromEpisode.setVisibility(View.GONE);
            unsubscribeNowBtnFromEpisode.setVisibility(View.VISIBLE);
        } else {
            subscribeNowBtnFromEpisode.setVisibility(View.VISIBLE);
            unsubscribeNowBtnFromEpisode.setVisibility(View.GONE);

        }
    }

    /**
     * Logs a program-page event tagged from=via_player, then opens ProgramSingleActivity. The
     * ProgramItem it passes carries only the episode's program id and title.
     */
    @OnClick(R.id.episode_program_title)
    public void goToProgram(){
        if (this.episodeItem == null) return;
        // tracking
        JsonBuilder builder = JsonBuilder.create();
        builder.putString("from", "via_player");
        JSONObject json = builder.toJson();
        AnalyticsTrackerProvider.getInstance().trackEvent(PageEvent.ProgramEvent.PROGRAM.getKey(), json);
        //go to ProgramSingleActivity
        ProgramItem programItem = new ProgramItem.Builder()
                .id(this.episodeItem.getProgramId())
                .title(this.episodeItem.getProgramTitle())
                .build();
        Intent intent = new Intent(getActivity(), ProgramSingleActivity.class);
        // The extra key is the ProgramItem class name, so the receiving activity must read it
        // under that same key.
        intent.putExtra(ProgramItem.class.getName(), programItem);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_episode_detail, container, false);
        // Binding must come before any field use below, and it also attaches the click handlers
        // for the two buttons and the program title.
        this.unbinder = ButterKnife.bind(this, v);
        // Without an episode, the views keep their layout defaults, and no touch feedback, layout
        // manager or adapter is set on them.
        if (this.episodeItem != null) {
            // set title
            this.episodeTitle.setText(episodeItem.getEpisodeTitle());
            // set program title
            this.episodeProgramTitle.setText(this.episodeItem.getProgramTitle());
            // set upload time
            this.uploadTime.setText(this.episodeItem.getReleaseDate());
            // load image
            GlideRequestFactory.getGlideRequests(v.getContext())
                    .load(episodeItem.getImgUrl())
                    .into(this.episodeImage);
            // The large and the small image views both load the same image URL.
            GlideRequestFactory.getGlideRequests(v.getContext())
                    .load(episodeItem.getImgUrl())
                    .into(this.episodeImageSmall);
            // set description
            if (episodeItem.getDescription() != null) {
                // Set only for a non-null description, so a null leaves the layout's default text
                // in place.
                this.episodeDescription.setText(this.episodeItem.getDescription());
            }
            // set btn listeners
            unsubscribeNowBtnFromEpisode.setOnTouchListener(new PressFeedbackListener());
            // Adds touch feedback on both buttons. Click handling comes separately, from the click
            // listeners the binder set.
            subscribeNowBtnFromEpisode.setOnTouchListener(new PressFeedbackListener());
            // horizontal layout manager
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext());
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A horizontal LinearLayoutManager lays the emoji strip out in a single row.
            this.emojiList.setLayoutManager(horizontalLayoutManager);
            // motion event for recyclerview
            this.emojiList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch on the emoji strip is also passed to the enclosing ScrollView,
                    // first as a touch event and then as a generic motion event.
                    episodeScroll.onTouchEvent(event);
                    episodeScroll.onGenericMotionEvent(event);
                    // Returning false leaves the event unconsumed, so the RecyclerView still runs
                    // its own touch handling after the ScrollView has seen it.
                    return false;
                }
            });
            // set adapter
            this.emojiListAdapter = new EmojiListAdapter();
            // TAG is the simple class name, so the adapter is told this fragment is its source.
            this.emojiListAdapter.setSource(TAG);
            this.emojiListAdapter.setEpisodeItem(this.episodeItem);
            // set adapter
            this.emojiList.setAdapter(this.emojiListAdapter);
            // update subscribe buttons
            updateSubscribeButtons(this.episodeItem.isSubscribed());
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the view fields are null, so any callback that arrives later must check
        // getView() before touching them.
        this.unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * For a signed-in user, logs a subscribe event with the program and episode ids, then enqueues
     * the request. For a signed-out user, logs a login event tagged from=via_player and opens
     * LoginActivity with SubscribeAction's class name and the program id.
     */
    @OnClick(R.id.subscribe_now_btn_from_episode)
    public void subscribe() {
        if (this.episodeItem == null) return;
        UserSessionManager manager = UserSessionManager.getInstance();
        if (manager.isUserLoggedIn()) {
            // tracking
            JsonBuilder builder = JsonBuilder.create();
            builder.putInt("program_id", this.episodeItem.getProgramId());
            builder.putInt("ep_id", this.episodeItem.getEpisodeId());
            JSONObject jsonObject = builder.toJson();
            AnalyticsTrackerProvider.getInstance().trackEvent(PageEvent.PlayerEvent.PLAYER_SUBSCRIBE.getKey(), jsonObject);
            // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main
            // thread, which lets them update views directly, but they may arrive after the view is
            // gone.
            ApiClient.getInstance().getApiService()
                    .subscribeProgram(AppVersionUtil.addVersionSuffix("program_id", this.episodeItem.getProgramId()))
                    .enqueue(new Callback<APIResult<String>>() {
                        @Override
                        public void onResponse(Call<APIResult<String>> call, Response<APIResult<String>> response) {
                            // A non-success response returns here, so the buttons keep their state
                            // and no events are posted. onFailure below is empty, so a network
                            // error has the same outcome.
                            if (!response.isSuccessful()) return;
                            //訂閱成功
                            if (getView() != null) {
                                String stringBanner1 = getResources().getString(R.string.subscribe_successful);
                                LayoutInflater inflater2 = getActivity().getLayoutInflater();
                                // Inflates the custom toast layout and puts the
                                // subscribe_successful string in its toast_text view.
                                View layout2 = inflater2.inflate(R.layout.toast_evdevia, (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));
                                TextView textView = layout2.findViewById(R.id.toast_text);
                                textView.setText(stringBanner1);
                                Toast toast = new Toast(getActivity().getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout2);
                                toast.show();
                                // update button
                                updateSubscribeButtons(true);
                            }
                            // post to landing page
                            EventBus.INSTANCE.post(LandingLoader.getInstance());
                            // post to playerEventBus
                            PlayerEventBus.INSTANCE.postEvent(new ProgramSubscribeEvent(episodeItem.getProgramId(), true));
                        }

                        @Override
                        public void onFailure(Call<APIResult<String>> call, Throwable t) {
                        }
                    });
        } else {
            // Go to login
            // tracking
            JsonBuilder builder = JsonBuilder.create();
            builder.putString("from", "via_player");
            JSONObject jsonObject = builder.toJson();
            AnalyticsTrackerProvider.getInstance().trackEvent(PageEvent.LoginEvent.LOGIN.getKey(), jsonObject);
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Names the action class LoginActivity is handed for after login, paired with the data
            // map below.
            intent.putExtra(getString(R.string.login_callback_name), SubscribeAction.class.getName());
            // init data
            HashMap<String, String> data = new HashMap<>();
            // The map holds strings only, so a program id of 42 is stored as "42".
            data.put("program_id", String.valueOf(this.episodeItem.getProgramId()));

            // HashMap is Serializable, so it travels in the Intent as a Serializable extra.
            intent.putExtra(getString(R.string.login_callback_data),
                    data);
            startActivity(intent);
        }
    }

    /**
     * Follows subscribe, but a failed request puts the subscribed state back, and the signed-out
     * path logs no tracking event.
     */
    @OnClick(R.id.unsubscribe_now_btn_from_episode)
    public void unsubscribe() {
        if (this.episodeItem == null) return;
        UserSessionManager manager = UserSessionManager.getInstance();
        if (manager.isUserLoggedIn()) {
            // tracking
            JsonBuilder builder = JsonBuilder.create();
            builder.putInt("program_id", this.episodeItem.getProgramId());
            builder.putInt("ep_id", this.episodeItem.getEpisodeId());
            JSONObject jsonObject = builder.toJson();
            AnalyticsTrackerProvider.getInstance().trackEvent(PageEvent.PlayerEvent.PLAYER_UNSUBSCRIBE.getKey(), jsonObject);
            ApiClient.getInstance().getApiService()
                    .unsubscribeProgram(AppVersionUtil.addVersionSuffix("program_id", this.episodeItem.getProgramId()))
                    .enqueue(new Callback<APIResult<String>>() {
                        @Override
                        public void onResponse(Call<APIResult<String>> call, Response<APIResult<String>> response) {
                            // A non-success response goes through onFailure with a null throwable,
                            // so onFailure must not use t.
                            if (!response.isSuccessful()) {
                                onFailure(call, null);
                                return;
                            }
                            // update button
                            if (getView() != null) updateSubscribeButtons(false);
                            // post to landing page
                            EventBus.INSTANCE.post(LandingLoader.getInstance());
                            // post to playerEventBus
                            PlayerEventBus.INSTANCE.postEvent(new ProgramSubscribeEvent(episodeItem.getProgramId(), false));

                        }

                        // A failed request keeps the subscribed state on the button and in the
                        // posted events.
                        @Override
                        public void onFailure(Call<APIResult<String>> call, Throwable t) {
                            // update button
                            if (getView() != null) updateSubscribeButtons(true);
                            // post to landing page
                            EventBus.INSTANCE.post(LandingLoader.getInstance());
                            // post to playerEventBus
                            PlayerEventBus.INSTANCE.postEvent(new ProgramSubscribeEvent(episodeItem.getProgramId(), true));
                        }
                    });
        } else {
            // Go to login
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra(getString(R.string.login_callback_name),
                    UnsubscribeAction.class.getName());
            // init data
            HashMap<String, String> data = new HashMap<>();
            data.put("program_id", String.valueOf(this.episodeItem.getProgramId()));

            intent.putExtra(getString(R.string.login_callback_data),
                    data);
            startActivity(intent);

        }
    }
}
