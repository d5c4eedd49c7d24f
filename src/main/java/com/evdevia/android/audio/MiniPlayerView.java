/*
 * Drives a single app-wide mini player bar. A lazily built singleton subscribes to PlayerEventBus
 * when constructed, and dispatchEvent routes PlaylistEvent and AudioDurationUpdated payloads to
 * two listeners that update titles, buttons, seek bar and visibility. attach must run first: it
 * binds the views inside a container and creates the error dialog for the host activity, and until
 * then container and the view fields are null. User clicks go back out on the same bus as
 * PauseEvent, PlayEvent or PlayRequestEvent, and each received snapshot is re-posted on
 * GenericEventBus. A Handler holds the delayed retry that the error dialog starts, and several
 * paths cancel it.
 */
package com.evdevia.android.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevia.android.R;
import com.evdevia.android.activity.player.PlayerActivity;
import com.evdevia.android.audio.event.AudioDurationUpdated;
import com.evdevia.android.audio.event.AudioEvent;
import com.evdevia.android.audio.event.EventListener;
import com.evdevia.android.audio.event.PauseEvent;
import com.evdevia.android.audio.event.PlayEvent;
import com.evdevia.android.audio.event.PlayRequestEvent;
import com.evdevia.android.audio.event.PlaylistEvent;
import com.evdevia.android.audio.service.PlayerState;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.util.tracking.events.PageEvent;

