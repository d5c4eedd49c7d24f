package com.evdevia.android.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.audio.PlayerEventBus;
import com.evdevia.android.audio.event.AudioDurationUpdated;
import com.evdevia.android.audio.event.PlaylistEvent;
import com.evdevia.android.audio.service.AudioService;
import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.model.parcelable.ProgramItem;

import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PacedAudioTrack.class)
public class ExploreTest {
  @BeforeClass
  public static void backend() { AppTestSupport.server(); }

  @Test
  public void explore() throws Exception {
    long t0 = System.currentTimeMillis();
    PlayerEventBus.INSTANCE.getSubject().subscribe(e -> {
      String s = e.getClass().getSimpleName();
      Object p = e.getPayload();
      if (p instanceof PlaylistEvent.PlaybackSnapshot) s += " " + ((PlaylistEvent.PlaybackSnapshot) p).getState() + " i=" + ((PlaylistEvent.PlaybackSnapshot) p).getIndex();
      if (p instanceof AudioDurationUpdated.PlaybackProgress) s += " i=" + ((AudioDurationUpdated.PlaybackProgress) p).getIndex() + " pos=" + ((AudioDurationUpdated.PlaybackProgress) p).getPosition() + "/" + ((AudioDurationUpdated.PlaybackProgress) p).getDuration();
      if (s.startsWith("PlayRequestEvent")) return;
      System.out.println("EV " + (System.currentTimeMillis() - t0) + "ms clk=" + android.os.SystemClock.uptimeMillis() + " " + s);
    });
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramSingleActivity.class);
    intent.putExtra(ProgramItem.class.getName(), new ProgramItem.Builder().id(1).build());
    ProgramSingleActivity page = Robolectric.buildActivity(ProgramSingleActivity.class, intent).setup().get();
    RecyclerView list = page.findViewById(R.id.all_episode);
    System.out.println("EV list " + list);
    AppTestSupport.waitFor(() -> list != null && list.getChildCount() > 0, 10000);
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      TextView t = row.findViewById(R.id.episode_title);
      System.out.println("EV row " + i + " " + (t == null ? null : t.getText()) + " play=" + row.findViewById(R.id.episode_play));
    }
    View play = list.getChildAt(0).findViewById(R.id.episode_play);
    play.performClick();
    Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    org.robolectric.android.controller.ServiceController<AudioService> sc = Robolectric.buildService(AudioService.class, svc).create().startCommand(0, 0);
    Intent next = AppTestSupport.nextStarted(page, 3000);
    System.out.println("EV next started " + next);
    com.evdevia.android.activity.player.PlayerActivity player = AppTestSupport.open(next);
    TextView epTitle = player.findViewById(R.id.tv_eps_tilte);
    android.widget.SeekBar seek = player.findViewById(R.id.seek_bar);
    View pause = player.findViewById(R.id.pause_btn), playB = player.findViewById(R.id.play_btn);
    AppTestSupport.waitFor(() -> seek.getProgress() >= 1, 6000);
    System.out.println("EV player title=" + epTitle.getText() + " progress=" + seek.getProgress() + "/" + seek.getMax() + " pauseVis=" + pause.getVisibility() + " playVis=" + playB.getVisibility() + " left=" + ((TextView) player.findViewById(R.id.time_left)).getText());
    pause.performClick();
    AppTestSupport.waitFor(() -> false, 1500);
    System.out.println("EV after pause progress=" + seek.getProgress() + " pauseVis=" + pause.getVisibility() + " playVis=" + playB.getVisibility() + " clickable=" + playB.isClickable());
    System.out.println("EV listenData " + AppTestSupport.server().state().listenData());
    playB.performClick();
    AppTestSupport.waitFor(() -> false, 500);
    System.out.println("EV after play pauseVis=" + pause.getVisibility());
    View speed = player.findViewById(R.id.btn_player_speed);
    speed.performClick();
    AppTestSupport.waitFor(() -> false, 300);
    androidx.fragment.app.DialogFragment dlg = (androidx.fragment.app.DialogFragment) player.getSupportFragmentManager().findFragmentByTag("player_speed_dialog");
    System.out.println("EV speed dialog " + dlg + " speedText=" + ((TextView) speed).getText());
    RecyclerView rates = dlg.getDialog().findViewById(R.id.rv_rates);
    System.out.println("EV rates " + rates + " n=" + (rates == null ? -1 : rates.getChildCount()));
    rates.getChildAt(5).performClick();
    AppTestSupport.waitFor(() -> false, 300);
    System.out.println("EV speedText=" + ((TextView) speed).getText());
    // swipe
    androidx.viewpager.widget.ViewPager vp = player.findViewById(R.id.viewpager);
    vp.setCurrentItem(2);
    AppTestSupport.waitFor(() -> false, 1500);
    System.out.println("EV after swipe title=" + epTitle.getText());
    // mini player on program page
    View mini = page.findViewById(R.id.mini_player);
    System.out.println("EV mini vis=" + mini.getVisibility() + " title=" + ((TextView) mini.findViewById(R.id.mini_player_episode_title)).getText());
    // notification
    android.app.Notification n = shadowOf(sc.get()).getLastForegroundNotification();
    android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    System.out.println("EV notif fg=" + n + " active=" + shadowOf(nm).getAllNotifications().size());
    android.app.Notification last = shadowOf(nm).getAllNotifications().isEmpty() ? n : shadowOf(nm).getAllNotifications().get(0);
    View nv = last.bigContentView.apply(RuntimeEnvironment.getApplication(), new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
    System.out.println("EV notif title=" + ((TextView) nv.findViewById(R.id.noti_player_exp_title)).getText());
    nv.findViewById(R.id.noti_player_exp_pause_btn).performClick();
    AppTestSupport.waitFor(() -> false, 1000);
    System.out.println("EV after notif pause playVis=" + playB.getVisibility());
    System.out.println("EV listenData " + AppTestSupport.server().state().listenData());
  }
}
