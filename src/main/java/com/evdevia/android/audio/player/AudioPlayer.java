/*
 * Drives one ExoPlayer instance through a MediaPlayer-style API. init creates the player and a
 * Handler on its application looper, and every command after that goes through runOnPlayerThread.
 * prepareAsync builds a progressive media source for the stored Uri. The player listener turns the
 * ready, ended and error states into the prepared, completion and error callbacks, while a
 * Runnable that reposts itself reports buffering. Calls must go init, then setDataSource and
 * prepareAsync, then play; reset clears the media for a new source, and release ends the player.
 */
package com.evdevia.android.audio.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.evdevia.android.audio.datasource.DataSourceFactoryHolder;
import com.evdevia.android.audio.service.AudioService;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

/**
 * A MediaPlayer-like wrapper around ExoPlayer's SimpleExoPlayer. Media is read through the data
 * source factory of DataSourceFactoryHolder. Commands may be called from any thread: they run on
 * the thread that called init, and the listeners are called there too.
 */
public class AudioPlayer {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * As with MediaPlayer, returning false means the error was not handled, and the completion
     * listener is called next.
     */
    public interface OnErrorListener {
        boolean onError(Exception error);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    private final AudioService service;
    private SimpleExoPlayer player;
    private Handler handler;
    /**
     * Starts at the library's default minimum retry count and is read each time a prepareAsync
     * command runs.
     */
    private int retryCount = DefaultLoadErrorHandlingPolicy.DEFAULT_MIN_LOADABLE_RETRY_COUNT;
    private Uri dataSource;
    /**
     * Set by prepareAsync until the player first becomes ready, so later ready states (after a
     * seek) do not report a second preparation.
     */
    private boolean preparing;

    /**
     * These are volatile because setters may run on any thread while callbacks read the fields on
     * the player thread. Each callback copies its field to a local first, so a set to null in
     * between cannot slip past the null check.
     */
    private volatile OnPreparedListener onPreparedListener;
    private volatile OnCompletionListener onCompletionListener;
    private volatile OnErrorListener onErrorListener;
    private volatile OnBufferingUpdateListener onBufferingUpdateListener;

    /**
     * Reports the buffered percentage once a second from prepareAsync until reset or release.
     */
    private final Runnable bufferingTicker = new Runnable() {
        @Override
        public void run() {
            OnBufferingUpdateListener listener = onBufferingUpdateListener;
            if (listener != null) {
                listener.onBufferingUpdate(player.getBufferedPercentage());
            }
            // Reposts itself even when no listener is set, so the tick keeps running until
            // prepareAsync, reset or release removes it; stop alone leaves it running.
            handler.postDelayed(this, 1000);
        }
    };

    public AudioPlayer(AudioService service) {
        this.service = service;
    }

    /**
     * Creates the player on the calling thread, which must have a Looper.
     *
     * @param wakeMode one of ExoPlayer's C.WAKE_MODE_* values
     */
    public void init(Context context, int wakeMode) {
        // Built on the calling thread, whose looper becomes the player's application looper and
        // therefore the thread that every command and callback uses.
        player = new SimpleExoPlayer.Builder(context).build();
        player.setWakeMode(wakeMode);
        // handler is null until this line, so any command made before init fails with a
        // NullPointerException in runOnPlayerThread.
        handler = new Handler(player.getApplicationLooper());
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The flag is cleared before the callback runs, so a listener that calls
                // prepareAsync again arms it for the next READY.
                if (state == Player.STATE_READY && preparing) {
                    preparing = false;
                    OnPreparedListener listener = onPreparedListener;
                    if (listener != null) {
                        listener.onPrepared();
                    }
                } else if (state == Player.STATE_ENDED) {
                    // Fires each time playback reaches the end, with no flag guarding it, so
                    // replaying the same media calls it again.
                    OnCompletionListener listener = onCompletionListener;
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                preparing = false;
                OnErrorListener errorListener = onErrorListener;
                // With no error listener, handled is false and completion runs, the same as for an
                // unhandled error.
                boolean handled = errorListener != null && errorListener.onError(error);
                OnCompletionListener completionListener = onCompletionListener;
                if (!handled && completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    /**
     * How many times a failed load is retried before the error listener is called. Applies from
     * the next prepareAsync.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDataSource(Uri uri) {
        this.dataSource = uri;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    /**
     * Starts loading the data source; the prepared listener is called once it can play.
     */
    public void prepareAsync() {
        // Taken on the calling thread now, so a setDataSource made after this call, but before the
        // posted command runs, does not change which Uri is prepared.
        Uri uri = dataSource;
        runOnPlayerThread(() -> {
            // Requires setFactoryProvider to have run, since a null provider throws here on the
            // player thread. A new factory and media source are built for every prepare.
            DataSource.Factory factory = DataSourceFactoryHolder.getFactoryProvider()
                    .createFactory(Util.getUserAgent(service, service.getPackageName()), null);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(retryCount))
                    .createMediaSource(MediaItem.fromUri(uri));
            // Set before prepare, so the READY that prepare leads to is the one reported as
            // prepared.
            preparing = true;
            player.setMediaSource(mediaSource);
            player.prepare();
            // Removing first keeps a single ticker alive; two prepares in a row would otherwise
            // post it twice and report twice each second.
            handler.removeCallbacks(bufferingTicker);
            handler.post(bufferingTicker);
        });
    }

    public void play() {
        runOnPlayerThread(() -> player.play());
    }

    public void pause() {
        runOnPlayerThread(() -> player.pause());
    }

    public void stop() {
        runOnPlayerThread(() -> player.stop());
    }

    /**
     * Drops the current media, so a new data source can be set and prepared.
     */
    public void reset() {
        runOnPlayerThread(() -> {
            preparing = false;
            handler.removeCallbacks(bufferingTicker);
            player.stop();
            player.clearMediaItems();
        });
    }

    public void release() {
        runOnPlayerThread(() -> {
            handler.removeCallbacks(bufferingTicker);
            // Stops the ticker first, because it reads player and would otherwise keep calling a
            // released player.
            player.release();
        });
    }

    /**
     * Negative positions seek to the start.
     */
    public void seekTo(int positionMs) {
        // For example, -500 becomes 0; the unit is milliseconds.
        runOnPlayerThread(() -> player.seekTo(Math.max(0, positionMs)));
    }

    public void setSpeed(float speed) {
        // The one-argument PlaybackParameters leaves pitch at 1, so only speed changes: 1.5 plays
        // half again as fast.
        runOnPlayerThread(() -> player.setPlaybackParameters(new PlaybackParameters(speed)));
    }

    public boolean isPlaying() {
        // Queries run directly on the calling thread and return at once, unlike the commands
        // above.
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    /**
     * -1 while the duration is not known yet.
     */
    public int getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? -1 : (int) duration;
    }

    private void runOnPlayerThread(Runnable command) {
        // Comparing loopers decides between running and posting. On the player thread a command
        // takes effect before the call returns; from any other thread it runs later, in the order
        // it was posted.
        if (Looper.myLooper() == handler.getLooper()) {
            command.run();
        } else {
            handler.post(command);
        }
    }
}
