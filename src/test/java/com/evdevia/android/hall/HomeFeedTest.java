package com.evdevia.android.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.audio.event.EpisodeRepository;
import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.model.parcelable.EpisodeItem;
import com.evdevia.android.util.TimeOfDayResolver;
import com.evdevia.android.util.TimeOfDayResolver.TimeOfDay;

import com.google.gson.JsonArray;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: the home feed, "continue listening" with its edit and delete, the greeting, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @After
  public void signOut() {
    Hall.signOut();
  }

  static void listen(String bearer, int episodeId) {
    Hall.call("POST", "batch-episode-listen-data-collect/", bearer,
        "{\"episode_listen_data_list\":[{\"ep_id\":" + episodeId + ",\"listen_end_sec\":30}]}");
  }

  static String timeOfDay() {
    TimeOfDay now = new TimeOfDayResolver().getTimeOfDay(System.currentTimeMillis());
    return now == TimeOfDay.Morning ? "morning" : now == TimeOfDay.Afternoon ? "afternoon" : "evening";
  }

  @Test
  public void continueListeningEditDeleteGreetingAndRefresh() {
    String bearer = Hall.signIn("hall-feed", "Feed Fan");
    listen(bearer, 101);
    listen(bearer, 102);
    MainTabActivity main = Hall.openMain();
    View root = main.getWindow().getDecorView();
    RecyclerView history = main.findViewById(R.id.rv_hear_half);
    RecyclerView featured = main.findViewById(R.id.rv_featured_eps_header);

    Hall.row(history, 1);
    View first = history.getLayoutManager().findViewByPosition(0);
    assertEquals(2, history.getAdapter().getItemCount());
    assertEquals("the last heard first", "Keyboards we love", Hall.text(first, R.id.episode_title));
    assertEquals(View.GONE, main.findViewById(R.id.ll_feed_greetings).getVisibility());
    int feedSize = Hall.call("GET", "v2/feed", bearer, null).getAsJsonObject("episode_list")
        .getAsJsonArray("results").size();
    assertEquals(Math.min(12, feedSize), featured.getAdapter().getItemCount());

    Hall.click(main.findViewById(R.id.tv_edit));
    assertEquals(View.VISIBLE, first.findViewById(R.id.ll_delete).getVisibility());
    Hall.click(first.findViewById(R.id.ll_delete));
    assertTrue(AppTestSupport.waitFor(() -> history.getAdapter().getItemCount() == 1, 5000));
    assertEquals(Arrays.asList(101), AppTestSupport.server().state().historyOf("hall-feed"));

    Hall.click(Hall.row(history, 0).findViewById(R.id.ll_delete));
    assertTrue(AppTestSupport.waitFor(
        () -> main.findViewById(R.id.ll_feed_greetings).getVisibility() == View.VISIBLE, 5000));
    assertEquals("Good " + timeOfDay() + ", Feed Fan!", Hall.text(root, R.id.tv_greetings_content));

    listen(bearer, 103);
    Hall.pullToRefresh(main.findViewById(R.id.refresh_layout));
    assertTrue(AppTestSupport.waitFor(() -> history.getAdapter().getItemCount() == 1, 5000));
    assertEquals("Open source summer", Hall.text(Hall.row(history, 0), R.id.episode_title));
    assertEquals(View.VISIBLE, main.findViewById(R.id.cl_hear_half_list).getVisibility());
  }

  @Test
  public void newUserGetsGreetingAndFreeFeed() {
    MainTabActivity main = Hall.openMain();
    RecyclerView featured = main.findViewById(R.id.rv_featured_eps_header);
    RecyclerView more = main.findViewById(R.id.rv_featured_eps_footer);

    View first = Hall.row(featured, 0);
    JsonArray free = Hall.call("GET", "v2/feed/free?limit=20&category=", "", null)
        .getAsJsonObject("episode_list").getAsJsonArray("results");
    assertEquals(free.size(), featured.getAdapter().getItemCount() + more.getAdapter().getItemCount());
    assertEquals(free.get(0).getAsJsonObject().get("episode_title").getAsString(), Hall.text(first, R.id.episode_title));
    String greeting = Hall.text(main.getWindow().getDecorView(), R.id.tv_greetings_content);
    assertTrue(greeting, greeting.startsWith("Good " + timeOfDay()));

    Hall.drain(main);
    Hall.click(first.findViewById(R.id.episode_title));
    Intent episode = Hall.next(main);
    assertEquals(EpisodeSingleActivity.class.getName(), episode.getComponent().getClassName());
    assertEquals(free.get(0).getAsJsonObject().get("episode_id").getAsInt(), episode.getIntExtra("eps_id", 0));
  }

  @Test
  public void guestHistoryIsKeptOnTheDevice() throws Exception {
    EpisodeItem heard = new EpisodeItem.Builder().episodeId(102).lastActiveTimeSecond(30).dataUri("").imgUrl("").build();
    ExecutorService io = Executors.newSingleThreadExecutor();
    io.submit(() -> new EpisodeRepository().saveProgress(heard)).get();
    MainTabActivity main = Hall.openMain();
    RecyclerView history = main.findViewById(R.id.rv_hear_half);

    View row = Hall.row(history, 0);
    assertEquals("from /v2/episode-details/", "Keyboards we love", Hall.text(row, R.id.episode_title));
    Hall.click(main.findViewById(R.id.tv_edit));
    Hall.click(row.findViewById(R.id.ll_delete));
    assertTrue(AppTestSupport.waitFor(() -> history.getAdapter().getItemCount() == 0, 5000));
    assertEquals(0, io.submit(() -> DatabaseHolder.getDatabase().recentHistoryDao().getAll().blockingGet()).get().size());
  }
}
