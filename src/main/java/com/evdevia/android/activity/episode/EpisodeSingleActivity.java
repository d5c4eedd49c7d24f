/*
 * Shows one episode's detail page: it reads the episode id from the launching intent, fetches the
 * episode on each resume, fills the header, play control, tags, emoji and suggestion lists, and
 * loads the episode's messages on demand. Network calls run on the io scheduler and deliver on the
 * main thread, and the request subscriptions are collected in one CompositeDisposable that
 * onDestroy clears. Message loading runs through StatusViewModel's status LiveData: loads post
 * loading and data-empty values, and the observer registered in onCreate turns producer actions,
 * reload and create events back into new loads. Two shared event buses supply the playing episode
 * id and its current second, which the save-for-later request and the login redirect use as the
 * listen position. The save row toggles between save and cancel requests and updates its icon
 * after each request succeeds or fails.
 */
package com.evdevia.android.activity.episode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.adapter.EmojiListAdapter;
import com.evdevia.android.adapter.EpsTagViewAdapter;
import com.evdevia.android.adapter.MessageAdapter;
import com.evdevia.android.adapter.SingleEpsMaybeLikeAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.audio.GenericEventBus;
import com.evdevia.android.audio.MiniPlayerView;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.AudioDurationUpdated;
import com.evdevia.android.audio.event.AudioEvent;
import com.evdevia.android.audio.event.PlaylistEvent;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.base.DialogActivity;
import com.evdevia.android.dialog.ProducerMsgPopDialog;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.request.ListenLaterReqBody;
import com.evdevia.android.model.response.discovery.SingleEpisode;
import com.evdevia.android.model.response.message.MessageResBean;
import com.evdevia.android.model.response.message.MessageResBean.EpisodeListBean.MessageBean;
import com.evdevia.android.model.response.subscribe.ListenLaterResBean;
import com.evdevia.android.util.AppStateHelper;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.LayoutUtils;
import com.evdevia.android.util.ShareUtils;
import com.evdevia.android.util.TimeFormatter;
import com.evdevia.android.util.action.StackResetEvent;
import com.evdevia.android.util.action.SubscribeAction;
import com.evdevia.android.util.action.SubscribeBus;
import com.evdevia.android.util.action.SubscribeRequest;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.view.AudioPlayView;
import com.evdevia.android.util.view.BlurableButton;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.evdevia.android.util.view.EpisodePlayController;
import com.evdevia.android.util.view.RankPopularityView;
import com.evdevia.android.util.view.SnackbarHelper;
import com.evdevia.android.util.view.state.ViewMessage;
import com.evdevia.android.viewmodel2.StatusViewModel;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The bound view fields are filled in onCreate by ButterKnife.bind and cleared by unbind in
 * onDestroy, so the handlers that touch them assume the activity is between those two points.
 */
public class EpisodeSingleActivity extends DialogActivity {

    /**
     * Used as the source name for the play controller and for the emoji adapter.
     */
    public static final String TAG = EpisodeSingleActivity.class.getSimpleName();
    /**
     * Compared against isHasListenLater in the save row's click handler; exactly one of the two
     * branches matches any boolean.
     */
    private static final boolean NOT_SAVED = false;
    private static final boolean SAVED = true;
    /**
     * Passed to loadMessages as its requestFocus argument: RESET_MESSAGES (true) makes a finished
     * load focus the list, and KEEP_MESSAGES (false) only refreshes it. In both cases the
     * adapter's data is replaced by the whole response.
     */
    private static final boolean RESET_MESSAGES = true;
    private static final boolean KEEP_MESSAGES = false;
    /**
     * Set once in onCreate by readEpisodeId and zero until then. Used for every episode and
     * message request, and matched against playingEpisodeId to decide whether progress events
     * belong to this page.
     */
    private int episodeId;
    /**
     * epsScroll is the content container that showNoNetwork and hideNoNetwork swap with
     * noNetworkAccessLayout.
     */
    @BindView(R.id.scroll_view)
    FrameLayout epsScroll;
    @BindView(R.id.loading_layout)
    ProgressBar loading;
    @BindView(R.id.no_network_access_layout)
    FrameLayout noNetworkAccessLayout;
    @BindView(R.id.singleEpisodeDescription)
    TextView singleEpisodeDescription;
    @BindView(R.id.episode_tag_divider)
    View episodeTagDivider;
    @BindView(R.id.single_episode_tag_title)
    TextView singleEpisodeTagTitle;
    @BindView(R.id.single_episode_tag_cl)
    ConstraintLayout singleEpisodeTagCl;
    @BindView(R.id.single_episode_tag_view)
    RecyclerView singleEpisodeTagView;
    @BindView(R.id.mini_player_layout)
    ConstraintLayout miniPlayerLayout;
    @BindView(R.id.hall_toolbar)
    Toolbar hallToolbar;
    @BindView(R.id.hall_appbar)
    AppBarLayout hallAppBar;
    @BindView(R.id.single_episode_intro_title)
    TextView singleEpisodeIntroTitle;
    @BindView(R.id.maybe_like_recyclerview)
    RecyclerView maybeLikeRecyclerview;
    @BindView(R.id.emoji_recyclerview)
    RecyclerView emojiRecyclerview;
    @BindView(R.id.iv_placeholder)
    ImageView ivPlaceholder;
    /**
     * Tapping this row saves or cancels listen-later for the loaded episode, or sends a guest to
     * login.
     */
    @BindView(R.id.ll_eps_save)
    LinearLayout llEpsSave;

