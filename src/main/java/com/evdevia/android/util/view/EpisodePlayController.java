/*
 * Drives one episode's play/pause button. It starts the audio service when needed, sends play or
 * pause requests over the player event bus, records tracking events, and redraws the button from
 * playback snapshots. Callers build it with Builder, set the button, then call bindClickListener
 * and registerListener, and call release when done. registerListener subscribes playbackListener,
 * whose snapshots fill the episode and playState fields that isCurrentEpisode and pausePlayback
 * read. The playing flag, set by startPlayback and updateView, decides whether a click plays or
 * pauses.
 */
package com.evdevia.android.util.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.evdevia.android.R;
import com.evdevia.android.activity.player.PlayerActivity;
import com.evdevia.android.audio.GenericEventBus;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.PauseEvent;
import com.evdevia.android.audio.event.PlaylistEvent;
import com.evdevia.android.audio.event.PlayRequestEvent;
import com.evdevia.android.audio.service.AudioService;
import com.evdevia.android.audio.service.PlayerState;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.android.util.EventKeyProvider;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.UiSettings;
import com.evdevia.android.util.EpisodeTracker;
import com.evdevia.android.util.tracking.events.PageEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import org.json.JSONObject;

public class EpisodePlayController {

  /**
   * Local record of whether this episode is playing; it decides whether a click plays or pauses.
   */
  private boolean playing = false;
  private int episodeId;
  /**
   * Episode from the latest snapshot, null until one arrives; it is compared with episodeId to
   * tell whether this controller's episode is the one loaded.
   */
  private EpisodeItem episode;
  private Context context;
  private SubscribeButton button;
  /**
   * Tracking keys chosen by applySourceIcons from the source name.
   */
  private EventKeyProvider playIcon;
  private EventKeyProvider pauseIcon;
  private List<EpisodeItem> episodes;
  private String sourceName;
  private int sourcePosition;
  /**
   * Last state from a snapshot; null until the subscription made by registerListener delivers one.
   */
  private PlayerState playState;
  /**
   * Subscription handle from registerListener, disposed by release.
   */
  private Disposable player;

  public static final class Builder {

    private int episodeId;
    private String sourceName;
    private Context context;
    private int sourcePosition;
    private List<EpisodeItem> episodes;

    /**
     * Unset builder fields keep Java defaults (0 or null) when copied into the controller.
     */
    public EpisodePlayController build() {
      EpisodePlayController playController = new EpisodePlayController();
      playController.setSourcePosition(sourcePosition);
      playController.setSourceName(sourceName);
      playController.setEpisodeId(episodeId);
      playController.setEpisodes(episodes);
      playController.setContext(context);
      return playController;
    }

    public Builder episodeId(int id) {
      this.episodeId = id;
      return this;
    }

    public Builder sourceName(String name) {
      this.sourceName = name;
      return this;
    }

    public Builder context(Context context) {
      this.context = context;
      return this;
    }

    public Builder sourcePosition(int position) {
      this.sourcePosition = position;
      return this;
    }

    public Builder episodes(List<EpisodeItem> episodes) {
      this.episodes = episodes;
      return this;
    }
  }