import d.a.a.a;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiniPlayerView {
    @BindView(R.id.mini_player_play_btn)ImageButton miniPlayerPlayBtn;
    @BindView(R.id.mini_player_pause_btn)ImageButton miniPlayerPauseBtn;
    @BindView(R.id.mini_player_episode_title)TextView miniPlayerEpisodeTitle;
    @BindView(R.id.mini_player_program_title)TextView miniPlayerProgramTitle;
    @BindView(R.id.mini_player_seek_bar)SeekBar miniPlayerSeekBar;
    @BindView(R.id.mini_player_go_top)LinearLayout miniPlayerGoTop;
    @BindView(R.id.mini_player_up)ImageView miniPlayerUp;
    @BindView(R.id.mini_player_loading)ProgressBar miniPlayerLoading;

    /**
     * -1 means no episode is selected, and play() sends it as-is until a snapshot sets the index.
     */
    private int currentIndex = -1;
    private List<EpisodeItem> episodes;
    /**
     * State of the previous snapshot; the playback listener compares against it before overwriting
     * it at its end.
     */
    private PlayerState playbackState = PlayerState.IDLE;
    private long lastClickTime;
    private View container;
    private Activity activity;
    private Dialog errorDialog;

    /**
     * Bound to the Looper of the thread that first calls getInstance, which must have one; every
     * retry and every cancellation goes through this handler.
     */
    private Handler handler = new Handler();
    /**
     * Runs 500 ms after Retry is tapped unless cancelled first. Because of the ERROR check, it
     * requests state and resumes the current index only while the last snapshot still reported an
     * error.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                setControlState(ControlState.LOADING);
                if (PlayerState.ERROR.equals(playbackState)) {
                    PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());
                    play();
                }
            } catch (Exception e) {}
        }
    };

    /**
     * Keyed by exact event class and filled once by registerListeners.
     */
    Map<Class<? extends AudioEvent>, EventListener> listeners = new HashMap<>();

    /**
     * The lookup uses the event's runtime class, so a subclass of a registered event finds no
     * listener; unregistered events are dropped.
     */
    private void dispatchEvent(AudioEvent event) throws Exception {
        if (listeners.containsKey(event.getClass())) {
            listeners.get(event.getClass()).onEvent(event.getPayload());
        }
    }

    /**
     * Applies a playlist snapshot, and a null payload hides the bar. Titles are set and the bar
     * shown only when the index lies inside a non-empty list: index 2 of 3 episodes passes, while
     * -1 or 3 leaves visibility and titles as they were.
     */
    private EventListener playbackListener = new EventListener() {
        @Override
        public void onEvent(Object object) {
            if (object != null) {
                PlaylistEvent.PlaybackSnapshot playbackSnapshot = (PlaylistEvent.PlaybackSnapshot) object;
                // Leaving ERROR cancels any pending retry and closes the dialog while the bar is
                // still shown. The hide here is undone below when the snapshot holds a valid
                // episode.
                if (PlayerState.ERROR.equals(playbackState)) {
                    if (!PlayerState.ERROR.equals(playbackSnapshot.getState())) {
                        handler.removeCallbacksAndMessages(null);
                        hideErrorDialog();
                    }
                    hideMiniPlayer();
                }
                PlayerState state = playbackSnapshot.getState();
                episodes = playbackSnapshot.getEpisodes();
                currentIndex = playbackSnapshot.getIndex();
                if (episodes != null && !episodes.isEmpty() && currentIndex >=0 && currentIndex < episodes.size()) {
                    showMiniPlayer();
                    miniPlayerProgramTitle.setText(episodes.get(currentIndex).getProgramTitle());
                    miniPlayerEpisodeTitle.setText(episodes.get(currentIndex).getEpisodeTitle());
                }

                // Re-published for GenericEventBus subscribers before the buttons change.
                GenericEventBus.INSTANCE.postEvent(playbackSnapshot);

                // Each state shows the button for the opposite action: PLAYING shows pause, while
                // STOP, PAUSE and ERROR show play. A state with no case, such as IDLE, leaves the
                // buttons untouched.
                switch (state){
                    case STOP:
                        showPausedState();
                        break;
                    case PLAYING:
                        showPlayingState();
                        break;
                    case LOADING:
                        setControlState(ControlState.LOADING);
                        break;
                    case PAUSE:
                        showPausedState();
                        break;
                    case ERROR:
                        showPausedState();
                        showErrorDialog();
                        break;
                }
                // Saved last so that the ERROR check at the top of the next call sees this
                // snapshot's state.
                playbackState = playbackSnapshot.getState();
            } else {
                hideMiniPlayer();
            }
        }
    };

    private int progress = 0;

    private EventListener progressListener = new EventListener() {
        @Override
        public void onEvent(Object object) {
            AudioDurationUpdated.PlaybackProgress progressObj = (AudioDurationUpdated.PlaybackProgress) object;
            // Progress for any index other than the current one is ignored, so another episode's
            // updates never move this bar.
            if (progressObj.getIndex() == currentIndex) {
                progress = progressObj.getPosition();
                miniPlayerSeekBar.setProgress(progress);
                miniPlayerSeekBar.setMax(progressObj.getDuration());
                miniPlayerSeekBar.setSecondaryProgress(progressObj.getSecondary());
            }
        }
    };


    private final Disposable subscription;

    /**
     * Holder idiom: the instance, with its Handler and bus subscription, is built on the first
     * getInstance call, and class initialization prevents it from being built twice.
     */
    private static class SingletonHolder {
        private static final MiniPlayerView instance = new MiniPlayerView();
    }

    private enum ControlState {
        PLAY,
        PAUSE,
        LOADING
    }

    /**
     * Both click handlers open the full player after the rapid-click check and differ only in the
     * key they report.
     */
    private void onUpClick(View view) {
        if (isRapidClick()) {
            return;
        }
        a.a().H(PageEvent.MiniPlayerEvent.MINIPLAYER_OPENPLAYER_CLICKUP.getKey());
        openPlayerActivity();
    }

    private void onGoTopClick(View view) {
        if (isRapidClick()) {
            return;
        }
        a.a().H(PageEvent.MiniPlayerEvent.MINIPLAYER_OPENPLAYER.getKey());
        openPlayerActivity();
    }

    private void bindClickListeners() {
        miniPlayerUp.setOnClickListener(view -> onUpClick(view));

        miniPlayerGoTop.setOnClickListener(view -> onGoTopClick(view));
    }

    private void showPlayingState() {
        setControlState(ControlState.PAUSE);
    }

    private void showPausedState() {
        setControlState(ControlState.PLAY);
    }

    /**
     * Height is set as well as visibility because hideMiniPlayer zeroes it, and requestLayout
     * makes the changed layout params take effect.
     */
    private void showMiniPlayer() {
        container.setVisibility(View.VISIBLE);
        container.getLayoutParams().height = container.getResources()
                .getDimensionPixelSize(R.dimen.abs70);
        container.requestLayout();
    }

    /**
     * Does nothing while the bar is off screen, which is why the playback listener calls it before
     * hideMiniPlayer. It also cancels any pending retry.
     */
    private void hideErrorDialog() {
        if (errorDialog != null && container.isShown()) {
            handler.removeCallbacksAndMessages(null);
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
        }
    }

    /**
     * Exactly one of play, pause or spinner is visible; the others become INVISIBLE and keep their
     * space.
     */
    private void setControlState(ControlState state) {
        switch (state) {
            case PLAY:
                miniPlayerPlayBtn.setVisibility(View.VISIBLE);
                miniPlayerPauseBtn.setVisibility(View.INVISIBLE);
                miniPlayerLoading.setVisibility(View.INVISIBLE);
                break;
            case PAUSE:
                miniPlayerPlayBtn.setVisibility(View.INVISIBLE);
                miniPlayerPauseBtn.setVisibility(View.VISIBLE);
                miniPlayerLoading.setVisibility(View.INVISIBLE);
                break;
            case LOADING:
                miniPlayerPlayBtn.setVisibility(View.INVISIBLE);
                miniPlayerPauseBtn.setVisibility(View.INVISIBLE);
                miniPlayerLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shown only while the bar is on screen and the dialog exists; after openPlayerActivity nulls
     * it, errors show no dialog until attach runs again.
     */
    private void showErrorDialog() {
        if (container.isShown()) {
            if (errorDialog != null && !errorDialog.isShowing()) {
                errorDialog.show();
            }
        }
    }

    public static MiniPlayerView getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Cancels the retry and drops the dialog before leaving, then asks for current state and
     * starts the player screen; the transition override has to come after startActivity.
     */
    private void openPlayerActivity() {
        handler.removeCallbacksAndMessages(null);
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        Intent intent = new Intent(container.getContext(), PlayerActivity.class);
        PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());
        container.getContext().startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
    }

    private void hideMiniPlayer() {
        container.setVisibility(View.GONE);
        container.getLayoutParams().height = 0;
        container.requestLayout();
    }

    /**
     * Builds one dialog per attach against the host activity. Cancel only resets to the play
     * button and closes the dialog, while Retry shows the spinner and schedules retryRunnable.
     */
    private void createErrorDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(
                R.layout.on_media_error, null);
        errorDialog = new Dialog(activity, R.style.Dialog);
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.getWindow().setContentView(layout);
        errorDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources()
                        .getDimensionPixelSize(R.dimen.abs195));
        Button cancelBtn = (Button) errorDialog
                .findViewById(R.id.cancel_pop_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPausedState();
                hideErrorDialog();
            }
        });
        Button retry = (Button) errorDialog.findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setControlState(ControlState.LOADING);
                hideErrorDialog();
                // Posted after hideErrorDialog, which clears every handler callback; the reverse
                // order would cancel this retry at once.
                handler.postDelayed(retryRunnable, 500);
            }
        });
    }

    private void registerListeners() {
        listeners.put(PlaylistEvent.class, playbackListener);
        listeners.put(AudioDurationUpdated.class, progressListener);
    }

    /**
     * PlayerEventBus does not replay past events, so this request is how the bar asks for state
     * after subscribing.
     */
    public void requestPlaybackState() {
        PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());
    }

    @OnClick(R.id.mini_player_pause_btn) public void pause() {
        a.a().H(PageEvent.MiniPlayerEvent.MINIPLAYER_PAUSE.getKey());
        PlayerEventBus.INSTANCE.postEvent(new PauseEvent());
    }

    @OnClick(R.id.mini_player_play_btn) public void play() {
        a.a().H(PageEvent.MiniPlayerEvent.MINIPLAYER_PLAY.getKey());
        // Sends currentIndex, which is -1 until a snapshot arrives.
        PlayerEventBus.INSTANCE.postEvent(new PlayEvent(currentIndex));
    }

    /**
     * Must run before any playback event reaches the listeners, since they use the bound views and
     * container. The bar starts hidden, so only a later snapshot with a valid index can reveal it,
     * and the disabled seek bar only displays progress.
     */
    public void attach(View container, Activity activity) {
        this.container = container;
        this.activity = activity;
        ButterKnife.bind(this, container);
        createErrorDialog();
        miniPlayerSeekBar.setEnabled(false);
        miniPlayerSeekBar.setPadding(0, 0, 0, 0);
        hideMiniPlayer();
        bindClickListeners();
        requestPlaybackState();
    }

    // Treats a click within two seconds of the previous accepted one as a repeat.
    public boolean isRapidClick() {
        // Example: with the last accepted click at 10,000 ms, a click at 11,500 gives 1,500 and is
        // rejected without moving lastClickTime, so a click at 12,100 gives 2,100 and passes. A
        // zero or negative gap, as after a clock change, also passes.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Listeners are registered before subscribing so that the very first dispatched event finds
     * them.
     */
    private MiniPlayerView() {
        registerListeners();
        subscription = PlayerEventBus.INSTANCE.getSubject().subscribe(event -> dispatchEvent(event));
    }
}
