/*
 * Runs a background service that plays a list of episodes. Events from a shared bus are sent
 * through a map keyed by event class to listeners that load, play, pause, seek, stop or report
 * status. The listeners, the player callbacks and the progress ticker all share state,
 * currentIndex, loadedIndex and currentEpisode, and most state changes go through updateState,
 * which broadcasts a playlist snapshot back on the bus. Loading runs loadCurrentEpisode, then
 * preparePlayback (saved seconds read on an io thread), then setupPlayer (asynchronous prepare),
 * then onPrepared (seek and play). Events can only arrive after onStartCommand has created the
 * player, the handlers and the bus subscription.
 */
package com.evdevia.android.audio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.evdevia.android.audio.EvdeviaNotification;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.AudioDurationUpdated;
import com.evdevia.android.audio.event.AudioEvent;
import com.evdevia.android.audio.event.EpisodeRepository;
import com.evdevia.android.audio.event.EventListener;
import com.evdevia.android.audio.event.PauseEvent;
import com.evdevia.android.audio.event.PlayEvent;
import com.evdevia.android.audio.event.PlayRequestEvent;
import com.evdevia.android.audio.event.PlayerStopEvent;
import com.evdevia.android.audio.event.PlaybackStateEvent;
import com.evdevia.android.audio.event.PlaylistEvent;
import com.evdevia.android.audio.event.SeekEvent;
import com.evdevia.android.audio.event.SpeedEvent;
import com.evdevia.android.audio.event.StopEvent;
import com.evdevia.android.audio.player.AudioPlayer;
import com.evdevia.android.audio.statistics.ListenProgressReporter;
import com.evdevia.android.model.parcelable.EpisodeItem;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioService extends Service {

  /**
   * Makes onStartCommand build the player, handlers and bus subscription only once, because
   * Android calls onStartCommand for every start request; onCreate sets it back to false.
   */
  private boolean initialized;

  private final String logTag = AudioService.class.getName();

  /**
   * Map of event type and its handlers.
   */
  private Map<Class<? extends AudioEvent>, EventListener> handlers = new HashMap<Class<? extends AudioEvent>, EventListener>();

  /**
   * Current playlist.
   */
  private List<EpisodeItem> episodeList = new ArrayList<EpisodeItem>();

  /**
   * Current play state.
   */
  private PlayerState state = PlayerState.IDLE;

  /**
   * The index of the current episode being played.
   */
  private int currentIndex = -1;

  /**
   * The index of last episode loaded.
   */
  private int loadedIndex = -1;

  /**
   * The loading buffer percentage of current episode.
   */
  private int bufferPercent = -1;

  /**
   * The event subscription.
   */
  private Disposable statsReporter;

  /**
   * ID of the current playlist.
   */
  private String playlistId = "";

  /**
   * Currently playing episode.
   */
  private EpisodeItem currentEpisode;

  /**
   * Current audioSourceId
   */
  private String currentSourceId;

  /**
   * Media player.
   */
  private AudioPlayer mediaPlayer;

  /**
   * Set after a player error, so that the following completion does not advance the playlist.
   */
  private boolean errorPending;

  /**
   * System audio manager.
   */
  private AudioManager audioManager;

  /**
   * Holds each episode's saved position: persistEpisode writes to it on io threads and
   * getEpisodeSeconds reads from it before preparing.
   */
  private EpisodeRepository episodeRepository = new EpisodeRepository();

  /**
   * The audio focus change listener.
   */
  private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
    @Override
    public void onAudioFocusChange(int i) {
      // pause playback when the audio focus is lost
      try {
        // Both permanent and transient focus loss pause only if audio is playing; other focus
        // changes, including regaining focus, are ignored, so playback never resumes by itself.
        switch (i) {
          case AudioManager.AUDIOFOCUS_LOSS:
            if (mediaPlayer.isPlaying()) {
              pausePlayback();
            }
            break;
          case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            if (mediaPlayer.isPlaying()) {
              pausePlayback();
            }
            break;
        }
      } catch (Exception e) {
      }
    }
  };

  /**
   * The playlist event listener.
   */
  private EventListener playlistListener = new EventListener() {
    @Override
    public void onEvent(Object payload) {
      // The episode list is replaced on every event, but id, source, state and loadedIndex are
      // reset only when the playlist id changes, so resending the same playlist keeps the loaded
      // audio; state is assigned directly here, so no snapshot is broadcast.
      PlaybackStateEvent playlistEvent            = (PlaybackStateEvent) payload;
      AudioService.this.episodeList = playlistEvent.getEpisodes();
      if (!AudioService.this.playlistId.equals(playlistEvent.getPlaylistId())) {
        AudioService.this.playlistId = playlistEvent.getPlaylistId();
        AudioService.this.currentSourceId = playlistEvent.getSourceId();
        AudioService.this.state = PlayerState.PREPARED;
        AudioService.this.loadedIndex = -1;
      }
    }
  };

  /**
   * The play position event listener.
   */
  private EventListener positionListener = new EventListener() {
    @Override
    public void onEvent(Object payload) {
      // ignore while an episode is loading.
      if (AudioService.this.state == PlayerState.LOADING) {
        return;
      }
      // The payload is an index into episodeList.
      Integer position = (Integer) payload;
      // Example: playing index 2 and a request for index 4 first reports episode 2's listening
      // span and then moves to 4; a request for index 2 reports nothing, and because loadedIndex
      // is 2, loadCurrentEpisode simply resumes.
      if (AudioService.this.currentIndex != -1 && AudioService.this.currentIndex != position) {
        // If switch episode, report the previous episode's listening first.
        reportStatistic(PlayerState.PLAYING, "pause_action", null);
      }
      AudioService.this.currentIndex = position;
      loadCurrentEpisode();
    }
  };

  /**
   * The pause event listener.
   */
  private EventListener pauseListener = new EventListener() {
    @Override
    public void onEvent(Object payload) {
      pausePlayback();
    }
  };

  /**
   * The stop event listener.
   */
  private EventListener stopListener = new EventListener() {
    @Override
    public void onEvent(Object payload) {
      stopPlayback();
    }
  };

  /**
   * The player stop event listener, pauses playback.
   */
  private EventListener pauseActionListener = new EventListener() {
    @Override
    public void onEvent(Object payload) {
      try {

        // The report comes before the pause so the span ends at the position where listening
        // stopped; state is set directly, so unlike pausePlayback nothing is broadcast, and the
        // ticker ends on its next tick because state is no longer PLAYING.
        reportStatistic(PlayerState.PLAYING, "pause_action", null);

        mediaPlayer.pause();
        recordPosition(currentEpisode);
        AudioService.this.state = PlayerState.PAUSE;
      } catch (Exception ex) {
      }
    }
  };

  /**
   * The seek event listener.
   */
  private EventListener seekListener = new EventListener() {
    @Override
    public void onEvent(Object payload) {
      SeekEvent.Data seekEvent = (SeekEvent.Data) payload;
      // Seeks apply only to the current episode; seconds become milliseconds, e.g. 90 gives 90000,
      // and the statistic is reported first so the span up to the old position is recorded and the
      // reporter's start jumps to 90.
      if (seekEvent.getIndex() == AudioService.this.currentIndex) {

        reportStatistic(AudioService.this.state, "seek_action", seekEvent.getSeconds());

        AudioService.this.mediaPlayer.seekTo(seekEvent.getSeconds() * 1000);
      }
    }
  };

  /**
   * The speed event listener.
   */
  private EventListener speedListener = new EventListener() {
    @Override
    public void onEvent(Object payload) {
      SpeedEvent.Data speedEvent = (SpeedEvent.Data) payload;
      // Speed is applied at once, whatever the playback state.
      AudioService.this.mediaPlayer.setSpeed(speedEvent.getSpeed());
    }
  };

  /**
   * The status request listener.
   */
  private EventListener statusQueryListener = new EventListener() {
    @Override
    public void onEvent(Object payload) {
      sendStatus();
    }
  };

  /**
   * Event handler.
   */
  private Handler handler = new Handler();

  /**
   * Updates the player's progress.
   */
  private Runnable progressTicker = new Runnable() {
    @Override
    public void run() {
      try {
        // Reposts itself every 1000 ms only while PLAYING, so any other state ends the loop on the
        // next tick; positions go from ms to whole seconds, e.g. 125400 gives 125.
        if (PlayerState.PLAYING.equals(state)) {
          EpisodeItem episode = AudioService.this.episodeList.get(currentIndex);
          PlayerEventBus.INSTANCE.postEvent(
              new AudioDurationUpdated(AudioService.this.mediaPlayer.getCurrentPosition() / 1000, AudioService.this.mediaPlayer.getDuration() / 1000, currentIndex, bufferPercent, episode.getEpisodeId())
              );
          handler.postDelayed(this, 1000);
        }
      } catch (Exception ex) {
      }
    }
  };

  /**
   * The subscription disposables.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Call only after setDataSource; all callbacks are attached before prepareAsync so the prepared
   * event cannot be missed, and startSeconds is captured for onPrepared.
   */
  private void setupPlayer(Integer startSeconds) throws Exception {
    mediaPlayer.setOnPreparedListener(()-> {
      onPrepared(startSeconds);
    });
    mediaPlayer.setOnCompletionListener(()-> {
      onCompletion();
    });
    mediaPlayer.setOnErrorListener(error-> onPlayerError(error));
    mediaPlayer.setOnBufferingUpdateListener(percent-> onBufferingUpdate(percent));
    mediaPlayer.prepareAsync();
  }

  /**
   * Error path of preparePlayback: cancels the ticker and resets the player, and clearing
   * loadedIndex makes the next play request load again.
   */
  private void onPrepareError(Throwable error) throws Exception {
    handler.removeCallbacksAndMessages(null);

    mediaPlayer.reset();
    loadedIndex = -1;
    updateState(PlayerState.ERROR);

    Log.d(logTag, "doPrePareMediaPlayer: " + error.getMessage());
  }

  private void onPrepared(Integer startSeconds){
    // Saved seconds become milliseconds, e.g. 42 gives 42000.
    int startMs = startSeconds * 1000;
    // Listen statistics start over for the newly prepared episode.
    ListenProgressReporter.INSTANCE.reset();

    // Marks this index as loaded so a later play request for the same index only resumes.
    loadedIndex = currentIndex;

    // Prepare player for play.
    mediaPlayer.seekTo(startMs);

    // Start playback.
    startPlayback();
  }

  private void onCompletion(){
    // errorPending marks a completion that comes right after a player error; it is used once here
    // to skip saving and playNext, then cleared.
    if (currentEpisode != null && !errorPending) {
      // A finished episode starts from the beginning next time.
      currentEpisode.setLastActiveTimeSecond(0);
      persistEpisode(currentEpisode);
    }
    currentEpisode = null;

    if (!errorPending) {
      playNext();
    } else {
      errorPending = false;
    }
  }

  private boolean onPlayerError(Exception error) {
    updateState(PlayerState.ERROR);

    handler.removeCallbacksAndMessages(null);

    // Lets onCompletion tell this failure apart from a normal end of the episode.
    errorPending         = true;

    mediaPlayer.reset();
    loadedIndex = -1;

    return false;
  }

  private void onBufferingUpdate(int percent) {
    this.bufferPercent = percent;
  }

  /**
   * Matches the exact runtime class, so subclasses of a registered event are not dispatched and
   * unregistered event types are ignored.
   */
  private void dispatchEvent(AudioEvent event) throws Exception {
    if (handlers.containsKey(event.getClass())) {
      handlers.get(event.getClass()).onEvent(event.getPayload());
    }
  }

  private void trackDisposable(Disposable disposable) throws Exception {
    disposables.add(disposable);
  }

  /**
   * Disposes and removes every subscription added through trackDisposable.
   */
  private void clearDisposables() throws Exception {
    disposables.clear();
  }

  private void storeProgress(EpisodeItem episode) throws Exception{
    episodeRepository.saveProgress(episode);
  }

  /**
   * The stop saves the position first, then the reset clears the data source, so loadedIndex -1
   * forces a full reload on the next play.
   */
  private void stopPlayback() {
    finishPlayback();
    mediaPlayer.reset();
    loadedIndex = -1;
  }

  /**
   * Order matters: the ticker is cancelled, the statistic reads the still-playing position and the
   * old state, then the pause state is broadcast, the player pauses and the position is saved.
   */
  private void pausePlayback() {
    handler.removeCallbacksAndMessages(null);

    reportStatistic(state, "pause_action", null);

    updateState(PlayerState.PAUSE);

    mediaPlayer.pause();

    recordPosition(currentEpisode);
  }

  private void loadCurrentEpisode() {
    handler.removeCallbacksAndMessages(null);

    audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    // Nothing selected or the current index is already loaded: just play.
    if (this.currentIndex == -1 || this.loadedIndex == currentIndex) {
      startPlayback();
      return;
    }

    // While LOADING, positionListener ignores play requests until startPlayback sets PLAYING or an
    // error sets ERROR.
    updateState(PlayerState.LOADING);

    try {
      EpisodeItem episode = this.episodeList.get(AudioService.this.currentIndex);

      // replace currentEpisode
      EpisodeItem recorded = null;
      // When the episode changes, the previous one is kept in recorded so its position is saved
      // before the player is reset; with the same id the existing object stays, and
      // recordPosition(null) does nothing.
      if (currentEpisode != null) {
        if(episode.getEpisodeId() != currentEpisode.getEpisodeId()) {
          recorded = currentEpisode;
          currentEpisode = episode;
        }
      } else {
        currentEpisode = episode;
      }

      recordPosition(recorded);

      // prepare the media episodes.
      Uri uri = Uri.parse(currentEpisode.getDataUri());
      // The reset clears the previous source before the new URI is set.
      mediaPlayer.reset();
      mediaPlayer.setDataSource(uri);
      if (currentEpisode != null) {
        preparePlayback();
      }
    } catch (Exception ex) {
      Log.d(logTag, "loadCurrentEpisode: " + ex.getMessage());
      // Any failure here leaves ERROR and no loaded index, so the next request retries the load.
      loadedIndex = -1;
      updateState(PlayerState.ERROR);
    }
  }

  private void playNext() {

    // Closes the finished episode's span, then resets the reporter so the next episode's spans
    // start at 0.
    reportStatistic(PlayerState.PLAYING, "pause_action", null);
    ListenProgressReporter.INSTANCE.reset();

    // Example: with 3 episodes, index 1 moves to 2 and loads; at index 2, 3 < 3 fails and playback
    // finishes.
    if ((this.currentIndex + 1) < this.episodeList.size()) {
      this.currentIndex++;
      loadCurrentEpisode();
      updateState(PlayerState.LOADING);
    } else {
      finishPlayback();
    }
  }

  /**
   * Saving runs on the io scheduler and the caller does not wait for it.
   */
  private void persistEpisode(EpisodeItem episode) {
    Single.just(episode)
        .doOnSubscribe(d-> trackDisposable(d))
        .doFinally(()-> clearDisposables())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(item-> storeProgress(item));
  }

  /**
   * Milliseconds are cut down to whole seconds, e.g. 61999 gives 61; negative positions are not
   * saved.
   */
  private void recordPosition(EpisodeItem episode) {
    if (episode != null && mediaPlayer != null) {
      int position = mediaPlayer.getCurrentPosition();
      if (position >= 0) {
        episode.setLastActiveTimeSecond(position / 1000);
        persistEpisode(episode);
      }
    }
  }

  private void startPlayback() {
    updateState(PlayerState.PLAYING);

    // The ticker is posted after play starts, so its first update already sees PLAYING.
    mediaPlayer.play();

    handler.post(progressTicker);
  }

  private void finishPlayback() {
    handler.removeCallbacksAndMessages(null);

    updateState(PlayerState.STOP);

    // The position is saved before stop, while the player can still report it.
    recordPosition(currentEpisode);

    mediaPlayer.stop();
  }

  /**
   * Positions are rounded down to whole seconds, e.g. 61999 gives 61; if the position can't be
   * read or the index is out of range, nothing is reported, and to matters only for seek_action.
   */
  private void reportStatistic(PlayerState state, String actionInfo, Integer to){
    int position = 0;
    try {
      position = mediaPlayer.getCurrentPosition();
    } catch (Exception e) {
      return;
    }
    int playPosition = (int) Math.floor((double)position / 1000);
    try {
      EpisodeItem episode = this.episodeList.get(currentIndex);

      ListenProgressReporter.INSTANCE.onPlaybackProgress(playPosition, state, actionInfo, to, episode);

    } catch (Exception e) {
    }
  }

  private void sendStatus() {
    // An index outside the list posts a PlaylistEvent with a null payload, meaning nothing is
    // selected.
    if (currentIndex < 0 || currentIndex >= episodeList.size()) {
      PlayerEventBus.INSTANCE.postEvent(new PlaylistEvent(null));
    } else {
      PlayerEventBus.INSTANCE.postEvent(new PlaylistEvent(episodeList, state, currentIndex, playlistId, currentSourceId));
    }
  }

  private void updateState(PlayerState newState) {
    // Each state change broadcasts the whole snapshot: list, state, index, playlist id and source
    // id.
    this.state = newState;
    PlayerEventBus.INSTANCE.postEvent(new PlaylistEvent(episodeList, state, currentIndex, playlistId, currentSourceId));
  }

  private void preparePlayback() {
    CompositeDisposable subscriptions = new CompositeDisposable();
    // There is no observeOn, so setupPlayer and onPrepareError run on the io thread that read the
    // saved seconds; the local composite is cleared when the chain ends.
    Observable.just(currentEpisode)
        .map(item-> getEpisodeSeconds(item))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .doOnSubscribe(d-> subscriptions.add(d))
        .doFinally(()-> subscriptions.clear())
        .subscribe(startSeconds-> setupPlayer(startSeconds), e-> onPrepareError(e));
  }

  /**
   * Each event class maps to one listener: PlayerStopEvent pauses with a statistic, StopEvent
   * stops fully, PlayRequestEvent answers with status.
   */
  private void registerHandlers() {
    // Playlist.
    handlers.put(PlaybackStateEvent.class, playlistListener);

    // Playback position.
    handlers.put(PlayEvent.class, positionListener);
    handlers.put(PauseEvent.class, pauseListener);
    handlers.put(StopEvent.class, stopListener);

    handlers.put(PlayerStopEvent.class, pauseActionListener);

    // Seek controls.
    handlers.put(SeekEvent.class, seekListener);

    // Speed control.
    handlers.put(SpeedEvent.class, speedListener);

    // Play status
    handlers.put(PlayRequestEvent.class, statusQueryListener);
  }

  private void initPlayer() {
    // Any existing player is released before a new one replaces it.
    if (this.mediaPlayer != null) {
      this.mediaPlayer.release();
    }

    this.mediaPlayer = new AudioPlayer(AudioService.this);
    this.mediaPlayer.init(getApplicationContext(), 1);
    this.mediaPlayer.setRetryCount(3);
  }

  private Integer getEpisodeSeconds(EpisodeItem item) throws Exception {
    int seconds = 0;
    try{
      // A missing value or a failed read gives 0, so playback starts from the beginning.
      seconds = episodeRepository.getSavedSeconds(item);
    }catch(Exception ex){
    }
    return seconds;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Every new service instance starts uninitialized, so the first onStartCommand builds its
    // state.
    this.initialized = false;

    EvdeviaNotification.getInstance().start(this);
  }

  @Override
  public void onDestroy() {
    // Releases the player and ends the bus subscription so no event reaches a destroyed service.
    EvdeviaNotification.getInstance().stop();

    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }

    if (statsReporter != null) {
      statsReporter.dispose();
      statsReporter = null;
    }

    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // The first start clears all playlist state before building the player and registering
    // handlers.
    if (!this.initialized) {
      this.episodeList = new ArrayList<EpisodeItem>();
      this.state = PlayerState.IDLE;
      this.currentIndex = -1;
      this.loadedIndex = -1;
      this.playlistId = "";
      this.currentSourceId = null;

      this.initPlayer();
      this.registerHandlers();

      // Any earlier subscription is disposed so each event is dispatched only once.
      if (statsReporter != null) {
        statsReporter.dispose();
        statsReporter = null;
      }
      statsReporter = PlayerEventBus.INSTANCE.getSubject().subscribe(e-> {
        // Listener exceptions are logged and caught here, so one failure does not end the
        // subscription.
        try {
          this.dispatchEvent(e);
        } catch (Exception ex) {
          Log.e(logTag, "dispatchEvent: " + ex.getMessage(), ex);
        }
      });
      audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      this.initialized = true;
    }

    // Runs on every start request, not only on the first.
    EvdeviaNotification.getInstance().registerReceiver();

    // START_STICKY asks the system to restart the service if it is killed.
    return Service.START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