    /**
     * Returned by ButterKnife.bind in onCreate and unbound last in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Replaced by each successful episode load and null until the first one arrives; the share
     * menu item reads it.
     */
    private EpisodeItem episode;

    /**
     * PlayerEventBus subscription made in onCreate; it is kept apart from disposables and disposed
     * separately in onDestroy.
     */
    private io.reactivex.disposables.Disposable audioEventSubscription;

    /**
     * Each add*Disposable helper puts a request's Disposable into disposables so that onDestroy's
     * clear cancels it; the helpers differ only in the request they serve.
     */
    private void addSaveDisposable(io.reactivex.disposables.Disposable d) throws Exception {
        disposables.add(d);
    }


    /**
     * Records a cancel event keyed by the episode id, then asks the server to drop the episode
     * from listen-later. Unlike saveListenLater, the request body carries only the episode id.
     */
    private void cancelListenLater(final EpisodeItem item) {
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), item.getEpisodeId());
        JSONObject jo = jsonBuilder.toJson();
        d.a.a.a.a().I(PageEvent.EpisodeEvent.CANCEL.getKey(), jo);

        ListenLaterReqBody reqBody = new ListenLaterReqBody.Builder()
                .episodeId(item.getEpisodeId())
                .build();

        ApiClient.getInstance().getEventBus().removeListenLaterUnwrapped(reqBody).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addSaveDisposable(d))
                .subscribe(new io.reactivex.functions.Consumer<ListenLaterResBean>() {

                    @Override
                    public void accept(ListenLaterResBean listenLaterResBean) throws Exception {
                        // On success the model and icon show not saved, so the next click on the
                        // save row sends a save.
                        item.setHasListenLater(false);
                        updateSaveButton(false);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the flag and icon go back to saved, keeping them in step with
                        // the state the click started from.
                        item.setHasListenLater(true);
                        updateSaveButton(true);
                    }
                });
    }

    /**
     * Created in onCreate before any request can start, since requests begin in onResume or later;
     * onDestroy clears it.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Completion callback of loadMessages; the status observer then hides msgLoadingPb.
     */
    private void hideMessageLoading() throws Exception {
        viewModel.getStatus().setValue(ViewMessage.HIDE_MSG_LOADING);
    }

    /**
     * Filters indices 0..size-1 to find the first message that is not pinned, and defaultIfEmpty
     * gives 0 when every message is pinned. For example, with pins at 0 and 1 and an unpinned
     * message at 2, the result is 2 and scrollToMessageAt asks for focus on child 3 of messageRv.
     * With every message pinned, the result is 0 and child 1 gets focus. An error goes to
     * scrollToLastMessage.
     */
    private void focusFirstUnpinned(final List<MessageBean> messages) {
        Observable.range(0, messages.size())
                .filter(i -> !messages.get(i).isIsPin()).defaultIfEmpty(0).firstElement().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(d -> addPinDisposable(d))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(i -> scrollToMessageAt(i),
                        throwable -> scrollToLastMessage(messages, throwable));
    }

    private void addLoadDisposable(io.reactivex.disposables.Disposable d) throws Exception {
        disposables.add(d);
    }

    /**
     * Smooth-scrolls nestedScrollView to the y of the bottom edge of messageRv's child at index
     * size-1.
     */
    private void scrollToLastMessage(List messages, Throwable error) throws Exception {
        nestedScrollView.smoothScrollTo(0, messageRv.getChildAt(messages.size() - 1).getBottom());
    }

    /**
     * Asks messageRv's parent to give focus to messageRv's child at i + 1, for example child 3 for
     * index 2.
     */
    private void scrollToMessageAt(Integer i) throws Exception {
        messageRv.getParent().requestChildFocus(messageRv.getChildAt(i + 1), messageRv.getChildAt(i + 1));
    }

    private void addPinDisposable(io.reactivex.disposables.Disposable d) throws Exception {
        disposables.add(d);
    }

    //mini player
    private void updateMiniPlayerPadding(View view) throws Exception {
        // A mini-player that is visible or invisible (anything but GONE) gives ivPlaceholder a
        // 20dp top margin, converted to pixels for this screen, and a GONE player gives zero.
        // Setting the params again makes the layout pick up the change.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivPlaceholder.getLayoutParams();
        if (view.getVisibility() != View.GONE) {
            params.setMargins(0, LayoutUtils.dpToPx(this, 20.0F), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        ivPlaceholder.setLayoutParams(params);
    }

    private void addMiniPlayerDisposable(io.reactivex.disposables.Disposable d) throws Exception {
        disposables.add(d);
    }

    /**
     * Error callback of loadMessages: it hides the spinner the same way completion does and leaves
     * the list as it was.
     */
    private void hideMessageLoadingOnError(Throwable error) throws Exception {
        viewModel.getStatus().setValue(ViewMessage.HIDE_MSG_LOADING);
    }

    /**
     * Runs on the main thread with a retrofit Response whose body is cast to MessageResBean. A
     * non-empty list posts DATA_NOT_EMPTY, replaces the adapter data and focuses only if asked; a
     * null or empty list posts DATA_EMPTY.
     */
    private void onMessagesLoaded(boolean focus, retrofit2.Response response) throws Exception {
        MessageResBean data = (MessageResBean) response.body();
        final List<MessageBean> messages = data.getEpisodeList().getResults();

        if (messages != null && !messages.isEmpty()) {
            //data was not empty
            viewModel.getStatus().setValue(ViewMessage.DATA_NOT_EMPTY);
            messageAdapter.setNewData(messages);
            maybeFocusMessages(focus, messages);
        }
        else {
            //data was empty
            viewModel.getStatus().setValue(ViewMessage.DATA_EMPTY);
            // The adapter is cleared only when it still shows older messages. When nothing is
            // shown, messageRv itself gets focus whatever the focus flag says.
            if(!messageAdapter.getData().isEmpty()){
                messageAdapter.setNewData(new ArrayList<>());
                maybeFocusMessages(focus, messages);
            } else{
                messageRv.getParent().requestChildFocus(messageRv, messageRv);
            }
        }
    }

    /**
     * Runs when loadMessages subscribes, so the spinner shows as the request starts.
     */
    private void startMessageLoading(io.reactivex.disposables.Disposable d) throws Exception {
        disposables.add(d);
        viewModel.getStatus().setValue(ViewMessage.SHOW_MSG_LOADING);
    }

    /**
     * Swaps the icon; the row stays clickable so a saved episode can be removed.
     */
    private void updateSaveButton(boolean hasSave) {
        if(hasSave) {
            episodeSaveIv.setBackgroundResource(R.drawable.icon_eps_page_save);
        }
        else{
            episodeSaveIv.setBackgroundResource(R.drawable.icon_eps_page_save_not_select);
        }
    }

    /**
     * Called once from onCreate; the listener then fires on every scroll of nestedScrollView.
     */
    public void setScrollListener() {
        nestedScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (view, ds, scrollY, ps, py) -> onMessageScroll(view, ds, scrollY, ps, py));
    }

    private void onMessageScroll(NestedScrollView view, int ds, int scrollY, int ps, int py) {
        // Any change in scroll position calls AppVersionUtil.handleScroll, in either direction,
        // and an unchanged position calls nothing. When the offset equals content height minus
        // view height and the scroll did not move up, messages reload without focus. For example,
        // a 3000px child in a 1200px view reloads at scrollY 1800.
        if (scrollY > py) {
            AppVersionUtil.handleScroll(nestedScrollView);
        }
        if (scrollY < py) {
            AppVersionUtil.handleScroll(nestedScrollView);
        }
        // reached the bottom of the scroll content
        if (scrollY == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())) {
            if (scrollY >= py) {
                loadMessages(KEEP_MESSAGES);
            }
        }
    }

    /**
     * Snackbar action from showProducerHint: after the event call, it gives messageRv focus
     * through its parent.
     */
    private void focusMessageList(View view) {
        d.a.a.a.a().H(PageEvent.EpisodeMessageEvent.PRODUCER_CHECK_MSG_BTN.getKey());
        messageRv.getParent().requestChildFocus(messageRv, messageRv);
    }

    /**
     * Fetches the episode on the io scheduler and handles the results on the main thread. onNext
     * builds the page from the response, onComplete shows the content and hides the no-network
     * layout, and onError swaps them the other way. Because onResume calls this, every return to
     * the page fetches and rebuilds again.
     */
    private void loadEpisode(int episodeId) {
        ApiClient.getInstance().getEventBus().getEpisode(episodeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<SingleEpisode>() {

                    @Override
                    public void onComplete() {
                        hideNoNetwork();
                    }

                    @Override
                    public void onNext(SingleEpisode singleEpisode) {
                        // Stored in the field so that share and later handlers use this copy.
                        episode = singleEpisode.getEpisodeDetail();
                        List<EpisodeItem> maybeLikeEpisodes = singleEpisode.getEpisodeList().getResults();

                        int listenCount = episode.getListenCount();

                        // Loads the cover into epsImage, using the default episode image both as
                        // the placeholder and on error.
                        GlideRequestFactory.getGlideRequestsForActivity(EpisodeSingleActivity.this)
                                .asDrawable()
                                .load(episode.getImgUrl())
                                .placeholder(R.drawable.img_ep_default)
                                .error(R.drawable.img_ep_default)
                                .into(epsImage);

                        // The play controller gets a one-item playlist holding only this episode,
                        // at position 0, with this activity's TAG as the source.
                        List<EpisodeItem> playlistItems = new ArrayList<>();
                        playlistItems.add(episode);

                        EpisodePlayController.Builder epsPlayBuilder = new EpisodePlayController.Builder();
                        epsPlayBuilder.episodeId(episode.getEpisodeId());
                        epsPlayBuilder.sourceName(EpisodeSingleActivity.TAG);
                        epsPlayBuilder.sourcePosition(0);
                        epsPlayBuilder.episodes(playlistItems);
                        epsPlayBuilder.context(EpisodeSingleActivity.this);

                        // Each load builds a new controller that replaces audioPlayer; playerMap
                        // keeps it under key 0.
                        audioPlayer = epsPlayBuilder.build();
                        playerMap = new HashMap<>();
                        playerMap.put(0, audioPlayer);

                        audioPlayer.registerListener();
                        AudioPlayView playView = episodePlay;
                        playView.resetIcon();
                        audioPlayer.setButton(playView);

                        audioPlayer.bindClickListener();

                        audioPlayer.requestPlayState();

                        // Sets the save icon from the server's listen-later flag before
                        // bindEpisodeClicks binds the handler that toggles it.
                        updateSaveButton(episode.isHasListenLater());

                        epsTitle.setText(episode.getEpisodeTitle());
                        epsProgramTitle.setText(episode.getProgramTitle());
                        singleEpisodeDescription.setText(episode.getDescription());
                        episodeReleaseDate.setText(episode.getReleaseDate());
                        // The duration goes through TimeFormatter.parseToMinutes and is followed
                        // by the minutes label string.
                        episodeDuration.setText(TimeFormatter.parseToMinutes(episode.getDuration()) + getString(R.string.eps_duration_mins));

                        rankPopularityView.applyRankPopularity(listenCount);

                        // The suggestions, emoji list and tags get new adapters on every load,
                        // replacing those from the previous load.
                        setupMaybeLikeList(maybeLikeEpisodes);

                        setupEmojiList(episode);

                        bindEpisodeTags(episode);

                        bindEpisodeClicks(episode);

                        // The producer check and the optional jump to the messages run last, after
                        // the views they use are filled.
                        checkProducerRole(episode.getProducerId());
                        moveToMessagesIfRequested();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNoNetwork();
                    }
                });
    }



    /**
     * Binds the header's click handlers to the episode just loaded. It runs again on every load,
     * so each handler captures that load's episode.
     */
    private void bindEpisodeClicks(final EpisodeItem episode) {

        epsImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Tapping the cover does the same as tapping the play button.
                episodePlay.callOnClick();
            }
        });

        epsProgramTitle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.P_ID.getKey(), episode.getProgramId());

                JSONObject jo = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.EpisodeEvent.P_TITILE.getKey(), jo);

                // Opens the program page with a ProgramItem built from the episode's program id
                // and title, passed under the ProgramItem class name.
                ProgramItem programItem = new ProgramItem.Builder().id(episode.getProgramId()).title(episode.getProgramTitle()).build();
                Intent intent = new Intent(EpisodeSingleActivity.this, ProgramSingleActivity.class);

                intent.putExtra(ProgramItem.class.getName(), programItem);

                startActivity(intent);
            }
        });

        // Replaces the reload listener set in onCreate; both call loadEpisode with the same id.
        reload.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                loadEpisode(EpisodeSingleActivity.this.episodeId);
            }
        });

        llEpsSave.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Guests are sent to login with a queued save instead of a request.
                if(!UserSessionManager.getInstance().isUserLoggedIn()){
                    requireLoginForSave(episode);
                    return;
                }

                // The choice follows the model's flag, which the save and cancel callbacks update:
                // a saved episode sends a cancel and an unsaved one sends a save.
                boolean hasSave = episode.isHasListenLater();

                if (hasSave == NOT_SAVED) {
                    saveListenLater(episode);
                }
                if (hasSave == SAVED) {
                    cancelListenLater(episode);
                }
            }
        });

    }

    /**
     * The pending ListenLaterSave is posted with the episode id and the second that a signed-in save
     * would send before login opens. The action name goes along under the quene_action_type extra.
     */
    private void requireLoginForSave(EpisodeItem episode) {
        SubscribeAction action = SubscribeAction.ListenLaterSave;

        SubscribeRequest subscribeReq = new SubscribeRequest.SubscribeRequestBuilder()
                .setAction(action)
                .setEpisodeId(episode.getEpisodeId())
                .setListenSecond(listenSecondToSave(episode))
                .build();

        SubscribeBus.INSTANCE.post(new StackResetEvent(subscribeReq));

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(getString(R.string.quene_action_type), action.toString());
        startActivity(intent);
    }

    /**
     * Uses hallToolbar as the action bar, with an empty title and the home button shown as up;
     * onSupportNavigateUp and the home menu item both route to onBackPressed.
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        setSupportActionBar(hallToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Horizontal emoji list for this episode; the adapter receives the episode and TAG as its
     * source.
     */
    private void setupEmojiList(EpisodeItem item) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        emojiRecyclerview.setLayoutManager(manager);
        EmojiListAdapter adapter = new EmojiListAdapter();
        adapter.setSource(TAG);
        adapter.setEpisodeItem(item);
        emojiRecyclerview.setAdapter(adapter);
    }

    /**
     * Builds the suggestions adapter from the response's episode list and lets it configure
     * maybeLikeRecyclerview; onDestroy calls releasePlayers on the last adapter built.
     */
    private void setupMaybeLikeList(List<EpisodeItem> maybeLikeEpisodes) {
        maybeLikeAdapter = new SingleEpsMaybeLikeAdapter(R.layout.episode_single_maybe_you_like_item, maybeLikeEpisodes, this);
        maybeLikeAdapter.setupRecyclerView(maybeLikeRecyclerview);
    }

    private MessageAdapter messageAdapter;
    /**
     * Created once in onCreate with an empty list, so that loadMessages can later replace its
     * data.
     */
    private void setupMessageList() {
        messageAdapter = new MessageAdapter(R.layout.episode_message_item, new ArrayList<>(), this);
        messageAdapter.setupRecyclerView(messageRv);
    }

    /**
     * Controller for the header play button; it is rebuilt on every load and released in
     * onDestroy.
     */
    private EpisodePlayController audioPlayer;
    private HashMap<Integer, EpisodePlayController> playerMap;

    private SingleEpsMaybeLikeAdapter maybeLikeAdapter;


    @BindView(R.id.episode_play_audio)
    AudioPlayView episodePlay;
    @BindView(R.id.episode_duration)
    TextView episodeDuration;
    @BindView(R.id.episode_release_date)
    TextView episodeReleaseDate;
    @BindView(R.id.single_episode_eps_image)
    ImageView epsImage;
    @BindView(R.id.single_episode_eps_title)
    TextView epsTitle;
    @BindView(R.id.single_episode_program_title)
    TextView epsProgramTitle;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.message_rv)
    RecyclerView messageRv;
    @BindView(R.id.msg_title_tv)
    TextView msgTitleTv;
    @BindView(R.id.message_layout_cl)
    ConstraintLayout messageLayoutCl;
    @BindView(R.id.rank_popularity_view)
    RankPopularityView rankPopularityView;
    @BindView(R.id.reload)
    BlurableButton reload;
    @BindView(R.id.episode_save_iv)
    ImageView episodeSaveIv;
    @BindView(R.id.msg_loading_pb)
    ProgressBar msgLoadingPb;

    /**
     * Carries message state for this page: status values drive the spinner and reloads,
     * setPosition receives the episode id, and setEnabled records whether the signed-in user
     * produces this episode.
     */
    private StatusViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this activity, so it survives configuration changes.
        viewModel = ViewModelProviders.of(this)
                .get(StatusViewModel.class);
        setContentView(R.layout.activity_episode_single);

        // Binding happens right after setContentView and before anything touches the view fields.
        unbinder = ButterKnife.bind(this);

        setupToolbar();

        // The two bus subscriptions start here and last until onDestroy.
        observeAudioPlayback();

        observePlaylistChanges();

        // Reads the id before setPosition and before any request uses it.
        readEpisodeId();

        viewModel.setPosition(episodeId);

        disposables = new io.reactivex.disposables.CompositeDisposable();

        setupMessageList();

        setScrollListener();

        // Reload works before any episode has loaded, such as after a failed first request;
        // bindEpisodeClicks replaces this listener later.
        reload.setOnClickListener(v -> loadEpisode(episodeId));

        // Observed with this activity as lifecycle owner, so status posts update the spinner and
        // trigger reloads only while the activity is at least started.
        observeMessageState();

    }

    private io.reactivex.disposables.Disposable playbackSubscription;

    /**
     * Tracks which episode the player is on. Each PlaybackSnapshot gives a playlist and an index,
     * and the item at that index becomes playingEpisodeId; other event types are ignored.
     */
    private void observePlaylistChanges() {

        playbackSubscription = GenericEventBus.INSTANCE.getSubject().subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                if(o instanceof PlaylistEvent.PlaybackSnapshot){

                    PlaylistEvent.PlaybackSnapshot snapshot = (PlaylistEvent.PlaybackSnapshot) o;

                    // The playlist element is cast to EpisodeItem, and the index is taken as valid
                    // for that playlist.
                    EpisodeItem item = (EpisodeItem) snapshot.getPlaylist().get(snapshot.getIndex());

                    EpisodeSingleActivity.this.playingEpisodeId = item.getEpisodeId();

                }
            }
        });

    }

    /**
     * Stays -1 until the first snapshot arrives.
     */
    private int playingEpisodeId = -1;

    /**
     * Keeps the last second heard for this episode. Only AudioDurationUpdated events pass the
     * filter, a null payload is skipped, and the second is stored only while the playing episode
     * is this page's episode. For example, progress at 305 while episode 42 plays on episode 42's
     * page sets currentListenSecond to 305; the same event on another episode's page changes
     * nothing.
     */
    private void observeAudioPlayback(){
        audioEventSubscription = PlayerEventBus.INSTANCE.getSubject()
                .filter(event -> {
                    if(event instanceof AudioDurationUpdated){
                        return true;
                    }

                    return false;
                })
                .subscribe(new io.reactivex.functions.Consumer<AudioEvent>() {
                    @Override
                    public void accept(AudioEvent audioEvent) throws Exception {

                        AudioDurationUpdated.PlaybackProgress progress = (AudioDurationUpdated.PlaybackProgress) audioEvent.getPayload();

                        if(progress == null){
                            return;
                        }

                        if(EpisodeSingleActivity.this.episodeId == playingEpisodeId){
                            EpisodeSingleActivity.this.currentListenSecond = progress.getCurrentSecond();
                        }
                    }
                });

    }

    /**
     * A deep link takes the id from the URI's last path segment, so a segment of 42 gives 42.
     * Otherwise the id comes from the Integer extra eps_id. A URI with no last segment leaves
     * episodeId at zero.
     */
    private void readEpisodeId() {
        Intent intent = getIntent();
        if (intent.getData() != null) {
            String urlLastPath = intent.getData().getLastPathSegment();
            if (urlLastPath != null) {
                episodeId = Integer.parseInt(urlLastPath);
            }
        } else {
            Bundle extras = intent.getExtras();
            episodeId = (Integer) extras.get("eps_id");
        }


    }


    /**
     * Swaps the content for the no-network layout, whose reload button calls loadEpisode again.
     */
    private void showNoNetwork() {
        epsScroll.setVisibility(View.GONE);
        noNetworkAccessLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the content; called when an episode request completes.
     */
    private void hideNoNetwork() {
        epsScroll.setVisibility(View.VISIBLE);
        noNetworkAccessLayout.setVisibility(View.GONE);
    }

    /**
     * Prefers progress heard on this page over the stored last active time. For example, a
     * stored 120 with current 305 gives 305, and a current -1 gives 120.
     */
    private int listenSecondToSave(EpisodeItem episode) {
        int lastActiveTimeSecond = episode.getLastActiveTimeSecond();
        int listenSecond = lastActiveTimeSecond;
        // -1 means no progress for this episode has been heard on this page.
        if (currentListenSecond != -1) {
            listenSecond = currentListenSecond;
        }
        return listenSecond;
    }

    /**
     * Records a save event, then sends the episode id with the second from listenSecondToSave.
     * Success marks the episode saved, swaps the icon and shows a snackbar; failure leaves it
     * marked unsaved.
     */
    private void saveListenLater(final EpisodeItem episode) {

        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), episode.getEpisodeId());
        JSONObject jo = jsonBuilder.toJson();
        d.a.a.a.a().I(PageEvent.EpisodeEvent.SAVE.getKey(), jo);

        int listenSecond = listenSecondToSave(episode);

        ListenLaterReqBody reqBody = new ListenLaterReqBody.Builder()
                .episodeId(episode.getEpisodeId())
                .listenSecond(listenSecond)
                .build();

        ApiClient.getInstance().getEventBus()
                .updateListenLaterUnwrapped(reqBody).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(d -> addSaveDisposable(d))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ListenLaterResBean>() {

                    // Shows a snackbar on the content root whose action calls openListenLater.
                    private void showSavedDialog() {
                        ViewGroup action = (ViewGroup) findViewById(android.R.id.content);

                        new SnackbarHelper()
                                .showSnackbar(action,
                                        getString(R.string.already_save_to_listen_later),
                                        getString(R.string.open_item_option),
                                        view -> openListenLater(view)).show();
                    }

                    // Snackbar action: opens MainTabActivity with tab_name set to 1 in the extras.
                    private void openListenLater(View view) {
                        d.a.a.a.a().H(PageEvent.EpisodeEvent.GO_TO_LATER.getKey());

                        Intent intent = new Intent(EpisodeSingleActivity.this, MainTabActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tab_name", 1);
                        intent.putExtras(bundle);
                        androidx.core.content.ContextCompat.startActivity(EpisodeSingleActivity.this, intent, null);
                    }

                    @Override
                    public void accept(ListenLaterResBean listenLaterResBean) throws Exception {
                        episode.setHasListenLater(true);
                        updateSaveButton(true);
                        showSavedDialog();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        episode.setHasListenLater(false);
                        updateSaveButton(false);
                    }
                });
    }

    /**
     * Fetches all messages for episodeId and hands the Response to onMessagesLoaded on the main
     * thread; requestFocus only decides whether the list is focused afterward. Loads are triggered
     * by reaching the scroll bottom, by status events from the observer and by the move_to_msg
     * extra.
     */
    public void loadMessages(boolean requestFocus) {
        ApiClient.getInstance().getEventBus().getEpisodeMessages(episodeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(d -> startMessageLoading(d))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(d -> addLoadDisposable(d))
                .subscribe(r -> onMessagesLoaded(requestFocus, r),
                        throwable -> hideMessageLoadingOnError(throwable),
                        () -> hideMessageLoading());
    }

    /**
     * Focusing runs only when the load asked for it.
     */
    public void maybeFocusMessages(boolean focus, List<MessageBean> messages) {
        if (!focus) {
            return;
        }
        focusFirstUnpinned(messages);
    }

    /**
     * Subscribes to visibility changes of miniPlayerLayout and adjusts ivPlaceholder's margin on
     * each change, swallowing errors. Every onResume calls this, and each call adds a new
     * subscription to disposables.
     */
    private void observeMiniPlayer() {
        LayoutUtils.observeVisibility(miniPlayerLayout)
                .doOnSubscribe(d -> addMiniPlayerDisposable(d))
                .subscribe(view -> updateMiniPlayerPadding(view), throwable -> {});
    }

    /**
     * Shown under the tag msgPopDialog through the support fragment manager.
     */
    private void showProducerMsgPopDialog() {
        ProducerMsgPopDialog pop = new ProducerMsgPopDialog();
        pop.show(getSupportFragmentManager(), "msgPopDialog");
    }

    /**
     * Only with a valid session, compares the signed-in user's producer id with the episode's. A
     * mismatch disables producer mode in the ViewModel. A match enables it and shows the
     * management hint on every load, while the pop-up dialog appears only while the stored flag is
     * unset, because the flag is saved before the dialog is shown.
     */
    private void checkProducerRole(int producerId) {
        if(!AppStateHelper.isSessionValid()){
            return;
        }

        SettingsStore store = SettingsStore.getInstance();
        final boolean hasShownPop = store.hasShownProducerPop();

        if(store.getUser().getProducerId() != producerId){
            viewModel.setEnabled(false);
            return;
        }

        if(!hasShownPop){
            store.setProducerPopShown(true);
            showProducerMsgPopDialog();
        }

        viewModel.setEnabled(true);
        showProducerHint();

    }

    private void showProducerHint() {
        ViewGroup action = (ViewGroup) findViewById(android.R.id.content);

        // Snackbar on the content root whose action focuses the message list.
        new SnackbarHelper()
                .showSnackbar(action,
                        getString(R.string.producer_management_hint),
                        getString(R.string.producer_browse_message),
                        view -> focusMessageList(view)).show();
    }

    /**
     * Loads messages with focus only when the intent carries move_to_msg set to true; a missing
     * extras bundle or key does nothing.
     */
    private void moveToMessagesIfRequested() {
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.get("move_to_msg") == null) {
            return;
        }

        boolean moveToMsg = (Boolean) extras.get("move_to_msg");
        if (moveToMsg == true) {
            loadMessages(true);
        }
    }

    /**
     * Hides the tag divider and container when the list is empty or holds a single empty string;
     * otherwise builds a tag adapter over the list and lets it set up singleEpisodeTagView.
     */
    private void bindEpisodeTags(EpisodeItem item) {
        List<String> episodeTags = item.getEpisodeTags();

        if (episodeTags.isEmpty()) {
            episodeTagDivider.setVisibility(View.GONE);
            singleEpisodeTagCl.setVisibility(View.GONE);
            return;
        }

        if (episodeTags.size() == 1 && "".equals(episodeTags.get(0))) {
            episodeTagDivider.setVisibility(View.GONE);
            singleEpisodeTagCl.setVisibility(View.GONE);

            return;
        }

        new EpsTagViewAdapter(R.layout.eps_hashtag_item, episodeTags, this)
                .setupRecyclerView(singleEpisodeTagView);
    }

    private void observeMessageState() {
        viewModel.getStatus().observe(this, messageStateObserver);
    }

    /**
     * Last playback second heard for this episode on this page, or -1; listenSecondToSave reads
     * it.
     */
    private int currentListenSecond = -1;

    /**
     * Reacts to status values posted on the ViewModel. The loading values toggle msgLoadingPb,
     * producer actions and RELOAD_MSG reload without focus, and CREATE_MSG reloads with focus.
     * DATA_EMPTY, DATA_NOT_EMPTY and any other value pass through this switch with no effect.
     */
    private androidx.lifecycle.Observer<ViewMessage> messageStateObserver = new androidx.lifecycle.Observer<ViewMessage>() {
        @Override
        public void onChanged(ViewMessage status) {
            switch (status) {
                case HIDE_MSG_LOADING:
                    msgLoadingPb.setVisibility(View.GONE);
                    break;
                case SHOW_MSG_LOADING:
                    msgLoadingPb.setVisibility(View.VISIBLE);
                    break;
                case PRODUCER_MSG_DEL:
                case PRODUCER_MSG_REPORT:
                case PRODUCER_MSG_DEL_PIN:
                case PRODUCER_MSG_PIN:
                case RELOAD_MSG:
                    loadMessages(KEEP_MESSAGES);
                    break;
                case CREATE_MSG:
                    loadMessages(RESET_MESSAGES);
                    break;
            }
        }
    };


    @Override
    public void onBackPressed() {
        // When this page is the root of its task, back opens MainTabActivity instead of the
        // default back handling.
        if(!isTaskRoot()) {
            super.onBackPressed();
        }
        else{
            startActivity(new Intent(this, MainTabActivity.class));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back. Share records the event with episodeId and opens a chooser for the
        // intent that ShareUtils builds from the share template and the loaded episode. Every
        // item, handled or not, reports true.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.toolbar_share:
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), episodeId);
                JSONObject jo = jsonBuilder.toJson();
                d.a.a.a.a().I(PageEvent.EpisodeEvent.SHARE.getKey(), jo);

                Resources resources = getResources();
                String shareTemplate = resources.getString(R.string.share_template);
                ShareUtils.Companion shareUtils = ShareUtils.Companion;
                startActivityForResult(Intent.createChooser(
                        shareUtils.shareEpisode(shareTemplate, episode), getString(R.string.share)),
                        5610);
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates toolbar_menu, which supplies the share item handled above.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the suggestion players and the header controller, cancels every request
        // collected in disposables, disposes both bus subscriptions and unbinds the views last.
        // clear keeps the composite usable, unlike dispose.
        super.onDestroy();

        if (maybeLikeAdapter != null) {
            maybeLikeAdapter.releasePlayers();
        }

        if (audioPlayer != null) {
            audioPlayer.release();
        }

        if (disposables != null) {
            disposables.clear();
        }

        if(audioEventSubscription != null){
            audioEventSubscription.dispose();
        }

        if(playbackSubscription != null){
            playbackSubscription.dispose();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        // Each resume re-attaches the MiniPlayerView instance to this page's layout before
        // watching the layout's visibility.
        MiniPlayerView.getInstance().attach(miniPlayerLayout, this);
        observeMiniPlayer();

        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.EPS.getKey());
        JSONObject jo = jsonBuilder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), jo);

        // Fetches the episode again on every resume, which also reruns the producer check and the
        // move_to_msg jump.
        loadEpisode(episodeId);
        // super.onResume runs after this page's own resume work.
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
