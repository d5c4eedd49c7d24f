/*
 * Drives the full-screen player UI for a playlist held in ListenLaterViewModel, while audio runs
 * in AudioService and all exchange goes through PlayerEventBus. Button handlers post PlayEvent,
 * PauseEvent, SeekEvent and SpeedEvent, and dispatchEvent routes incoming AudioDurationUpdated
 * payloads to progressListener and PlaylistEvent snapshots to playlistListener, which redraw the
 * seek bar, page and controls. Shared state lives in playState, currentIndex, currentPosition and
 * the episodes list. onCreate registers listeners and builds views; onResume subscribes, asks for
 * the latest state and reloads the list and index from the view model; onPause and onStop drop the
 * subscription.
 */
package com.evdevia.android.activity.player;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.report.ProblemReportActivity;
import com.evdevia.android.adapter.EmojiListAdapter;
import com.evdevia.android.adapter.EpisodePagerAdapter;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.AudioDurationUpdated;
import com.evdevia.android.audio.event.AudioEvent;
import com.evdevia.android.audio.event.EventListener;
import com.evdevia.android.audio.event.PauseEvent;
import com.evdevia.android.audio.event.PlayEvent;
import com.evdevia.android.audio.event.PlayRequestEvent;
import com.evdevia.android.audio.event.SpeedEvent;
import com.evdevia.android.audio.event.PlaylistEvent;
import com.evdevia.android.audio.event.SeekEvent;
import com.evdevia.android.audio.service.AudioService;
import com.evdevia.android.audio.service.PlayerState;
import com.evdevia.android.base.DialogActivity;
import com.evdevia.android.dialog.PlayerSpeedDialog;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.ShareUtils;
import com.evdevia.android.util.TimeFormatter;
import com.evdevia.android.util.ToastHelper;
import com.evdevia.android.util.action.StackResetEvent;
import com.evdevia.android.util.action.SubscribeAction;
import com.evdevia.android.util.action.SubscribeBus;
import com.evdevia.android.util.action.SubscribeRequest;
import com.evdevia.android.util.network.request.RequestCallback;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.evdevia.android.util.tracking.events.PageEvent.PlayerEvent;
import com.evdevia.android.util.view.ClickDebouncer;
import com.evdevia.android.util.view.CardPageTransformer;
import com.evdevia.android.util.view.HoverableImageButton;
import com.evdevia.android.util.view.SnackbarHelper;
import com.evdevia.android.util.view.SwipeablePageViewer;
import com.evdevia.android.viewmodel2.ListenLaterViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Full-screen player screen. Playback itself happens elsewhere: this screen posts requests
 * (PlayEvent, PauseEvent, SeekEvent, SpeedEvent) on PlayerEventBus and redraws from the
 * PlaylistEvent and AudioDurationUpdated events it receives back.
 */
public class PlayerActivity extends DialogActivity {