  public void bindClickListener() {

    // Retry action for MediaErrorDialog; it repeats the media check, so a retry that still fails
    // opens the dialog again.
    SimpleCallback callback = new SimpleCallback() {
      @Override
      public void onAction() {
        if (!AppVersionUtil.canPlayMedia(context)) {
          MediaErrorDialog.create(getContext(), this).show();
          return;
        }
        startPlayback();
      }
    };

    getButton().setListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // If AudioService is not among the running services, it is started first and the play
            // check is delayed to give it time to start.
            if (!isServiceRunning(AudioService.class)) {
              Intent intent = new Intent(context.getApplicationContext(), AudioService.class);
              // From Android O a service started from the background must use
              // startForegroundService.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
              } else {
                context.startService(intent);
              }
              // 啟動服務後延遲200ms再繼續
              new Handler().postDelayed(() -> checkAndPlay(callback), 200);
            } else {
              checkAndPlay(callback);
            }
          }

          // Shared by both click paths; it passes the outer callback so the dialog's retry can run
          // the same check again.
          private void checkAndPlay(SimpleCallback callback) {
            if (!AppVersionUtil.canPlayMedia(context)) {
              MediaErrorDialog.create(getContext(), callback).show();
              return;
            }
            startPlayback();
          }
        }
    );
  }

  /**
   * Returns without a source name, pauses if already playing and does nothing while LOADING.
   * Otherwise it reports the play, opens the player screen if the animation flag is set, posts
   * PlayRequestEvent, marks itself playing and sends a tracking event keyed by playIcon.
   */
  private void startPlayback() {
    if (!hasSourceName()) {
      return;
    }
    // A click on a playing button pauses; pausePlayback itself checks that this episode is current
    // and PLAYING.
    if (isPlaying()) {
      pausePlayback();
      return;
    }
    if (!isPlaying()) {
      // getPlayState() is null before the first snapshot; == handles that, so a null state carries
      // on to play.
      if (getPlayState() == PlayerState.LOADING) {
        // 若正在載入中則不再向下繼續執行
        return;
      }
      //播放音檔
      EpisodeTracker.EpisodeTrackerBuilder builder =
          new EpisodeTracker.EpisodeTrackerBuilder();
      // The tracker is given the whole list and this item's position in it.
      builder.setEpisodes(getEpisodes());
      builder.setCurrentIndex(getSourcePosition());
      EpisodeTracker tracker = builder.build();
      tracker.reportPlayback();

      // The flag is cleared here, so while it stays false later plays skip opening PlayerActivity
      // and only post the request.
      if (UiSettings.animationsEnabled) {
        UiSettings.animationsEnabled = false;
        // context must be an Activity here, because it is cast for overridePendingTransition.
        Intent intent = new Intent(context, PlayerActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
        PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());
      }
      PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());
      // Set before any snapshot confirms it; the next snapshot passed through updateView sets it
      // from the real state.
      setPlaying(true);

      // Tracking properties carry this controller's episode id under the E_ID key.
      JsonBuilder jsonBuilder = JsonBuilder.create();
      jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), getEpisodeId2());
      JSONObject properties = jsonBuilder.toJson();
      d.a.a.a.a().I(getPlayIcon().getKey(), properties);
    }
  }

  /**
   * Handles only PlaybackSnapshot events: it stores the episode at the snapshot's index, redraws
   * the button, then stores the state. Errors and completion are ignored, and after either one the
   * subscription delivers nothing more.
   */
  DisposableObserver playbackListener = new DisposableObserver() {
    @Override
    public void onNext(Object event) {
      if(event instanceof PlaylistEvent.PlaybackSnapshot) {
        PlaylistEvent.PlaybackSnapshot snapshot = ((PlaylistEvent.PlaybackSnapshot) event);
        PlayerState state = snapshot.getState();
        // setEpisode runs before updateView so isCurrentEpisode compares against this snapshot's
        // episode.
        setEpisode((EpisodeItem) snapshot.getEpisodes().get(snapshot.getIndex()));
        updateView(state);
        setPlayState(state);
      }
    }

    @Override
    public void onError(Throwable throwable) { }

    @Override
    public void onComplete() { }
  };

  /**
   * Maps the caller name to its pair of tracking keys, and unknown names fall back to the
   * discovery episode keys.
   */
  public void applySourceIcons(String sourceName) {
    switch (sourceName) {
      case "EpisodeSingleActivity":
        this.playIcon = PageEvent.EpisodeEvent.PLAY;
        this.pauseIcon = PageEvent.EpisodeEvent.PAUSE;
        break;
      case "FeedAdapter":
        this.playIcon = PageEvent.FeedEvent.FeedEpisodeEvent.PLAY;
        this.pauseIcon = PageEvent.FeedEvent.FeedEpisodeEvent.PAUSE;
        break;
      case "PopularEpisodeAdapter":
        this.playIcon = PageEvent.PopularEpisodeEvent.PLAY;
        this.pauseIcon = PageEvent.PopularEpisodeEvent.PAUSE;
        break;
      case "HearHalfAdapter":
        this.playIcon = PageEvent.FeedEvent.FeedContinueListenEvent.PLAY;
        this.pauseIcon = PageEvent.FeedEvent.FeedContinueListenEvent.PAUSE;
        break;
      case "SingleEpsMaybeLikeAdapter":
        this.playIcon = PageEvent.EpisodeMoreEvent.PLAY;
        this.pauseIcon = PageEvent.EpisodeMoreEvent.PAUSE;
        break;
      case "DiscoveryEpsAdapter":
        this.playIcon = PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.PLAY;
        this.pauseIcon = PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.PAUSE;
        break;
      case "AllEpisodeAdapter":
        this.playIcon = PageEvent.ProgramEpisodeEvent.PLAY;
        this.pauseIcon = PageEvent.ProgramEpisodeEvent.PAUSE;
        break;
      case "ListenLaterAdapter":
        this.playIcon = PageEvent.ListenLaterEvent.PLAY;
        this.pauseIcon = PageEvent.ListenLaterEvent.PAUSE;
        break;
      case "SearchEpsAdapter":
        this.playIcon = PageEvent.SearchEvent.SearchEpisodeEvent.PLAY;
        this.pauseIcon = PageEvent.SearchEvent.SearchEpisodeEvent.PAUSE;
        break;
      default:
        this.playIcon = PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.PLAY;
        this.pauseIcon = PageEvent.DiscoveryEvent.DiscoveryEpisodeEvent.PAUSE;
    }
  }

  /**
   * True only when a snapshot has arrived and its episode id equals this controller's episodeId.
   */
  private boolean isCurrentEpisode() {
    EpisodeItem currentEpisode = getEpisode();
    if (currentEpisode == null) {
      return false;
    } else {
      return getEpisode().getEpisodeId() == getEpisodeId2();
    }
  }

  /**
   * Sends the pause tracking event and PauseEvent only when this episode is current and the last
   * state is PLAYING; otherwise it does nothing.
   */
  public void pausePlayback() {
    if (!isCurrentEpisode()) {
      return;
    }
    //非播放狀態則不再進行下列事件
    if (!getPlayState().equals(PlayerState.PLAYING)) {
      return;
    }

    JsonBuilder jsonBuilder = JsonBuilder.create();
    jsonBuilder.putInt(PageEvent.ParamKey.E_ID.getKey(), getEpisodeId2());
    JSONObject properties = jsonBuilder.toJson();
    d.a.a.a.a().I(pauseIcon.getKey(), properties);
    PlayerEventBus.INSTANCE.postEvent(new PauseEvent());
  }

  /**
   * If the loaded episode is another one, the button calls showError and playing is cleared. For
   * this episode, PLAYING calls showUnsubscribed and sets playing, and STOP, PAUSE and ERROR call
   * showError and clear it. Any other state, such as LOADING, leaves both as they were.
   */
  public void updateView(PlayerState playerState) {
    if (isCurrentEpisode()) {
      switch (playerState) {
        case PLAYING:
          getButton().showUnsubscribed();
          setPlaying(true);
          break;
        case STOP:
          getButton().showError();
          setPlaying(false);
          break;
        case PAUSE:
          getButton().showError();
          setPlaying(false);
          break;
        case ERROR:
          getButton().showError();
          setPlaying(false);
          break;
      }
    } else {
      getButton().showError();
      setPlaying(false);
    }
  }

  /**
   * Does nothing before registerListener has run or when the subscription is already disposed.
   */
  public void release() {
    if (getPlayer() == null) {
      return;
    }
    if (!getPlayer().isDisposed()) {
      getPlayer().dispose();
    }
  }

  public void setEpisodes(List<EpisodeItem> episodes) {
    this.episodes = episodes;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void setPlayState(PlayerState playState) {
    this.playState = playState;
  }

  public void setEpisode(EpisodeItem episode) {
    this.episode = episode;
  }

  public SubscribeButton getButton() {
    return button;
  }

  public int getEpisodeId2() {
    return episodeId;
  }

  public boolean isPlaying() {
    return playing;
  }

  public String getSourceName() {
    return sourceName;
  }

  public int getSourcePosition() {
    return sourcePosition;
  }

  public EpisodeItem getEpisode() {
    return episode;
  }

  public List<EpisodeItem> getEpisodes() {
    return episodes;
  }

  public EventKeyProvider getPlayIcon() {
    return playIcon;
  }

  public Context getContext() {
    return context;
  }

  public Disposable getPlayer() {
    return player;
  }

  public PlayerState getPlayState() {
    return playState;
  }

  /**
   * Must be called for snapshots to reach updateView and isCurrentEpisode, and should be paired
   * with release.
   */
  public void registerListener() {
    player = GenericEventBus.INSTANCE.getSubject().subscribeWith(playbackListener);
  }

  /**
   * A null or empty name makes startPlayback return at once.
   */
  public boolean hasSourceName() {
    return getSourceName() != null && !getSourceName().isEmpty();
  }

  /**
   * Compares each running service's class name with the given class's full name.
   */
  public boolean isServiceRunning(Class<?> serviceClass) {
    ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (serviceClass.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Posts a PlayRequestEvent without changing the playing flag or the button.
   */
  public void requestPlayState() {
    PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());
  }

  public void setButton(SubscribeButton button) {
    this.button = button;
  }

  public void setEpisodeId(int episodeId) {
    this.episodeId = episodeId;
  }

  /**
   * Also picks the tracking keys, so sourceName must be non-null: a switch on a null String throws
   * NullPointerException.
   */
  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
    applySourceIcons(sourceName);
  }

  public void setSourcePosition(int sourcePosition) {
    this.sourcePosition = sourcePosition;
  }

  public void setPlaying(boolean playing) {
    this.playing = playing;
  }

}
