package com.evdevia.android.player;

import static com.evdevia.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.player.PlayerActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.report.ProblemReportActivity;
import com.evdevia.android.activity.splash.SoLong;
import com.evdevia.android.audio.service.AudioService;
import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.model.parcelable.ProgramItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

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

/**
 * Playback as a listener meets it: the episode list of program 1 ("Byte Talk": three episodes of
 * three seconds of real WAV audio served by the backend stand-in), the full player, the mini
 * player, the media notification and the listening data the backend receives. ExoPlayer decodes
 * and renders the audio; PacedAudioTrack plays it out at its sample rate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PacedAudioTrack.class)
public class PlaybackTest {

  private static final String FIRST = "AI on the phone", SECOND = "Keyboards we love", THIRD = "Open source summer";
  private final List<ActivityController<?>> screens = new ArrayList<>();
  private ServiceController<AudioService> service;

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @Before
  public void database() {
    AppTestSupport.freshDatabase();
  }

  @After
  public void close() {
    for (ActivityController<?> screen : screens) {
      screen.pause().stop().destroy();
    }
    if (service != null) {
      service.destroy();
    }
  }

  @Test
  public void playsFromTheListResumesTheSavedSecondAndGoesOnToTheNextEpisode() throws Exception {
    ProgramSingleActivity page = programPage();
    View bar = row(page, 1).findViewById(R.id.pb_progress);
    tapPlay(page, 1);
    assertTrue(waitFor(() -> showing(page, SECOND, true) && ((android.widget.ProgressBar) bar).getProgress() >= 1, 8000));
    tapPlay(page, 1);
    assertTrue(waitFor(() -> showing(page, SECOND, false) && savedSecond(102) >= 1, 3000));
    int saved = savedSecond(102);

    tapPlay(page, 0);
    int[] lowest = {Integer.MAX_VALUE};
    assertTrue(waitFor(() -> {
      if (showing(page, SECOND, true)) {
        lowest[0] = Math.min(lowest[0], ((android.widget.ProgressBar) bar).getProgress());
      }
      return showing(page, THIRD, true);
    }, 15000));
    assertTrue("the second episode went on from " + saved + " s, not " + lowest[0], lowest[0] >= saved && lowest[0] < 3);
    assertEquals("a finished episode starts over next time", 0, savedSecond(101));
  }

  @Test
  public void fullPlayerPausesSeeksSkipsAndSwipes() {
    ProgramSingleActivity page = programPage();
    tapPlay(page, 0);
    assertTrue(waitFor(() -> showing(page, FIRST, true), 8000));
    PlayerActivity player = openPlayer();
    TextView title = player.findViewById(R.id.tv_eps_tilte);
    SeekBar seek = player.findViewById(R.id.seek_bar);
    boolean ok = waitFor(() -> FIRST.contentEquals(title.getText()) && seek.getProgress() >= 1, 8000);
    assertTrue("DBG title=" + title.getText() + " seek=" + seek.getProgress() + "/" + seek.getMax() + " mini=" + showing(page, FIRST, true), ok);

    tap(player.findViewById(R.id.pause_btn));
    assertTrue(waitFor(() -> controls(player, false), 3000));
    drag(seek, 2);
    tap(player.findViewById(R.id.play_btn));
    assertTrue(waitFor(() -> controls(player, true), 3000));
    assertEquals("playback went on from where the seek bar was dropped", 2, seek.getProgress());

    tap(player.findViewById(R.id.back_15_btn));
    assertTrue(waitFor(() -> seek.getProgress() == 0, 3000));
    tap(player.findViewById(R.id.next_15_btn));
    assertTrue(waitFor(() -> SECOND.contentEquals(title.getText()) && showing(page, SECOND, true), 5000));

    ((ViewPager) player.findViewById(R.id.viewpager)).setCurrentItem(2);
    assertTrue(waitFor(() -> THIRD.contentEquals(title.getText()) && showing(page, THIRD, true), 5000));
  }

  @Test
  public void fullPlayerChangesSpeedAndOpensItsPages() {
    ProgramSingleActivity page = programPage();
    tapPlay(page, 0);
    assertTrue(waitFor(() -> showing(page, FIRST, true), 8000));
    PlayerActivity player = openPlayer();

    TextView speed = player.findViewById(R.id.btn_player_speed);
    tap(speed);
    DialogFragment sheet = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("player_speed_dialog");
    tap(((RecyclerView) sheet.getDialog().findViewById(R.id.rv_rates)).getChildAt(5));
    assertEquals("2.0x", speed.getText().toString());
    int[] bytes = {0};
    ShadowAudioTrack.OnAudioDataWrittenListener count = (track, data, format) -> bytes[0] += data.length;
    assertTrue(waitFor(() -> showing(page, SECOND, true), 8000));
    ShadowAudioTrack.addAudioDataListener(count);
    assertTrue(waitFor(() -> showing(page, THIRD, true), 8000));
    ShadowAudioTrack.removeAudioDataListener(count);
    assertTrue("3 s at 8 kHz played at double speed: " + bytes[0] + " bytes", bytes[0] > 16000 && bytes[0] < 32000);

    tap(player.findViewById(R.id.btn_more_option));
    tap(player.findViewById(R.id.btn_share));
    Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue("DBG " + share + " " + share.getExtras(), share.getStringExtra(Intent.EXTRA_TEXT).contains("/single-episode/103/"));
    tap(player.findViewById(R.id.btn_report));
    assertEquals(ProblemReportActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    tap(player.findViewById(R.id.btn_listen_later));
    assertEquals("signed out: listen later asks to sign in", LoginActivity.class.getName(),
        shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    waitFor(() -> false, 600);
    tap(player.findViewById(R.id.tv_eps_tilte));
    Intent episode = AppTestSupport.nextStarted(player, 2000);
    assertEquals(EpisodeSingleActivity.class.getName(), episode.getComponent().getClassName());
    assertEquals(103, episode.getIntExtra("eps_id", 0));
    assertTrue(player.isFinishing());

    PlayerActivity again = openPlayer();
    waitFor(() -> false, 600);
    tap(again.findViewById(R.id.tv_program_title));
    Intent program = AppTestSupport.nextStarted(again, 2000);
    assertEquals(1, ((ProgramItem) program.getParcelableExtra(ProgramItem.class.getName())).getId());
  }

  @Test
  public void miniPlayerPausesPlaysAndOpensThePlayer() {
    ProgramSingleActivity page = programPage();
    tapPlay(page, 0);
    assertTrue(waitFor(() -> showing(page, FIRST, true), 8000));
    View mini = page.findViewById(R.id.mini_player);
    assertEquals("Byte Talk", ((TextView) mini.findViewById(R.id.mini_player_program_title)).getText().toString());

    tap(mini.findViewById(R.id.mini_player_pause_btn));
    assertTrue(waitFor(() -> showing(page, FIRST, false), 3000));
    tap(mini.findViewById(R.id.mini_player_play_btn));
    assertTrue(waitFor(() -> showing(page, FIRST, true) && ((SeekBar) mini.findViewById(R.id.mini_player_seek_bar)).getProgress() >= 1, 4000));
    tap(mini.findViewById(R.id.mini_player_go_top));
    assertEquals(PlayerActivity.class.getName(), AppTestSupport.nextStarted(page, 2000).getComponent().getClassName());
  }

  @Test
  public void notificationControlsPlaybackAndOpensThePlayer() throws Exception {
    ProgramSingleActivity page = programPage();
    tapPlay(page, 0);
    assertTrue(waitFor(() -> showing(page, FIRST, true) && FIRST.contentEquals(notificationText(R.id.noti_player_exp_title)), 8000));

    tapNotification(R.id.noti_player_exp_next_btn);
    assertTrue(waitFor(() -> showing(page, SECOND, true) && SECOND.contentEquals(notificationText(R.id.noti_player_exp_title)), 5000));
    tapNotification(R.id.noti_player_exp_back_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, true), 5000));
    tapNotification(R.id.noti_player_exp_pause_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, false) && notificationView(R.id.noti_player_exp_play_btn).getVisibility() == View.VISIBLE, 3000));
    tapNotification(R.id.noti_player_exp_play_btn);
    assertTrue(waitFor(() -> showing(page, FIRST, true) && notificationView(R.id.noti_player_exp_pause_btn).getVisibility() == View.VISIBLE, 3000));

    notification().contentIntent.send(app(), 0, null);
    Intent player = shadowOf(app()).getNextStartedActivity();
    assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
    assertEquals("EvdeviaNotification", player.getStringExtra("from_page"));

    tapNotification(R.id.noti_player_exp_close);
    boolean ok = waitFor(() -> showing(page, FIRST, false) && notification() == null, 3000);
    assertTrue("DBG mini paused=" + showing(page, FIRST, false) + " notif=" + notification() + " play vis=" + (notification() == null ? "" : notificationView(R.id.noti_player_exp_play_btn).getVisibility()), ok);
    assertEquals(SoLong.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void listenedRangesReachTheBackend() {
    ProgramSingleActivity page = programPage();
    int before = AppTestSupport.server().state().listenData().size();
    tapPlay(page, 2);
    assertTrue(waitFor(() -> showing(page, THIRD, true) && ((SeekBar) page.findViewById(R.id.mini_player_seek_bar)).getProgress() >= 1, 8000));
    tap(page.findViewById(R.id.mini_player_pause_btn));
    assertTrue(waitFor(() -> AppTestSupport.server().state().listenData().size() == before + 1, 3000));
    tap(page.findViewById(R.id.mini_player_play_btn));
    assertTrue(waitFor(() -> AppTestSupport.server().state().listenData().size() == before + 2, 8000));

    List<Map<String, Object>> sent = AppTestSupport.server().state().listenData().subList(before, before + 2);
    double pausedAt = (Double) sent.get(0).get("listen_end_sec");
    assertEquals(103.0, sent.get(0).get("ep_id"));
    assertEquals(1.0, sent.get(0).get("p_id"));
    assertEquals(0.0, sent.get(0).get("listen_start_sec"));
    assertTrue(pausedAt >= 1);
    assertEquals("the second range starts where the first ended", pausedAt, sent.get(1).get("listen_start_sec"));
    assertEquals("and runs to the end", 3.0, sent.get(1).get("listen_end_sec"));
  }

  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** Opens the full player with the Intent the app builds for it. */
  private PlayerActivity openPlayer() {
    ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, new Intent(app(), PlayerActivity.class)).setup();
    screens.add(screen);
    return screen.get();
  }

  private ProgramSingleActivity programPage() {
    Intent intent = new Intent(app(), ProgramSingleActivity.class);
    intent.putExtra(ProgramItem.class.getName(), new ProgramItem.Builder().id(1).build());
    ActivityController<ProgramSingleActivity> screen = Robolectric.buildActivity(ProgramSingleActivity.class, intent).setup();
    screens.add(screen);
    RecyclerView list = screen.get().findViewById(R.id.all_episode);
    assertTrue(waitFor(() -> list.getChildCount() == 3, 10000));
    return screen.get();
  }

  /** A tap, after which the main looper runs what it posts (ButterKnife re-enables its clicks so). */
  private static void tap(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View row(Activity page, int index) {
    return ((RecyclerView) page.findViewById(R.id.all_episode)).getChildAt(index);
  }

  /** Taps a row's play button. The app starts the audio service, which is created here as the system would. */
  private void tapPlay(Activity page, int index) {
    row(page, index).findViewById(R.id.episode_play).performClick();
    Intent started = shadowOf(app()).getNextStartedService();
    if (service == null) {
      service = Robolectric.buildService(AudioService.class, started).create();
    }
    service.startCommand(0, 0);
  }

  /** The mini player on the page shows the episode, playing (pause button) or not (play button). */
  private static boolean showing(Activity page, String episode, boolean playing) {
    View mini = page.findViewById(R.id.mini_player);
    return mini.getVisibility() == View.VISIBLE
        && episode.contentEquals(((TextView) mini.findViewById(R.id.mini_player_episode_title)).getText())
        && mini.findViewById(playing ? R.id.mini_player_pause_btn : R.id.mini_player_play_btn).getVisibility() == View.VISIBLE;
  }

  /** The full player settled (no spinner) on playing (pause button) or not (play button). */
  private static boolean controls(Activity player, boolean playing) {
    return player.findViewById(R.id.episode_loading).getVisibility() != View.VISIBLE
        && player.findViewById(playing ? R.id.pause_btn : R.id.play_btn).getVisibility() == View.VISIBLE;
  }

  /** A finger put down on the seek bar at the given second and lifted. */
  private static void drag(SeekBar seek, int second) {
    float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * second / (float) seek.getMax();
    float y = seek.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    seek.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  private static int savedSecond(int episodeId) {
    try {
      return Executors.newSingleThreadExecutor().submit(() ->
          DatabaseHolder.getDatabase().recentHistoryDao().getLastActiveTimeSecondByEpsiId(episodeId).blockingGet()).get();
    } catch (Exception noRowYet) {
      return -1;
    }
  }

  private static Notification notification() {
    NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    return shadowOf(manager).getNotification(5566183);
  }

  /** The expanded notification as the system would draw it. */
  private static View notificationView(int id) {
    Notification notification = notification();
    return notification == null ? null
        : notification.bigContentView.apply(app(), new FrameLayout(app())).findViewById(id);
  }

  private static CharSequence notificationText(int id) {
    View view = notificationView(id);
    return view == null ? null : ((TextView) view).getText();
  }

  private static void tapNotification(int id) {
    notificationView(id).performClick();
  }
}
