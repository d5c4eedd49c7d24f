/*
 * Plays program 1's three episodes under Robolectric through the app's AudioService and the
 * PacedAudioTrack shadow. The tests check what the user sees on the program page's mini player,
 * the full player and the media notification, plus what reaches local history and the backend.
 * Each test opens the page with programPage, starts playback with tapPlay, which builds the
 * service once from the intent the app started, and then polls showing and progress until the
 * expected state appears. Every activity opened through open is recorded and torn down after the
 * test along with the service. Before each test the database and stored user data are reset, so no
 * test inherits a signed-in listener or saved positions.
 */
package com.evdevia.android.player;

import static com.evdevia.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.player.PlayerActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.report.ProblemReportActivity;
import com.evdevia.android.activity.splash.SoLong;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.AudioEvent;
import com.evdevia.android.audio.event.PlaylistEvent;
import com.evdevia.android.audio.event.SeekEvent;
import com.evdevia.android.audio.service.AudioService;
import com.evdevia.android.audio.service.PlayerState;
import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.util.UiSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

/**
 * Playback from program 1's episode list (three episodes of 3 s of WAV audio from the backend
 * stand-in), through ExoPlayer to PacedAudioTrack, watched on the page's mini player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PacedAudioTrack.class)
public class PlaybackTest {

  /**
   * These are the titles of episodes 101, 102 and 103, which fill rows 0, 1 and 2 of the page's
   * list.
   */
  private static final String FIRST = "AI on the phone", SECOND = "Keyboards we love", THIRD = "Open source summer";
  /**
   * Holds the controllers in the order they were opened. close tears each one down, and
   * fullPlayerControlsPlayback recreates the last one.
   */
  private final List<ActivityController<?>> screens = new ArrayList<>();
  /**
   * Stays null until the first tapPlay of a test, after which later taps reuse the same service.
   */
  private ServiceController<AudioService> service;

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @Before
  public void newListener() {
    AppTestSupport.freshDatabase();
    SettingsStore.getInstance().clearUserData();
    UiSettings.animationsEnabled = true;
  }

  @After
  public void close() {
    // Each screen goes through pause, stop and destroy in that order, and then the service is
    // destroyed if a test created one.
    screens.forEach(screen -> screen.pause().stop().destroy());
    if (service != null) {
      service.destroy();
    }
  }

  @Test
  public void playsFromTheListResumesTheSavedSecondAndGoesOn() {
    ProgramSingleActivity page = programPage();
    // The progress bar of the second row is taken before playing, so its value can be watched
    // while it updates.
    ProgressBar second = row(page, 1).findViewById(R.id.pb_progress);
    tapPlay(page, 1);
    // Only the first play of a test opens the full player, and the next started activity is
    // awaited from the page.
    assertEquals("the first play opens the full player", PlayerActivity.class.getName(), AppTestSupport.nextStarted(page, 2000).getComponent().getClassName());
    // A progress of at least 1 s shows that audio actually advanced, not just that the mini player
    // appeared.
    assertTrue(waitFor(() -> showing(page, SECOND, true) && second.getProgress() >= 1, 8000));
    // Tapping the playing row again pauses it, and the second it reached is written to history for
    // episode 102.
    tapPlay(page, 1);
    assertTrue(waitFor(() -> showing(page, SECOND, false) && savedSecond(102) >= 1, 3000));
    int saved = savedSecond(102);

    tapPlay(page, 0);
    // lowest starts at 9, above any second of a 3 s episode, so any value seen while the second
    // episode plays lowers it.
    int[] lowest = {9};
    assertTrue(waitFor(() -> {
      if (showing(page, SECOND, true)) {
        lowest[0] = Math.min(lowest[0], second.getProgress());
      }
      return showing(page, THIRD, true);
    }, 15000));
    // For example, if the pause came at 1 s, episode 102 must resume at 1 or 2 and never at 0.
    // Staying below 3 shows the value was observed before the episode ended.
    assertTrue("went on from " + saved + " s, not " + lowest[0], lowest[0] >= saved && lowest[0] < 3);
    // Once episode 101 plays to its end, its saved second goes back to 0.
    assertEquals("a finished episode starts over", 0, savedSecond(101));
  }

  @Test
  public void fullPlayerControlsPlayback() {
    ProgramSingleActivity page = programPage();
    tapPlay(page, 0);
    PlayerActivity player = open(PlayerActivity.class, AppTestSupport.nextStarted(page, 2000));
    TextView title = player.findViewById(R.id.tv_eps_tilte);
    assertTrue(waitFor(() -> FIRST.contentEquals(title.getText()) && progress(page) >= 1, 8000));

    tap(player, R.id.pause_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, false), 3000));
    SeekBar seekBar = player.findViewById(R.id.seek_bar);
    List<AudioEvent> seeks = new ArrayList<>();
    // Collects any SeekEvent on the player bus while the bar is changed from code.
    Disposable watch = PlayerEventBus.INSTANCE.getSubject().filter(e -> e instanceof SeekEvent).subscribe(seeks::add);
    int at = seekBar.getProgress();
    // Changes made from code stand in for the player's own updates, so the list of seeks must stay
    // empty.
    seekBar.setProgress(at + 1);
    seekBar.setProgress(at);
    watch.dispose();
    assertEquals("a paused player seeks only when the user moves the bar", List.of(), seeks);
    // A touch at the left padding edge is the bar's zero position, so this press and release seeks
    // to the start, which the check after play expects.
    seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seekBar.getPaddingLeft(), 1, 0));
    seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, seekBar.getPaddingLeft(), 1, 0));
    tap(player, R.id.play_btn);
    assertTrue("went on from the start", waitFor(() -> showing(page, FIRST, true) && progress(page) == 0, 3000));
    assertTrue(waitFor(() -> progress(page) >= 1, 3000));
    // Jumping back 15 s from about 1 s stops at 0.
    tap(player, R.id.back_15_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, true) && progress(page) == 0, 3000));

    TextView speed = player.findViewById(R.id.btn_player_speed);
    tap(speed);
    DialogFragment sheet = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("player_speed_dialog");
    // The sixth row of the sheet, at index 5, is the rate that the label then shows as 2.0x.
    tap(((RecyclerView) sheet.getDialog().findViewById(R.id.rv_rates)).getChildAt(5));
    assertEquals("2.0x", speed.getText().toString());
    // Jumping 15 s ahead in a 3 s episode passes its end, so playback moves on to the second
    // episode.
    tap(player, R.id.next_15_btn);
    assertTrue(waitFor(() -> SECOND.contentEquals(title.getText()) && showing(page, SECOND, true), 5000));
    // Counts the bytes written to the audio track while the second episode plays at double speed.
    int[] bytes = {0};
    ShadowAudioTrack.OnAudioDataWrittenListener count = (track, data, format) -> bytes[0] += data.length;
    ShadowAudioTrack.addAudioDataListener(count);
    assertTrue(waitFor(() -> showing(page, THIRD, true), 8000));
    ShadowAudioTrack.removeAudioDataListener(count);
    // At 8000 samples a second and 2 bytes per sample, 3 s comes to 48000 bytes at normal speed.
    // Double speed halves that to about 24000, which lies inside the bounds.
    assertTrue("3 s of 8 kHz 16 bit at double speed: " + bytes[0], bytes[0] > 16000 && bytes[0] < 32000);
    ((ViewPager) player.findViewById(R.id.viewpager)).setCurrentItem(0);
    assertTrue(waitFor(() -> FIRST.contentEquals(title.getText()) && showing(page, FIRST, true), 5000));

    tap(player, R.id.btn_more_option);
    tap(player, R.id.btn_share);
    Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/single-episode/101/"));
    tap(player, R.id.btn_report);
    assertEquals(ProblemReportActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    tap(player, R.id.btn_listen_later);
    // No one is signed in, because newListener cleared the user data, so "listen later" sends the
    // user to login.
    assertEquals("signed out", LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    // Waits past the double-tap guard so that the title tap is not ignored.
    waitFor(() -> false, 600);
    tap(player, R.id.tv_eps_tilte);
    Intent episode = AppTestSupport.nextStarted(player, 2000);
    assertEquals(EpisodeSingleActivity.class.getName(), episode.getComponent().getClassName());
    assertEquals(101, episode.getIntExtra("eps_id", 0));
    // A second PlayerActivity with no extras shows the current episode, whose program title leads
    // to program 1.
    PlayerActivity again = open(PlayerActivity.class, new Intent(app(), PlayerActivity.class));
    waitFor(() -> false, 600);
    tap(again, R.id.tv_program_title);
    assertEquals(1, ((ProgramItem) AppTestSupport.nextStarted(again, 2000).getParcelableExtra(ProgramItem.class.getName())).getId());
    tap(again, R.id.btn_player_speed);
    // Recreates the most recently opened player while its speed sheet is open.
    PlayerActivity rotated = (PlayerActivity) screens.get(screens.size() - 1).recreate().get();
    assertNull("the recreated speed sheet closes", rotated.getSupportFragmentManager().findFragmentByTag("player_speed_dialog"));
  }

  @Test
  public void miniPlayerPausesPlaysAndOpensThePlayer() {
    ProgramSingleActivity page = programPage();
    tapPlay(page, 0);
    assertTrue(waitFor(() -> showing(page, FIRST, true), 8000));
    assertEquals("Byte Talk", ((TextView) page.findViewById(R.id.mini_player_program_title)).getText().toString());

    tap(page, R.id.mini_player_pause_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, false), 3000));
    // A one-episode playlist is posted straight to the bus. The ERROR state makes the page show a
    // dialog, and the PAUSE state that follows must close it.
    List<EpisodeItem> first = List.of(new EpisodeItem.Builder().episodeId(101).episodeTitle(FIRST).programTitle("Byte Talk").build());
    PlayerEventBus.INSTANCE.postEvent(new PlaylistEvent(first, PlayerState.ERROR, 0, "1", "PlaybackTest"));
    assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000));
    PlayerEventBus.INSTANCE.postEvent(new PlaylistEvent(first, PlayerState.PAUSE, 0, "1", "PlaybackTest"));
    assertTrue("leaving the error closes its dialog", waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 2000));
    tap(page, R.id.mini_player_play_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, true) && progress(page) >= 1, 4000));
    // Clearing the list ensures the next started activity read comes from the go-top tap.
    shadowOf(app()).clearNextStartedActivities();
    tap(page, R.id.mini_player_go_top);
    assertEquals(PlayerActivity.class.getName(), AppTestSupport.nextStarted(page, 2000).getComponent().getClassName());
  }

  @Test
  public void notificationControlsPlaybackAndOpensThePlayer() throws Exception {
    ProgramSingleActivity page = programPage();
    tapPlay(page, 0);
    // The title is read from the expanded notification view, so the notification must have been
    // posted with the current episode.
    assertTrue(waitFor(() -> showing(page, FIRST, true) && FIRST.contentEquals(notificationTitle()), 8000));

    tapNotification(R.id.noti_player_exp_next_btn);
    assertTrue(waitFor(() -> showing(page, SECOND, true) && SECOND.contentEquals(notificationTitle()), 5000));
    tapNotification(R.id.noti_player_exp_back_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, true), 5000));
    tapNotification(R.id.noti_player_exp_pause_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, false) && notificationView(R.id.noti_player_exp_play_btn).getVisibility() == View.VISIBLE, 3000));
    tapNotification(R.id.noti_player_exp_play_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, true) && notificationView(R.id.noti_player_exp_pause_btn).getVisibility() == View.VISIBLE, 3000));

    shadowOf(app()).clearNextStartedActivities();
    // Sends the content intent as the system would when the notification body is tapped. from_page
    // then marks the notification as the source.
    notification().contentIntent.send(app(), 0, null);
    Intent player = shadowOf(app()).getNextStartedActivity();
    assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
    assertEquals("EvdeviaNotification", player.getStringExtra("from_page"));

    assertTrue("with the episode's cover", waitFor(() -> cover(notification().contentView, R.id.noti_player_img)
        && cover(notification().bigContentView, R.id.noti_player_exp_img), 5000));
    // Closing from the notification cancels it for good and starts SoLong. A later program page
    // then finds the first episode paused.
    tapNotification(R.id.noti_player_exp_close);
    assertTrue(waitFor(() -> notification() == null, 2000));
    assertFalse("it stays closed", waitFor(() -> notification() != null, 1000));
    assertEquals(SoLong.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    ProgramSingleActivity back = programPage();
    assertTrue("back in the app, paused", waitFor(() -> showing(back, FIRST, false), 3000));
  }

  @Test
  public void listenedRangesReachTheBackend() {
    ProgramSingleActivity page = programPage();
    // The backend state is shared by the whole class, so only the ranges added after this count
    // are examined.
    int before = AppTestSupport.server().state().listenData().size();
    tapPlay(page, 2);
    assertTrue(waitFor(() -> showing(page, THIRD, true) && progress(page) >= 1, 8000));
    tap(page, R.id.mini_player_pause_btn);
    // The pause sends one listen range, and playing on to the end sends a second.
    assertTrue(waitFor(() -> AppTestSupport.server().state().listenData().size() == before + 1, 3000));
    tap(page, R.id.mini_player_play_btn);
    assertTrue(waitFor(() -> AppTestSupport.server().state().listenData().size() == before + 2, 8000));

    List<Map<String, Object>> sent = AppTestSupport.server().state().listenData().subList(before, before + 2);
    // The recorded values come back as Doubles, so the expected ids and seconds are written as
    // 103.0, 1.0 and so on.
    Object pausedAt = sent.get(0).get("listen_end_sec");
    assertEquals(103.0, sent.get(0).get("ep_id"));
    assertEquals(1.0, sent.get(0).get("p_id"));
    assertEquals(0.0, sent.get(0).get("listen_start_sec"));
    assertTrue((Double) pausedAt >= 1);
    // The second range starts where the first ended and ends at 3.0, the episode's length.
    assertEquals(pausedAt, sent.get(1).get("listen_start_sec"));
    assertEquals(3.0, sent.get(1).get("listen_end_sec"));
  }

  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  private <T extends Activity> T open(Class<T> type, Intent intent) {
    // Every controller is recorded here so that close can tear it down.
    ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
    screens.add(screen);
    return screen.get();
  }

  private ProgramSingleActivity programPage() {
    Intent intent = new Intent(app(), ProgramSingleActivity.class);
    // Only the id is set, and the page loads the program's details and episodes itself.
    intent.putExtra(ProgramItem.class.getName(), new ProgramItem.Builder().id(1).build());
    ProgramSingleActivity page = open(ProgramSingleActivity.class, intent);
    // Waits until all three rows are laid out, because row reads list children by index.
    assertTrue(waitFor(() -> ((RecyclerView) page.findViewById(R.id.all_episode)).getChildCount() == 3, 10000));
    return page;
  }

  private static View row(Activity page, int index) {
    // The child index matches the episode's position only while all the rows are laid out, which
    // programPage waits for.
    return ((RecyclerView) page.findViewById(R.id.all_episode)).getChildAt(index);
  }

  /** Taps a row's play button; the app starts the audio service, created here as the system would. */
  private void tapPlay(Activity page, int index) {
    // The click makes the app start the service. Robolectric only records that start request, so
    // the service is built here from the recorded intent.
    row(page, index).findViewById(R.id.episode_play).performClick();
    if (service == null) {
      service = Robolectric.buildService(AudioService.class, shadowOf(app()).getNextStartedService()).create();
    }
    // Each tap then delivers a start command to the one service, as the system would after a new
    // start request.
    service.startCommand(0, 0);
  }

  /** A tap, then the main looper runs what it posts (ButterKnife re-enables its clicks so). */
  private static void tap(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void tap(Activity screen, int id) {
    tap(screen.findViewById(id));
  }

  /** The page's mini player shows the episode, playing (pause button) or not (play button). */
  private static boolean showing(Activity page, String episode, boolean playing) {
    // All three conditions must hold: the mini player is shown, its title matches, and the pause
    // button shows while playing or the play button while paused.
    return page.findViewById(R.id.mini_player).isShown()
        && episode.contentEquals(((TextView) page.findViewById(R.id.mini_player_episode_title)).getText())
        && page.findViewById(playing ? R.id.mini_player_pause_btn : R.id.mini_player_play_btn).isShown();
  }

  /** The second the mini player last heard from the player. */
  private static int progress(Activity page) {
    // The bar counts in seconds, so a value of at least 1 means a second has been played.
    return ((ProgressBar) page.findViewById(R.id.mini_player_seek_bar)).getProgress();
  }

  private static int savedSecond(int episodeId) {
    // The DAO query runs on a separate thread rather than the main thread, and the test waits for
    // it with get().
    try {
      return Executors.newSingleThreadExecutor().submit(() ->
          DatabaseHolder.getDatabase().recentHistoryDao().getLastActiveTimeSecondByEpsiId(episodeId).blockingGet()).get();
    } catch (Exception noRow) {
      return -1;
    }
  }

  private static Notification notification() {
    NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    // Looks up the app's notification by its fixed id. The result is null when the notification
    // was never posted or has been cancelled.
    return shadowOf(manager).getNotification(5566183);
  }

  /** A view of the expanded notification, drawn as the system would; null without one. */
  private static View notificationView(int id) {
    Notification notification = notification();
    // Inflates the expanded RemoteViews into a throwaway FrameLayout, so its views can be read and
    // clicked as the system would show them.
    return notification == null ? null : notification.bigContentView.apply(app(), new FrameLayout(app())).findViewById(id);
  }

  /** The cover from the backend (256 px), not the layout's placeholder. */
  private static boolean cover(RemoteViews views, int id) {
    ImageView image = views.apply(app(), new FrameLayout(app())).findViewById(id);
    // A width of 256 px tells the cover loaded from the backend apart from the layout's
    // placeholder.
    return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 256;
  }

  private static CharSequence notificationTitle() {
    View title = notificationView(R.id.noti_player_exp_title);
    return title == null ? null : ((TextView) title).getText();
  }

  private static void tapNotification(int id) {
    // Clicks the inflated view, which runs the click action the RemoteViews attached to it.
    notificationView(id).performClick();
  }
}
