/*
 * Runs the ongoing player notification for a playback service as a process-wide singleton. start
 * must run first: it stores the service, creates five broadcast PendingIntents for the buttons,
 * posts a blank notification, and subscribes to PlayerEventBus. Each PlaylistEvent that carries a
 * snapshot rebuilds the collapsed and expanded RemoteViews with the current episode's titles,
 * cover image and play/pause state. Button taps reach the nested receiver, which records a
 * tracking event and posts play, pause, skip or stop events back to the bus; stop cancels the
 * notification and leaves the foreground.
 */
package com.evdevia.android.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evdevia.android.AppGlideRequest;
import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.player.PlayerActivity;
import com.evdevia.android.activity.splash.SoLong;
import com.evdevia.android.audio.event.AudioEvent;
import com.evdevia.android.audio.event.PauseEvent;
import com.evdevia.android.audio.event.PlayEvent;
import com.evdevia.android.audio.event.PlayRequestEvent;
import com.evdevia.android.audio.event.PlayerStopEvent;
import com.evdevia.android.audio.event.PlaylistEvent;
import com.evdevia.android.audio.service.PlayerState;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.NotificationTarget;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EvdeviaNotification {

    /**
     * Also sent to PlayerActivity as the "from_page" extra when the notification body is tapped.
     */
    public static final String TAG = "EvdeviaNotification";

    /**
     * These action strings are used both in the button PendingIntents and in the receiver's
     * IntentFilter, so the two must stay identical.
     */
    private static final String CUSTOM_PLAY_ACTION = "com.evdevia.android.audio.notification.play";
    private static final String CUSTOM_PAUSE_ACTION = "com.evdevia.android.audio.notification.pause";
    private static final String CUSTOM_PREV_ACTION = "com.evdevia.android.audio.notification.prev";
    private static final String CUSTOM_NEXT_ACTION = "com.evdevia.android.audio.notification.next";
    private static final String CUSTOM_CLEAR_ACTION = "com.evdevia.android.audio.notification.clear";
    /**
     * One id is shared by startForeground, notify, cancel and both image targets, so every update
     * replaces the same notification.
     */
    private static final int PLAYER_NOTIFICATION_ID = 5566183;

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final EvdeviaNotification instance = new EvdeviaNotification();
    }

    public static EvdeviaNotification getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Application context, taken in start and used for intents, builders and image targets.
     */
    private Context context;
    private Service service;
    private NotificationManager notificationManager;
    private String packageName;
    private Notification notification;
    /**
     * Guards the receiver so it is registered at most once between start and stop.
     */
    private boolean isRegistered = false;
    /**
     * True until the first post after start; that post goes through startForeground, and later
     * posts use notify. start and stop reset it.
     */
    private boolean isFirstStart = true;
    /**
     * Last playlist snapshot seen on the bus; the receiver reads it to find the current, next and
     * previous episode.
     */
    private PlaylistEvent.PlaybackSnapshot playerInfo;

    /**
     * Button PendingIntents keyed by action string; filled in start and reused by every rebuild.
     */
    private final Map<String, PendingIntent> pendingIntents = new HashMap<>();
    private EvdeviaNotificationEventListener eventListener;

    private RemoteViews notificationViews;
    private RemoteViews expandedNotificationViews;

    private NotificationTarget playerImageTarget;
    private NotificationTarget expandedImageTarget;

    /**
     * Bus subscription from start; disposed on the next start so events are not handled twice.
     */
    private Disposable disposable;

    /**
     * Only an event whose class is exactly PlaylistEvent is handled; every other event is ignored.
     * A null snapshot still overwrites playerInfo but leaves the shown notification as it is.
     */
    private void onPlayerEvent(AudioEvent event) throws Exception {
        Class<? extends AudioEvent> eventType = event.getClass();
        if (eventType.equals(PlaylistEvent.class)) {
            PlaylistEvent.PlaybackSnapshot snapshot = ((PlaylistEvent) event).getSnapshot();
            playerInfo = snapshot;
            if (snapshot != null) {
                // Shows the episode at the snapshot's index, so the index must be within the
                // episode list.
                showNotification(snapshot.getEpisodes().get(snapshot.getIndex()), snapshot.getState());
            }
        }
    }

    /**
     * Posts a placeholder notification with empty titles and no image, so the service has
     * something to show before any playlist arrives. Called only from start.
     */
    private void buildNotification() {

        notificationViews = new RemoteViews(packageName, R.layout.player_notification);
        notificationViews.setOnClickPendingIntent(R.id.noti_player_play_btn, pendingIntents.get(CUSTOM_PLAY_ACTION));
        notificationViews.setOnClickPendingIntent(R.id.noti_player_next_btn, pendingIntents.get(CUSTOM_NEXT_ACTION));
        notificationViews.setOnClickPendingIntent(R.id.noti_player_pause_btn, pendingIntents.get(CUSTOM_PAUSE_ACTION));

        expandedNotificationViews = new RemoteViews(packageName, R.layout.player_notification_expanded);
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_play_btn, pendingIntents.get(CUSTOM_PLAY_ACTION));
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_next_btn, pendingIntents.get(CUSTOM_NEXT_ACTION));
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_pause_btn, pendingIntents.get(CUSTOM_PAUSE_ACTION));
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_back_btn, pendingIntents.get(CUSTOM_PREV_ACTION));
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_close, pendingIntents.get(CUSTOM_CLEAR_ACTION));

        // Titles start empty; showNotification fills them in once an episode is known.
        notificationViews.setTextViewText(R.id.noti_player_title, "");
        expandedNotificationViews.setTextViewText(R.id.noti_player_exp_title, "");
        notificationViews.setTextViewText(R.id.noti_player_program_title, "");
        expandedNotificationViews.setTextViewText(R.id.noti_player_exp_program_title, "");

        Intent playerIntent = new Intent(context, PlayerActivity.class);
        Bundle playerBundle = new Bundle();
        playerBundle.putString("from_page", TAG);
        playerIntent.putExtras(playerBundle);

        NotificationCompat.Builder builder;
        // Notification channels exist from Android 8.0 on, and creating a channel again with the
        // same id reuses it, so running this on every build is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "playback_controller",
                            "Playback Controller",
                            NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, "playback_controller");
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single content PendingIntent and
        // refreshes its extras on each build.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, playerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setContent and setCustomContentView both set the collapsed layout; the expanded layout
        // goes to setCustomBigContentView.
        builder.setContent(notificationViews);
        builder.setCustomContentView(notificationViews);
        builder.setCustomBigContentView(expandedNotificationViews);
        builder.setSmallIcon(R.drawable.icon_status_bar);
        builder.setOngoing(true);
        builder.setContentIntent(pendingIntent);

        notification = builder.build();
        // Each NotificationTarget draws a loaded bitmap into its image view and posts the
        // notification again under the same id.
        playerImageTarget = new NotificationTarget(context, R.id.noti_player_img, notificationViews, notification, PLAYER_NOTIFICATION_ID);
        expandedImageTarget = new NotificationTarget(context, R.id.noti_player_exp_img, expandedNotificationViews, notification, PLAYER_NOTIFICATION_ID);
        if (isFirstStart) {
            service.startForeground(PLAYER_NOTIFICATION_ID, notification);
            isFirstStart = false;
        } else {
            notificationManager.notify(PLAYER_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Exactly one of play and pause is visible in each layout: true shows play and hides pause,
     * false the reverse.
     */
    private void updatePlayButtons(boolean showPlayButton, RemoteViews rv_notificationView, RemoteViews rv_expandNotificationView) {
        if (showPlayButton) {
            rv_notificationView.setViewVisibility(R.id.noti_player_play_btn, View.VISIBLE);
            rv_notificationView.setViewVisibility(R.id.noti_player_pause_btn, View.GONE);
            rv_expandNotificationView.setViewVisibility(R.id.noti_player_exp_play_btn, View.VISIBLE);
            rv_expandNotificationView.setViewVisibility(R.id.noti_player_exp_pause_btn, View.GONE);
        } else {
            rv_notificationView.setViewVisibility(R.id.noti_player_play_btn, View.GONE);
            rv_notificationView.setViewVisibility(R.id.noti_player_pause_btn, View.VISIBLE);
            rv_expandNotificationView.setViewVisibility(R.id.noti_player_exp_play_btn, View.GONE);
            rv_expandNotificationView.setViewVisibility(R.id.noti_player_exp_pause_btn, View.VISIBLE);
        }
    }

    /**
     * Rebuilds the whole notification from fresh RemoteViews instead of changing the old ones,
     * repeating buildNotification's setup and adding titles, button state and cover images. If the
     * receiver is not registered yet, it registers it first.
     */
    private void showNotification(EpisodeItem episodeInfo, PlayerState playerState) {
        if (!isRegistered) {
            registerReceiver();
        }

        notificationViews = new RemoteViews(packageName, R.layout.player_notification);
        notificationViews.setOnClickPendingIntent(R.id.noti_player_play_btn, pendingIntents.get(CUSTOM_PLAY_ACTION));
        notificationViews.setOnClickPendingIntent(R.id.noti_player_next_btn, pendingIntents.get(CUSTOM_NEXT_ACTION));
        notificationViews.setOnClickPendingIntent(R.id.noti_player_pause_btn, pendingIntents.get(CUSTOM_PAUSE_ACTION));

        expandedNotificationViews = new RemoteViews(packageName, R.layout.player_notification_expanded);
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_play_btn, pendingIntents.get(CUSTOM_PLAY_ACTION));
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_next_btn, pendingIntents.get(CUSTOM_NEXT_ACTION));
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_pause_btn, pendingIntents.get(CUSTOM_PAUSE_ACTION));
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_back_btn, pendingIntents.get(CUSTOM_PREV_ACTION));
        expandedNotificationViews.setOnClickPendingIntent(R.id.noti_player_exp_close, pendingIntents.get(CUSTOM_CLEAR_ACTION));

        // Each title is set in both layouts so the collapsed and expanded views agree.
        notificationViews.setTextViewText(R.id.noti_player_title, episodeInfo.getEpisodeTitle());
        expandedNotificationViews.setTextViewText(R.id.noti_player_exp_title, episodeInfo.getEpisodeTitle());
        notificationViews.setTextViewText(R.id.noti_player_program_title, episodeInfo.getProgramTitle());
        expandedNotificationViews.setTextViewText(R.id.noti_player_exp_program_title, episodeInfo.getProgramTitle());

        Intent playerIntent = new Intent(context, PlayerActivity.class);
        Bundle playerBundle = new Bundle();
        playerBundle.putString("from_page", TAG);
        playerIntent.putExtras(playerBundle);

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(
                            "playback_controller",
                            "Playback Controller",
                            NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, "playback_controller");
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, playerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContent(notificationViews);
        builder.setCustomContentView(notificationViews);
        builder.setCustomBigContentView(expandedNotificationViews);
        builder.setSmallIcon(R.drawable.icon_status_bar);
        builder.setOngoing(true);
        builder.setContentIntent(pendingIntent);

        notification = builder.build();
        playerImageTarget = new NotificationTarget(context, R.id.noti_player_img, notificationViews, notification, PLAYER_NOTIFICATION_ID);
        expandedImageTarget = new NotificationTarget(context, R.id.noti_player_exp_img, expandedNotificationViews, notification, PLAYER_NOTIFICATION_ID);

        // Button visibility is changed on the same RemoteViews objects passed to the builder,
        // before the notification is posted below.
        updatePlaybackState(playerState, notificationViews, expandedNotificationViews);

        // The cover is loaded twice, once per target. Both loads skip the memory cache and use
        // full disk caching. The images arrive asynchronously and each target posts the
        // notification again when its bitmap is ready.
        AppGlideRequest<Bitmap> requestCreator = GlideRequestFactory.getGlideRequests(service).asBitmap().load(episodeInfo.getImgUrl()).skipMemoryCache(true);
        requestCreator.diskCacheStrategy(DiskCacheStrategy.ALL).into(playerImageTarget);
        GlideRequestFactory.getGlideRequests(service).asBitmap().load(episodeInfo.getImgUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(expandedImageTarget);

        // The first post after start makes the service a foreground service; later rebuilds only
        // replace the posted notification.
        if (isFirstStart) {
            service.startForeground(PLAYER_NOTIFICATION_ID, notification);
            isFirstStart = false;
        } else {
            notificationManager.notify(PLAYER_NOTIFICATION_ID, notification);
        }
    }

    /**
     * PLAYING shows the pause button, while LOADING and PAUSE show the play button. Any other
     * state leaves visibility as the layout inflates it. PAUSE falls through into an empty
     * default, so the missing break has no effect.
     */
    private void updatePlaybackState(PlayerState playerState, RemoteViews rv_notificationView, RemoteViews rv_expandNotificationView) {
        switch (playerState) {
            case PLAYING:
                updatePlayButtons(false, rv_notificationView, rv_expandNotificationView);
                break;
            case LOADING:
                updatePlayButtons(true, rv_notificationView, rv_expandNotificationView);
                break;
            case PAUSE:
                updatePlayButtons(true, rv_notificationView, rv_expandNotificationView);
            default:
        }
    }

    /**
     * Resets all per-service state, so it can be called again for a new service instance. The
     * receiver flag and first-start flag go back to their initial values, and a new receiver
     * object is made.
     */
    public void start(Service _service) {
        service = _service;
        context = service.getApplicationContext();

        pendingIntents.clear();
        isRegistered = false;
        isFirstStart = true;
        eventListener = new EvdeviaNotificationEventListener(this);
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = service.getPackageName();

        // All five use request code 100; they stay distinct because their actions differ.
        // FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent, and setPackage limits
        // delivery to this app's package.
        pendingIntents.put(CUSTOM_PAUSE_ACTION, PendingIntent.getBroadcast(
                service,
                100,
                new Intent(CUSTOM_PAUSE_ACTION).setPackage(packageName),
                PendingIntent.FLAG_CANCEL_CURRENT));

        pendingIntents.put(CUSTOM_PLAY_ACTION, PendingIntent.getBroadcast(
                service,
                100,
                new Intent(CUSTOM_PLAY_ACTION).setPackage(packageName),
                PendingIntent.FLAG_CANCEL_CURRENT));
        pendingIntents.put(CUSTOM_PREV_ACTION, PendingIntent.getBroadcast(
                service,
                100,
                new Intent(CUSTOM_PREV_ACTION).setPackage(packageName),
                PendingIntent.FLAG_CANCEL_CURRENT));
        pendingIntents.put(CUSTOM_NEXT_ACTION, PendingIntent.getBroadcast(
                service,
                100,
                new Intent(CUSTOM_NEXT_ACTION).setPackage(packageName),
                PendingIntent.FLAG_CANCEL_CURRENT));
        pendingIntents.put(CUSTOM_CLEAR_ACTION, PendingIntent.getBroadcast(
                service,
                100,
                new Intent(CUSTOM_CLEAR_ACTION).setPackage(packageName),
                PendingIntent.FLAG_CANCEL_CURRENT));

        // Dropping the old subscription first keeps a repeated start from handling every event
        // twice.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        // The placeholder is posted before subscribing, so the foreground notification exists
        // before any playlist event can rebuild it.
        buildNotification();
        disposable = PlayerEventBus.INSTANCE.getSubject().subscribe(event -> onPlayerEvent(event));
    }

    /**
     * Public so it can be called directly; showNotification also calls it on the first shown
     * episode after start or stop.
     */
    public void registerReceiver() {
        if (!isRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CUSTOM_NEXT_ACTION);
            intentFilter.addAction(CUSTOM_PAUSE_ACTION);
            intentFilter.addAction(CUSTOM_PLAY_ACTION);
            intentFilter.addAction(CUSTOM_PREV_ACTION);
            intentFilter.addAction(CUSTOM_CLEAR_ACTION);
            // Not exported: the receiver only gets broadcasts from this app, which match the
            // package-limited button intents. The flag form exists from Android 13 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                service.registerReceiver(eventListener, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                service.registerReceiver(eventListener, intentFilter);
            }
            isRegistered = true;
            // Posted only right after a fresh registration, so it goes out once per start/stop
            // cycle.
            PlayerEventBus.INSTANCE.postEvent(new PlayRequestEvent());
        }
    }

    /**
     * isRegistered is cleared before the try, so the next showNotification registers again even if
     * unregistering fails. Any exception from cancel or unregister, such as unregistering a
     * receiver that was never registered, is swallowed so that stopForeground still runs.
     * stopForeground(true) also removes the notification.
     */
    public void stop() {
        isRegistered = false;
        try {
            isFirstStart = true;
            notificationManager.cancel(PLAYER_NOTIFICATION_ID);
            service.unregisterReceiver(eventListener);
        } catch (Exception e) {
        }

        service.stopForeground(true);
    }

    public static class EvdeviaNotificationEventListener extends BroadcastReceiver {
        /**
         * Set by the one-argument constructor used in start; onReceive reads the snapshot from it
         * and calls stop on it.
         */
        private EvdeviaNotification owner;

        public EvdeviaNotificationEventListener() {

        }

        public EvdeviaNotificationEventListener(EvdeviaNotification owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a context, intent or action are ignored.
            if (context != null
                    && intent != null
                    && intent.getAction() != null) {
                String action = intent.getAction();
                PlaylistEvent.PlaybackSnapshot playerInfo = owner.playerInfo;
                // No action, not even pause or close, is handled until a playlist snapshot has
                // arrived.
                if (playerInfo != null
                        && playerInfo.getEpisodes() != null) {
                    // The current episode's id goes into the JSON sent with every tracking call
                    // below.
                    EpisodeItem episodeItem = playerInfo.getEpisodes().get(playerInfo.getIndex());
                    JsonBuilder jsonBuilder = JsonBuilder.create();
                    jsonBuilder.putInt("ep_id", episodeItem.getEpisodeId());
                    JSONObject json = jsonBuilder.toJson();

                    // In each branch the tracking call runs before the bus event is posted.
                    switch (action) {
                        case CUSTOM_NEXT_ACTION:
                            // Next is taken only if another episode follows. For example, with 5
                            // episodes at index 3, 5 > 4 posts PlayEvent(4); at index 4, 5 > 5
                            // fails and nothing happens.
                            if (playerInfo != null && playerInfo.getEpisodes().size() > playerInfo.getIndex() + 1) {
                                d.a.a.a.a().I(PageEvent.NotificationPlayerEvent.NOTIFICATIONPLAYER_NEXTEP.getKey(), json);
                                PlayerEventBus.INSTANCE.postEvent(new PlayEvent(playerInfo.getIndex() + 1));
                            }
                            break;
                        case CUSTOM_PREV_ACTION:
                            // Previous is taken only above the first episode; at index 0 the tap
                            // does nothing.
                            if (playerInfo != null && playerInfo.getIndex() > 0) {
                                d.a.a.a.a().I(PageEvent.NotificationPlayerEvent.NOTIFICATIONPLAYER_LASTEP.getKey(), json);
                                PlayerEventBus.INSTANCE.postEvent(new PlayEvent(playerInfo.getIndex() - 1));
                            }
                            break;
                        case CUSTOM_PLAY_ACTION:
                            if (playerInfo != null) {
                                d.a.a.a.a().I(PageEvent.NotificationPlayerEvent.NOTIFICATIONPLAYER_PLAY.getKey(), json);
                                // Play asks for the current index again rather than resuming by
                                // other means.
                                PlayerEventBus.INSTANCE.postEvent(new PlayEvent(playerInfo.getIndex()));
                            }
                            break;
                        case CUSTOM_PAUSE_ACTION:
                            d.a.a.a.a().I(PageEvent.NotificationPlayerEvent.NOTIFICATIONPLAYER_PAUSE.getKey(), json);
                            PlayerEventBus.INSTANCE.postEvent(new PauseEvent());
                            break;
                        // Close stops the notification first, then posts PlayerStopEvent, then
                        // opens SoLong.
                        case CUSTOM_CLEAR_ACTION:
                            d.a.a.a.a().I(PageEvent.NotificationPlayerEvent.NOTIFICATIONPLAYER_CLOSE.getKey(), json);
                            owner.stop();
                            PlayerEventBus.INSTANCE.postEvent(new PlayerStopEvent());

                            Intent launchIntent = new Intent(context, SoLong.class);
                            // NEW_TASK is required because this context is not an activity. The
                            // other flags clear any existing task, skip the transition animation
                            // and keep the screen out of recents.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(launchIntent);
                            break;
                    }
                }
            }
        }
    }
}