    /**
     * Also handed to the emoji adapter as its source in bindEpisode.
     */
    public static final String TAG = PlayerActivity.class.getSimpleName();
    @BindView(R.id.pause_btn)
    HoverableImageButton pauseBtn;
    @BindView(R.id.play_btn)
    HoverableImageButton playBtn;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.time_elapsed)
    TextView timeElapsed;
    @BindView(R.id.time_left)
    TextView timeLeft;
    @BindView(R.id.btn_nav_back)
    ImageView btnNavBack;
    @BindView(R.id.tv_eps_tilte)
    TextView tvEpsTilte;
    @BindView(R.id.tv_program_title)
    TextView tvProgramTitle;
    @BindView(R.id.episode_loading)
    ProgressBar episodeLoading;
    @BindView(R.id.more_layout)
    CardView moreOptionLayout;

    @BindView(R.id.btn_more_option)
    ImageView btnMoreOption;

    @BindView(R.id.back_15_btn)
    HoverableImageButton back15Btn;
    @BindView(R.id.next_15_btn)
    HoverableImageButton next15Btn;
    @BindView(R.id.btn_player_speed)
    TextView btnPlayerSpeed;

    @BindView(R.id.cl_main_player_layout)
    ConstraintLayout mainPlayerLayout;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.btn_report)
    Button btnReport;
    @BindView(R.id.btn_listen_later)
    ImageView btnListenLater;

    @BindView(R.id.cl_nav_back)
    ConstraintLayout clNavBack;
    @BindView(R.id.minus)
    TextView minus;
    @BindView(R.id.time_left_layout)
    LinearLayout timeLeftLayout;

    @BindView(R.id.emoji_recyclerview)
    RecyclerView emojiRecyclerview;
    private EmojiListAdapter emojiAdapter;

    @BindView(R.id.viewpager)
    SwipeablePageViewer viewPager;

    private EpisodePagerAdapter pagerAdapter;
    private ListenLaterViewModel playlistManager;

    /**
     * Last state taken from a snapshot. It starts as IDLE, so seeks and 15-second jumps do nothing
     * until a PLAYING or PAUSE snapshot has arrived.
     */
    private PlayerState playState = PlayerState.IDLE;
    private Disposable playbackSubscription;
    private List<EpisodeItem> episodes = new ArrayList<>();
    /**
     * Index in episodes of the page on screen. It is -1 until initSeekBar reads the selected index
     * from the view model, and isValidIndex rejects that value.
     */
    private int currentIndex = -1;
    /**
     * Playback position in seconds. progressListener sets it, and bindEpisode and resetProgress
     * zero it; the 15-second jumps, listen-later saves and login requests start from it.
     */
    private int currentPosition = 0;
    /**
     * Keyed by exact event class: dispatchEvent looks up event.getClass(), so an event whose class
     * is a subclass of a registered one finds no listener.
     */
    private Map<Class<? extends AudioEvent>, EventListener> eventListeners = new HashMap<>();
    /**
     * Used for the delayed retry. Each removeCallbacksAndMessages(null) on it cancels a pending
     * retry, while posts made on the Handlers created locally in other methods are not affected.
     */
    private Handler handler = new Handler();

    /**
     * Runs five seconds after Retry is tapped in the error dialog. It starts the current episode
     * again and, if the last snapshot still said ERROR, asks for a fresh snapshot. Any exception
     * thrown here is swallowed.
     */
    private Runnable retryPlayRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                playCurrent();
                if (PlayerState.ERROR.equals(playState)) {
                    PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());
                }
            } catch (Exception e) {
            }
        }
    };

    private Dialog errorDialog;
    /**
     * Lets onBackPressed send only the first back press to MainTabActivity when the screen was
     * opened with a from_page extra.
     */
    private boolean firstBackPress = true;

    /**
     * Holds the subscription made after a successful listen-later save. onDestroy clears it, so a
     * late result does not reach the finished screen.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Applies an update only when it belongs to the episode on screen: with currentIndex 2, an
     * update for index 1 is dropped. Position, duration, remaining time and buffered (secondary)
     * progress all come from the payload, and the seek bar's max is reset to the duration on every
     * update.
     */
    private EventListener progressListener = new EventListener() {
        @Override
        public void onEvent(Object payload) {
            AudioDurationUpdated.PlaybackProgress progress = (AudioDurationUpdated.PlaybackProgress) payload;
            if (progress.getEpisodeIndex() == currentIndex) {
                currentPosition = progress.getPosition();
                seekBar.setProgress(currentPosition);
                seekBar.setMax(progress.getDuration());

                timeElapsed.setText(TimeFormatter.formatSeconds(progress.getPosition()));
                timeLeft.setText(TimeFormatter.formatSeconds(progress.getRemaining()));

                seekBar.setSecondaryProgress(progress.getSecondary());
            }
        }
    };

    /**
     * - Sync the playlist and selected index from the player
     * - Disable all interaction if in loading
     */
    private EventListener playlistListener = new EventListener() {
        @Override
        public void onEvent(Object payload) {
            PlaylistEvent.PlaybackSnapshot snapshot = (PlaylistEvent.PlaybackSnapshot) payload;
            // A null snapshot is ignored entirely, and playState keeps its old value.
            if (null != snapshot) {
                List<EpisodeItem> episodes = snapshot.getEpisodes();
                int index = snapshot.getIndex();
                // The view model gets the list and index before the pager moves; if the index
                // changed, onPageSelected then rebinds that episode.
                playlistManager.setEpisodes(episodes);
                playlistManager.setSelectedIndex(index);
                viewPager.setCurrentItem(index);

                // Leaving ERROR for any other state clears pending retries, unlocks the controls
                // and closes the error dialog. playState still holds the previous state here
                // because it is overwritten only after the switch.
                if (PlayerState.ERROR.equals(playState) && !PlayerState.ERROR.equals(snapshot.getState())) {
                    handler.removeCallbacksAndMessages(null);
                    cancelPlayback();
                }

                // setControlsEnabled(true) locks the controls and false unlocks them, so LOADING
                // locks them and PLAYING, PAUSE and STOP unlock them.
                showLoading(false);
                switch (snapshot.getState()) {
                    case LOADING:
                        setControlsEnabled(true);
                        showLoading(true);
                        break;
                    case PLAYING:
                        setControlsEnabled(false);
                        showLoading(false);
                        showPauseButton();
                        break;
                    case PAUSE:
                        setControlsEnabled(false);
                        showLoading(false);
                        showPlayButton();
                        break;
                    case STOP:
                        setControlsEnabled(false);
                        showLoading(false);
                        showPlayButton();
                        resetProgress();
                        break;
                    // Only the step into ERROR shows the play button and the dialog. A repeated
                    // ERROR snapshot changes nothing, since the check uses the state from before
                    // this snapshot.
                    case ERROR:
                        if (!PlayerState.ERROR.equals(playState)) {
                            showPlayButton();
                            showErrorDialog();
                        }
                        break;
                    default:
                        break;
                }
                playState = snapshot.getState();
            }
        }
    };

    private void showPauseButton() {
        pauseBtn.setVisibility(View.VISIBLE);
        playBtn.setVisibility(View.GONE);
    }

    private void showPlayButton() {
        pauseBtn.setVisibility(View.GONE);
        playBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a removal request for currentIndex. On success, the int index from the callback picks
     * the episode whose saved flag is cleared, which can differ from the page now shown if the
     * user swiped while waiting. On failure the saved icon is put back.
     */
    private void removeListenLater(final EpisodeItem item) {
        EpisodeItem currentEpisodeItem = playlistManager.getEpisodes().get(currentIndex);
        JsonBuilder builder = JsonBuilder.create();
        builder.putInt(PageEvent.ParamKey.E_ID.getKey(), currentEpisodeItem.getEpisodeId());
        d.a.a.a.a().I(PlayerEvent.PLAYER_LATER_REMOVE.getKey(), builder.toJson());

        playlistManager.removeListenLater(currentIndex, new RequestCallback() {
            @Override
            public void onFailure(Object payload) {
                updateListenLaterIcon(true);
            }

            @Override
            public void onSuccess(Object payload) {
                int lastIndex = (int) payload;

                EpisodeItem lastEpisode = playlistManager.getEpisodes().get(lastIndex);
                lastEpisode.setHasListenLater(false);

                updateListenLaterIcon(false);
                ToastHelper.makeToast(PlayerActivity.this, getLayoutInflater(),
                        getResources().getString(R.string.listen_later_reamove_success)).show();
            }

            @Override
            public void onFinish() {
                openLoginForListenLater(item);
            }
        });
    }

    /**
     * Requests a save for the episode at currentIndex. On failure the unsaved icon is shown. On
     * success the callback's index is passed through an io-scheduled Observable back to the main
     * thread; that episode is then marked saved, the icon switches and a snackbar offers to open
     * the list.
     */
    private void addListenLater(final EpisodeItem item) {
        EpisodeItem currentEpisodeItem = playlistManager.getEpisodes().get(currentIndex);
        JsonBuilder builder = JsonBuilder.create();
        builder.putInt(PageEvent.ParamKey.E_ID.getKey(), currentEpisodeItem.getEpisodeId());
        d.a.a.a.a().I(PlayerEvent.PLAYER_LATER_SAVE.getKey(), builder.toJson());

        EpisodeItem episodeItem = playlistManager.getEpisodes().get(currentIndex);
        // store the current playback position
        episodeItem.setLastActiveTimeSecond(currentPosition);

        playlistManager.saveListenLater(currentIndex, new RequestCallback() {
            @Override
            public void onFailure(Object payload) {
                updateListenLaterIcon(false);
            }

            @Override
            public void onSuccess(Object payload) {
                // The subscription joins disposables, so onDestroy's clear() stops onSaveSuccess
                // from running after the screen is gone. Errors in this chain are dropped.
                io.reactivex.Observable.just((int) payload)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(t -> addDisposable(t))
                        .subscribe(lastIndex -> onSaveSuccess(lastIndex), throwable -> {
                            // ignore error
                        });
            }

            private void addDisposable(Disposable t) throws Exception {
                disposables.add(t);
            }

            private void onSaveSuccess(Integer lastIndex) throws Exception {
                updateListenLaterIcon(true);

                EpisodeItem lastEpisodeItem = playlistManager.getEpisodes().get(lastIndex);
                lastEpisodeItem.setHasListenLater(true);
                showAlreadySavedSnackbar();
            }

            private void showAlreadySavedSnackbar() {
                ViewGroup parent = (ViewGroup) PlayerActivity.this.findViewById(android.R.id.content);
                SnackbarHelper snackbarHelper = new SnackbarHelper();
                snackbarHelper.showSnackbar(parent, getString(R.string.already_save_to_listen_later),
                        getString(R.string.open_item_option), (view) -> openListenLaterPage((View) view)).show();
            }

            // Opens MainTabActivity with tab_name set to 1 in its extras.
            private void openListenLaterPage(View view) {
                d.a.a.a.a().H(PlayerEvent.PLAYER_GO_TO_LATER.getKey());

                Intent intent = new Intent(PlayerActivity.this, MainTabActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tab_name", 1);
                intent.putExtras(bundle);
                androidx.core.content.ContextCompat.startActivity(PlayerActivity.this, intent, null);
            }

            @Override
            public void onFinish() {
                openLoginForListenLater(item);
            }
        });
    }

    /**
     * Locks the controls while the dialog is up. The isShowing check skips show() when the dialog
     * is already visible.
     */
    private void showErrorDialog() {
        setControlsEnabled(true);
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * The argument is inverted on entry. True makes the play, pause, speed, listen-later and
     * 15-second buttons unclickable, stops paging and sets alpha 0.5; false makes them clickable
     * again at alpha 1.0. The seek bar only changes alpha; its clickability is not touched.
     */
    private void setControlsEnabled(boolean disable) {
        disable = !disable;
        playBtn.setClickable(disable);
        pauseBtn.setClickable(disable);
        btnPlayerSpeed.setClickable(disable);
        btnListenLater.setClickable(disable);
        back15Btn.setClickable(disable);
        next15Btn.setClickable(disable);
        viewPager.setPagingEnabled(disable);

        if (disable) {
            playBtn.setAlpha(1.0F);
            pauseBtn.setAlpha(1.0F);
            btnPlayerSpeed.setAlpha(1.0F);
            btnListenLater.setAlpha(1.0F);
            back15Btn.setAlpha(1.0F);
            next15Btn.setAlpha(1.0F);
            seekBar.setAlpha(1.0F);
        } else {
            playBtn.setAlpha(0.5F);
            pauseBtn.setAlpha(0.5F);
            btnPlayerSpeed.setAlpha(0.5F);
            btnListenLater.setAlpha(0.5F);
            back15Btn.setAlpha(0.5F);
            next15Btn.setAlpha(0.5F);
            seekBar.setAlpha(0.5F);
        }
    }

    /**
     * Builds a ListenLaterSave request holding the episode id and currentPosition. It posts the
     * request on SubscribeBus inside a StackResetEvent, then opens LoginActivity with the action
     * name as an extra.
     */
    private void openLoginForListenLater(final EpisodeItem episodeItem) {
        final SubscribeAction action = SubscribeAction.ListenLaterSave;

        SubscribeRequest.SubscribeRequestBuilder builder = new SubscribeRequest.SubscribeRequestBuilder();
        builder.setAction(action);
        builder.setEpisodeId(episodeItem.getEpisodeId());
        builder.setListenSecond(currentPosition);
        SubscribeRequest request = builder.build();

        SubscribeBus.INSTANCE.post(new StackResetEvent(request));
        Intent intent = new Intent(PlayerActivity.this, LoginActivity.class);
        intent.putExtra(getString(R.string.quene_action_type), action.toString());
        startActivity(intent);
    }

    /**
     * True only for an index inside the list whose element is non-null. With three episodes, -1
     * and 3 are rejected; any index is rejected when the list is null or empty.
     */
    private boolean isValidIndex(int index) {
        boolean result = false;
        if (null != episodes && !episodes.isEmpty()) {
            int size = episodes.size();
            if (index >= 0 && index < size && null != episodes.get(index)) {
                result = true;
            }
        }
        return result;
    }

    private void initEmojiList() {
        LinearLayoutManager rv = new LinearLayoutManager(this);
        rv.setOrientation(LinearLayoutManager.HORIZONTAL);
        emojiRecyclerview.setLayoutManager(rv);
        emojiAdapter = new EmojiListAdapter();
        emojiRecyclerview.setAdapter(emojiAdapter);
    }

    /**
     * Subscribes first and then posts PlayRequestEvent, so anything posted in reply on the same
     * subject reaches dispatchEvent. onPause and onStop dispose this subscription, and onResume
     * calls this method again.
     */
    private void subscribeEvents() {
        PlayerEventBus eventBus = PlayerEventBus.INSTANCE;
        playbackSubscription = eventBus.getSubject().subscribe(event -> dispatchEvent(event));
        eventBus.postEvent(new PlayRequestEvent());
    }

    private void hideMoreOption() {
        if (moreOptionLayout.getVisibility() == View.VISIBLE) {
            moreOptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Events with no registered listener are ignored. The payload is passed on uncast, and each
     * listener casts it to its own type.
     */
    private void dispatchEvent(AudioEvent event) throws Exception {
        if (null != eventListeners && eventListeners.containsKey(event.getClass())) {
            eventListeners.get(event.getClass()).onEvent(event.getPayload());
        }
    }

    /**
     * Applies the chosen speed and returns it.
     */
    private float applySpeed(List<String> speedList, int position) {
        // An entry such as "1.5" becomes 1.5f. That value is shown on the button, stored in the
        // view model and posted as a SpeedEvent. A non-numeric entry makes parseFloat throw
        // NumberFormatException.
        String speed = speedList.get(position);
        float speedRate = Float.parseFloat(speed);
        btnPlayerSpeed.setText(getString(R.string.player_speed_rate, String.valueOf(speedRate)));
        playlistManager.setSpeedRate(speedRate);
        PlayerEventBus.INSTANCE.postEvent(new SpeedEvent(speedRate));

        return speedRate;
    }

    /**
     * Closes the player with a downward slide, then 150 ms later opens EpisodeSingleActivity for
     * the episode at currentIndex, passing its id as eps_id. ClickDebouncer drops rapid repeat
     * taps.
     */
    private void openEpisodePage(View view) {
        if (ClickDebouncer.isRapidClick()) {
            // prevent rapid click
            return;
        }
        finish();
        overridePendingTransition(0, R.anim.slide_in_down);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EpisodeItem episode = playlistManager.getEpisode(currentIndex);
                JsonBuilder builder = JsonBuilder.create();
                builder.putInt(PageEvent.ParamKey.E_ID.getKey(), episode.getEpisodeId());
                final JSONObject payLoad = builder.toJson();
                d.a.a.a.a().I(PlayerEvent.PLAYER_E_TITLE.getKey(), payLoad);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("eps_id", episode.getEpisodeId());
                intent.setClass(PlayerActivity.this, EpisodeSingleActivity.class);
                intent.putExtras(bundle);
                androidx.core.content.ContextCompat.startActivity(PlayerActivity.this, intent, null);
                overridePendingTransition(R.anim.slide_in_up, 0);
            }
        }, 150);
    }

    /**
     * Follows the same sequence as openEpisodePage, but opens ProgramSingleActivity with a
     * ProgramItem built from only the episode's program id. The item is stored under the
     * ProgramItem class name.
     */
    private void openProgramPage(View view) {
        if (ClickDebouncer.isRapidClick()) {
            // prevent rapid click
            return;
        }
        finish();
        overridePendingTransition(0, R.anim.slide_in_down);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EpisodeItem episode = playlistManager.getEpisode(currentIndex);
                JsonBuilder builder = JsonBuilder.create();
                builder.putInt(PageEvent.ParamKey.P_ID.getKey(), episode.getProgramId());
                final JSONObject payLoad = builder.toJson();
                d.a.a.a.a().I(PlayerEvent.PLAYER_P_TITLE.getKey(), payLoad);

                Intent intent = new Intent();
                ProgramItem program = new ProgramItem.Builder()
                        .id(episode.getProgramId()).build();
                intent.putExtra(ProgramItem.class.getName(), program);
                intent.setClass(PlayerActivity.this, ProgramSingleActivity.class);
                androidx.core.content.ContextCompat.startActivity(PlayerActivity.this, intent, null);
                overridePendingTransition(R.anim.slide_in_up, 0);
            }
        }, 150);

    }

    /**
     * Does nothing for an invalid index. Otherwise it shows the pause button and spinner, locks
     * the controls and posts a PlayEvent; the next PlaylistEvent snapshot unlocks them or shows
     * the error dialog.
     */
    private void playCurrent() {
        if (isValidIndex(currentIndex)) {
            //disable all controls on loading
            showLoading(true);
            setControlsEnabled(true);
            showPauseButton();
            PlayerEventBus.INSTANCE.postEvent(new PlayEvent(currentIndex));
        }
    }

    /**
     * True loads the saved drawable into the button through Glide; false loads the unsaved one.
     */
    private void updateListenLaterIcon(boolean result) {
        int imgRes = result ? R.drawable.btn_minplayer_save_s : R.drawable.btn_minplayer_save_n;
        GlideRequestFactory.getGlideRequestsForActivity(this)
                .load(imgRes)
                .into(btnListenLater);
    }

    /**
     * Resets the position and time labels to zero, then fills the titles, emoji list and
     * listen-later icon for the given episode. The seek bar's max stays as it was until the next
     * progress update.
     */
    private void bindEpisode(EpisodeItem episode) {
        timeLeft.setText("00:00");
        timeElapsed.setText(TimeFormatter.formatSeconds(0));
        currentPosition = 0;
        seekBar.setProgress(0);
        tvEpsTilte.setText(episode.getEpisodeTitle());
        tvProgramTitle.setText(episode.getProgramTitle());

        emojiAdapter.setSource(TAG);
        emojiAdapter.setEpisodeItem(episode);

        LinearLayoutManager rv = new LinearLayoutManager(this);
        rv.setOrientation(LinearLayoutManager.HORIZONTAL);
        emojiRecyclerview.setLayoutManager(rv);
        emojiRecyclerview.setAdapter(emojiAdapter);

        updateListenLaterIcon(episode.isHasListenLater());
    }

    /**
     * Keeps the seek bar's max and shows all of it as remaining. With max 600, elapsed shows 0
     * seconds and remaining shows 600 seconds, both formatted.
     */
    private void resetProgress() {
        int currentMax = seekBar.getMax();
        seekBar.setProgress(0);
        currentPosition = 0;
        timeElapsed.setText(TimeFormatter.formatSeconds(0));
        timeLeft.setText(TimeFormatter.formatSeconds(currentMax));
    }

    /**
     * Must run in onCreate before any snapshot arrives, because showErrorDialog and cancelPlayback
     * read errorDialog with no null check. The window is MATCH_PARENT (-1) wide and R.dimen.abs195
     * tall, and a tap outside does not close it.
     */
    private void initErrorDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.on_media_error, null);
        errorDialog = new Dialog(this, R.style.Dialog);
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.getWindow().setContentView(dialogView);
        errorDialog.getWindow().setLayout(-1, (int) getResources().getDimensionPixelSize(R.dimen.abs195));

        Button popBtnCancel = (Button) errorDialog.findViewById(R.id.cancel_pop_btn);
        popBtnCancel.setOnClickListener(new View.OnClickListener() {
            // Cancel drops scheduled retries, resets the play button's drawable, closes the dialog
            // and unlocks the controls.
            @Override
            public void onClick(View view) {
                hideMoreOption();
                handler.removeCallbacksAndMessages(null);
                playBtn.applyStateDrawable();
                cancelPlayback();
                playBtn.setClickable(true);
            }
        });
        //Changing color in Dialog button when user click it

        popBtnCancel.setOnTouchListener(new View.OnTouchListener() {
            // Darkens the text while the button is pressed and restores it on any other action.
            // Returning false lets the click listener still fire.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    popBtnCancel.setTextColor(
                            androidx.core.content.res.ResourcesCompat.getColor(
                                    getResources(), R.color.evdeviaPurple3,
                                    null));
                } else {
                    popBtnCancel.setTextColor(
                            androidx.core.content.res.ResourcesCompat.getColor(
                                    getResources(), R.color.evdeviaPurple1, null));
                }
                return false;
            }
        });

        Button popBtnRetry = (Button) errorDialog.findViewById(R.id.retry);
        popBtnRetry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    popBtnRetry.setTextColor(
                            androidx.core.content.res.ResourcesCompat.getColor(
                                    getResources(), R.color.evdeviaPurple3,
                                    null));

                } else {
                    popBtnRetry.setTextColor(
                            androidx.core.content.res.ResourcesCompat.getColor(
                                    getResources(), R.color.evdeviaPurple1, null));
                }
                return false;
            }
        });

        // Retry makes two attempts: retryPlay right away, and retryPlayRunnable five seconds
        // later. The later one is skipped if a non-error snapshot, Cancel or onPause clears the
        // handler first.
        popBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMoreOption();
                showLoading(true);
                handler.postDelayed(retryPlayRunnable, 5000);
                errorDialog.dismiss();
                retryPlay();
            }
        });
    }

    private void initTitleClicks() {
        tvEpsTilte.setOnClickListener((view) -> {
            openEpisodePage((View) view);
        });

        tvProgramTitle.setOnClickListener((view) -> {
            openProgramPage((View) view);
        });
    }

    /**
     * A touch on the main layout closes the more-options panel. Returning false leaves the touch
     * to normal handling.
     */
    private void initTouchDismiss() {
        mainPlayerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int id = view.getId();

                if (id != R.id.btn_report && id != R.id.btn_share) {
                    hideMoreOption();
                }
                return false;
            }
        });
    }

    /**
     * Moves the pager to the view model's selected index 100 ms after being called. It uses a
     * local Handler, so onPause does not clear this post.
     */
    private void scrollToCurrentPage() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(playlistManager.getSelectedIndex());
            }
        }, 100);
    }

    /**
     * The adapter is built on the initial empty list; initSeekBar later gives it the view model's
     * episodes and reattaches it.
     */
    private void initViewPager() {
        pagerAdapter = new EpisodePagerAdapter(getSupportFragmentManager(), episodes);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, new CardPageTransformer(this));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean isUserSwiping;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                viewPager.setCurrentItem(index);
                // isUserSwiping is set only by a drag in onPageScrollStateChanged, so only swipes,
                // not setCurrentItem calls from snapshots, pick one of the two swipe keys. The
                // direction compares the new index with currentIndex before it is overwritten
                // below.
                if (isUserSwiping) {
                    isUserSwiping = false;
                    if (index - currentIndex > 0) {
                        d.a.a.a.a().H(PlayerEvent.PLAYER_LASTEP_SWIPE.getKey());
                    } else {
                        d.a.a.a.a().H(PlayerEvent.PLAYER_NEXTEP_SWIPE.getKey());
                    }
                }
                currentIndex = index;
                if (isValidIndex(currentIndex)) {
                    playlistManager.setSelectedIndex(index);
                    bindEpisode(episodes.get(index));
                    // Changing page while PLAYING or LOADING starts the newly shown episode; when
                    // paused or stopped, the page only rebinds.
                    if (PlayerState.PLAYING == playState || PlayerState.LOADING == playState) {
                        playCurrent();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isUserSwiping = true;
                }
            }
        });
    }

    private void showLoading(boolean show) {
        if (show) {
            episodeLoading.setVisibility(View.VISIBLE);
        } else {
            episodeLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Retries only when the list is non-empty; playCurrent still checks the index itself.
     */
    private void retryPlay() {
        if (null != episodes && !episodes.isEmpty()) {
            playCurrent();
        }
    }

    /**
     * Clears any pending retry, unlocks the controls and closes the error dialog if it is open.
     */
    private void cancelPlayback() {
        handler.removeCallbacksAndMessages(null);
        setControlsEnabled(false);
        if (errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * Runs on every resume and reloads the list and selected index from the view model, so changes
     * made while the screen was away appear. When the list is null it returns before the speed
     * label and seek listener are set up.
     */
    private void initSeekBar() {
        episodes = playlistManager.getEpisodes();
        currentIndex = playlistManager.getSelectedIndex();

        if (episodes == null) {
            return;
        } else if (isValidIndex(currentIndex)) {
            bindEpisode(episodes.get(currentIndex));

            if (pagerAdapter != null) {
                List<EpisodeItem> list = playlistManager.getEpisodes();
                pagerAdapter.setEpisodes(list);
                viewPager.setAdapter(pagerAdapter);
            }
        }

        btnPlayerSpeed.setText(getString(R.string.player_speed_rate, playlistManager.getSpeedRate()));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags while PLAYING or PAUSE post a SeekEvent, in seconds. With max
                // 300 and a drag to 120, elapsed shows 120 and remaining 180, both formatted.
                // Changes set by progressListener have fromUser false and post nothing.
                if (fromUser && (PlayerState.PLAYING.equals(playState) || PlayerState.PAUSE.equals(playState))) {
                    PlayerEventBus.INSTANCE.postEvent(new SeekEvent(currentIndex, progress));

                    int max = seekBar.getMax();
                    timeElapsed.setText(TimeFormatter.formatSeconds(progress));
                    timeLeft.setText(TimeFormatter.formatSeconds(max - progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The end of a drag is reported only while PLAYING, and only for a valid index.
                if (PlayerState.PLAYING.equals(playState)) {
                    if (!isValidIndex(currentIndex)) {
                        return;
                    }
                    EpisodeItem currentEpisodeItem = playlistManager.getEpisodes().get(currentIndex);
                    JsonBuilder builder = JsonBuilder.create();
                    builder.putInt(PageEvent.ParamKey.E_ID.getKey(), currentEpisodeItem.getEpisodeId());
                    final JSONObject payLoad = builder.toJson();
                    d.a.a.a.a().I(PlayerEvent.PLAYER_DRAGTIMELINE.getKey(), payLoad);
                }
            }
        });
    }

    /**
     * Shows the panel, then hides it after five seconds through a local Handler, so onPause does
     * not cancel the hide.
     */
    @OnClick
    public void clickMoreOption() {
        if (playlistManager != null && playlistManager.getEpisodes() != null) {
            EpisodeItem currentEpisodeItem = playlistManager.getEpisodes().get(currentIndex);
            JsonBuilder builder = JsonBuilder.create();
            builder.putInt(PageEvent.ParamKey.E_ID.getKey(), currentEpisodeItem.getEpisodeId());
            d.a.a.a.a().I(PlayerEvent.PLAYER_MORE.getKey(), builder.toJson());
            moreOptionLayout.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    moreOptionLayout.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    @OnClick
    public void clickReportBtn() {
        // Send click event
        EpisodeItem currentEpisodeItem = playlistManager.getEpisodes().get(currentIndex);
        JsonBuilder builder = JsonBuilder.create();
        builder.putInt(PageEvent.ParamKey.E_ID.getKey(), currentEpisodeItem.getEpisodeId());
        d.a.a.a.a().I(PlayerEvent.PLAYER_REPORT.getKey(), builder.toJson());

        moreOptionLayout.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setClass(this, ProblemReportActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the chooser with request code 55661, which onActivityResult matches to tell whether
     * sharing completed.
     */
    @OnClick
    public void clickShareBtn() {
        EpisodeItem currentEpisodeItem = playlistManager.getEpisodes().get(currentIndex);
        JsonBuilder builder = JsonBuilder.create();
        builder.putInt(PageEvent.ParamKey.E_ID.getKey(), currentEpisodeItem.getEpisodeId());
        d.a.a.a.a().I(PlayerEvent.PLAYER_SHARE.getKey(), builder.toJson());

        moreOptionLayout.setVisibility(View.GONE);
        String templateString = this.getResources().getString(R.string.share_template);
        ShareUtils.Companion companionObject  = ShareUtils.Companion;
        Intent shareIntent = companionObject.shareEpisode(templateString, currentEpisodeItem);
        startActivityForResult(Intent.createChooser(shareIntent, this.getString(R.string.share)), 55661);
    }

    /**
     * When not logged in, opens login with the save queued. Otherwise the saved flag chooses
     * between adding and removing. The flag changes only in the asynchronous success callbacks, so
     * a save started here does not also trigger the removal check below it.
     */
    @OnClick
    public void doListenlater() {
        if (ClickDebouncer.isRapidClick()) {
            // prevent rapid click
            return;
        }
        final EpisodeItem episodeItem = playlistManager.getEpisode(currentIndex);
        if (!playlistManager.isLoggedIn()) {
            openLoginForListenLater(episodeItem);
            return;
        }
        if (!episodeItem.isHasListenLater()) {
            addListenLater(episodeItem);
        }
        if (episodeItem.isHasListenLater()) {
            removeListenLater(episodeItem);
        }
    }

    /**
     * Calls onBackPressed and then finishes, so the player closes even when onBackPressed opened
     * MainTabActivity.
     */
    @OnClick
    public void navBack() {
        hideMoreOption();
        d.a.a.a.a().H(PlayerEvent.PLAYER_CLOSEPLAYER.getKey());
        onBackPressed();
        overridePendingTransition(0, R.anim.slide_in_down);   // 有向下滑出的效果
        finish();
    }

    /**
     * Code 55661 is the share chooser from clickShareBtn. RESULT_OK and any other result select
     * different event keys.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 55661) {
            if (resultCode == RESULT_OK) {
                d.a.a.a.a().H(PlayerEvent.PLAYER_SUCSSED.getKey());
            } else {
                d.a.a.a.a().H(PlayerEvent.PLAYER_CANCEL.getKey());
            }
        }
    }

    /**
     * Seeks only while PLAYING, by subtracting 15 from currentPosition. No lower bound is applied
     * here, so at 10 s the event carries -5.
     */
    @OnClick
    public void onBack15(View target) {
        hideMoreOption();
        if (isValidIndex(currentIndex)) {
            JsonBuilder builder = JsonBuilder.create();
            builder.putInt(PageEvent.ParamKey.E_ID.getKey(), playlistManager.getEpisodes().get(currentIndex).getEpisodeId());
            final JSONObject payLoad = builder.toJson();
            d.a.a.a.a().I(PlayerEvent.PLAYER_BACK15S.getKey(), payLoad);

            if (PlayerState.PLAYING.equals(playState)) {
                int donePositionInSecond = currentPosition - 15;
                PlayerEventBus.INSTANCE.postEvent(new SeekEvent(currentIndex, donePositionInSecond));
            }
        }
    }

    /**
     * With a from_page extra, the first back press starts MainTabActivity instead of the default
     * back action. Later presses, and any launch without that extra, use the default.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            super.onBackPressed();
            return;
        }

        String fromPage = bundle.getString("from_page");
        if (fromPage == null) {
            super.onBackPressed();
        } else if (firstBackPress) {
            firstBackPress = false;

            Intent intent = new Intent(PlayerActivity.this, MainTabActivity.class);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This local currentIndex is the speed's position in the list, not the episode index. It is
     * found by exact string match on the stored rate: 1.5f looks up "1.5", and a miss passes -1 to
     * the dialog.
     */
    @OnClick
    public void onBtnPlayerSpeedClicked(View view) {
        hideMoreOption();
        String[] targetArray = getResources().getStringArray(R.array.player_speed_list).clone();
        List<String> speedList = Arrays.asList(targetArray);
        int currentIndex = speedList.indexOf(String.valueOf(playlistManager.getSpeedRate()));

        PlayerSpeedDialog dialog = new PlayerSpeedDialog(currentIndex, speedList, (index) -> {
            return applySpeed(speedList, index);
        });
        dialog.show(getSupportFragmentManager(), "player_speed_dialog");
    }

    /**
     * Order matters here. The view model must exist before any listener runs, listeners are
     * registered before onResume subscribes, and the error dialog is built before a snapshot can
     * show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        playlistManager = ViewModelProviders.of(this).get(ListenLaterViewModel.class);

        startService(new Intent(getApplicationContext(), AudioService.class));
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);

        eventListeners.put(AudioDurationUpdated.class, progressListener);
        eventListeners.put(PlaylistEvent.class, playlistListener);

        // First request the latest state
        PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());

        initViewPager();

        initTouchDismiss();

        initEmojiList();

        initErrorDialog();

        initTitleClicks();
    }

    /**
     * Clears the save-result subscriptions; the event-bus subscription is disposed earlier, in
     * onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != disposables) {
            disposables.clear();
        }
    }

    /**
     * The hardware back key follows the same path as navBack: close the panel, call onBackPressed,
     * slide down, then finish. Returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideMoreOption();
                onBackPressed();
                overridePendingTransition(0, R.anim.slide_in_down);
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Seeks only while PLAYING, by adding 15 to currentPosition. No upper bound against the
     * duration is applied here.
     */
    @OnClick
    public void onNext15(View target) {
        hideMoreOption();
        if (isValidIndex(currentIndex)) {
            JsonBuilder builder = JsonBuilder.create();
            builder.putInt(PageEvent.ParamKey.E_ID.getKey(), playlistManager.getEpisodes().get(currentIndex).getEpisodeId());
            final JSONObject payLoad = builder.toJson();
            d.a.a.a.a().I(PlayerEvent.PLAYER_NEXT15S.getKey(), payLoad);

            if (PlayerState.PLAYING.equals(playState)) {
                int donePositionInSecond = currentPosition + 15;
                PlayerEventBus.INSTANCE.postEvent(new SeekEvent(currentIndex, donePositionInSecond));
            }
        }
    }

    /**
     * Disposes the bus subscription so events stop while the screen is hidden, and cancels any
     * pending retry; onResume subscribes again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        playbackSubscription.dispose();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts PauseEvent even when the index is invalid. The play button and spinner show at once,
     * and the controls stay locked until the next snapshot.
     */
    @OnClick
    public void onPauseClicked(View view) {
        hideMoreOption();
        if (isValidIndex(currentIndex)) {
            JsonBuilder builder = JsonBuilder.create();
            builder.putInt(PageEvent.ParamKey.E_ID.getKey(), playlistManager.getEpisodes().get(currentIndex).getEpisodeId());
            final JSONObject payLoad = builder.toJson();
            d.a.a.a.a().I(PlayerEvent.PLAYER_PAUSE.getKey(), payLoad);
        }
        // disable all controls on loading
        showLoading(true);
        setControlsEnabled(true);
        showPlayButton();
        PlayerEventBus.INSTANCE.postEvent(new PauseEvent());
    }

    /**
     * Does nothing for an invalid index, which playCurrent would also reject.
     */
    @OnClick
    public void onPlayClicked() {
        hideMoreOption();
        if (isValidIndex(currentIndex)) {
            JsonBuilder builder = JsonBuilder.create();
            builder.putInt(PageEvent.ParamKey.E_ID.getKey(), playlistManager.getEpisodes().get(currentIndex).getEpisodeId());
            final JSONObject payLoad = builder.toJson();
            d.a.a.a.a().I(PlayerEvent.PLAYER_PLAY.getKey(), payLoad);

            playCurrent();
        }
    }

    /**
     * Subscribes and requests state first, then reloads the list and index, then schedules the
     * pager move.
     */
    @Override
    protected void onResume() {
        super.onResume();
        subscribeEvents();
        initSeekBar();
        scrollToCurrentPage();

        JsonBuilder builder = JsonBuilder.create();
        builder.putString(PageEvent.ParamKey.VIEW.getKey(), PageEvent.ScreenEvent.PLAYER.getKey());
        final JSONObject payLoad = builder.toJson();
        d.a.a.a.a().I(PageEvent.PAGE_VIEW.getKey(), payLoad);
    }

    /**
     * Disposing a subscription that onPause already disposed has no effect.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (playbackSubscription != null) playbackSubscription.dispose();
    }
}
