/*
 * Exercises the main screen and the explore side of the app under Robolectric against the stub
 * server. It covers tab switching, the unread badge and user name, the broadcast after a rejected
 * sign-in, push clearing, the home feed's greeting and continue-listening list, the discovery
 * lists, category pages with paging, popular lists and the ranking. Expected values mostly come
 * from calling the backend directly through call(), so each assertion compares what a screen shows
 * with what the same endpoint returns. Each test starts and ends signed out, clicks wait past the
 * app's rapid-click guard, and the row and page helpers poll until RecyclerView rows or pager
 * fragments exist. One test starts a second, larger server and must point the client back at the
 * shared one.
 */
package com.evdevia.android.hall;

import static com.evdevia.android.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.*;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.category.CategoryActivity;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.feed.FeedFragment;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.hall.discovery.DiscoveryPageFragment;
import com.evdevia.android.activity.hall.notification.PersonNotificationFragment;
import com.evdevia.android.activity.hall.settings.SettingsFragment;
import com.evdevia.android.activity.hot.HotActivity;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.ranking.RankingActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.activity.subscribe.SubscribeMainFragment;
import com.evdevia.android.adapter.BaseBrvahCustomAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.category.CategoryResBean;
import com.evdevia.android.util.TimeOfDayResolver;
import com.evdevia.stub.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.onesignal.OneSignal;
import com.onesignal.x0;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen, home feed, explore tab, a category, popular lists and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class HallJobsTest {

  @BeforeClass
  public static void backend() {
    // Called once before the tests for its effect of providing the backend.
    AppTestSupport.server();
  }

  @Before
  @After
  public void signOut() {
    // Runs both before and after every test so no sign-in carries from one test to the next.
    SettingsStore.getInstance().clearUserData();
  }

  /** Leaves the app signed in as the sign-in screen does; returns the backend's bearer token. */
  static String signIn(String accessToken, String name) {
    // Registers with the access token, stores the login under the given display name, and returns
    // the token from the response's detail, which call() then sends as the bearer.
    EvdeviaRegisterByTokenReqBean bean = ApiClient.getInstance().getEventBus()
        .registerByToken(AuthProvider.GOOGLE.getValue(), accessToken).blockingFirst().body();
    SettingsStore.getInstance().saveLogin(AuthProvider.GOOGLE, accessToken, name, "", "", bean);
    return bean.getDetail().getToken();
  }

  /** Asks the backend itself; returns the list at key.results of its answer. */
  public static JsonArray call(String path, String bearer, String post, String key) throws Exception {
    // Bypasses the app's client; path is relative to the stub server's base URL.
    HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl() + path).openConnection();
    c.setRequestProperty("Authorization", "Bearer " + bearer);
    // A non-null post makes HttpURLConnection send a POST with that body; otherwise the request is
    // a GET.
    if (post != null) {
      c.setDoOutput(true);
      c.getOutputStream().write(post.getBytes("UTF-8"));
    }
    try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
      // The response is always opened, so the request completes even when key is null and nothing
      // is returned; for example, key episode_list returns the array at episode_list.results.
      return key == null ? null : JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject(key).getAsJsonArray("results");
    }
  }

  static String get(JsonArray list, int i, String field) {
    // The value is returned as text, so numeric ids are compared as strings.
    return list.get(i).getAsJsonObject().get(field).getAsString();
  }

  /** Not within the app's 500 ms rapid-click guard of the last click. */
  static void click(View view) {
    // The 600 ms pause exceeds the 500 ms guard, so no click is swallowed.
    waitFor(() -> false, 600);
    assertTrue(view.performClick());
  }

  /** The next screen of this kind that was opened (the feed also opens boarding for new users). */
  static Intent next(Activity from, Class<?> screen) {
    Intent next;
    // Skips started intents for other screens, such as boarding; the loop ends at a match or when
    // nextStarted gives null after 5 seconds, which the assertion reports with the screen's name.
    do {
      next = AppTestSupport.nextStarted(from, 5000);
    } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName())));
    assertNotNull(screen.getSimpleName(), next);
    return next;
  }

  static View row(RecyclerView list, int i) {
    // Waits until the adapter has more than i items and row i is laid out; rows outside the
    // viewport are never laid out, so i must be near the top.
    assertTrue("row " + i, waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i
        && list.getLayoutManager().findViewByPosition(i) != null, 5000));
    return list.getLayoutManager().findViewByPosition(i);
  }

  static String text(View row, int id) {
    return String.valueOf(((TextView) row.findViewById(id)).getText());
  }

  /** The list on page i of a FragmentPagerAdapter. */
  static RecyclerView page(AppCompatActivity activity, int pagerId, int i) {
    // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>; the wait
    // also needs the fragment's view, since the list is looked up inside it.
    String tag = "android:switcher:" + pagerId + ":" + i;
    assertTrue(tag, waitFor(() -> {
      Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
      return page != null && page.getView() != null;
    }, 5000));
    return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerview);
  }

  static void assertShows(RecyclerView list, JsonArray items, String field, int titleId) {
    // Compares at most the first two rows, so short lists still pass and rows out of view are
    // never needed.
    for (int i = 0; i < Math.min(2, items.size()); i++) {
      assertEquals(get(items, i, field), text(row(list, i), titleId));
    }
  }

  static MainTabActivity explore() {
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    click(main.findViewById(R.id.navExploreCl));
    // The discovery episode list being present shows the explore fragment is on screen.
    assertTrue(waitFor(() -> main.findViewById(R.id.rv_discovery_eps) != null, 5000));
    return main;
  }

  @Test
  public void mainScreenTabsSearchBadgeAndSignedInUser() {
    signIn("hall-main", "Hall Listener");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    View badge = main.findViewById(R.id.navPushNewsIv);
    // The badge appears only once the activity-count request returns.
    assertTrue("GET /v2/activity/count", waitFor(() -> badge.getVisibility() == View.VISIBLE, 5000));
    assertEquals("Hall Listener", text(main.getWindow().getDecorView(), R.id.tvUserName));

    // Each tab id is paired with the fragment that must then fill hall_framelayout; home comes
    // last.
    Object[][] tabs = {{R.id.navExploreCl, DiscoveryPageFragment.class}, {R.id.navSubscribeCl, SubscribeMainFragment.class},
        {R.id.navPersonNotifyCationCl, PersonNotificationFragment.class}, {R.id.navSettingCl, SettingsFragment.class},
        {R.id.navHomeCl, FeedFragment.class}};
    for (Object[] tab : tabs) {
      click(main.findViewById((Integer) tab[0]));
      assertTrue(tab[1].toString(), waitFor(() -> ((Class<?>) tab[1]).isInstance(
          main.getSupportFragmentManager().findFragmentById(R.id.hall_framelayout)), 5000));
      // On the explore tab the search button must also open SearchActivity; the main screen stays
      // put, so the loop goes on.
      if (tab[1] == DiscoveryPageFragment.class) {
        click(main.findViewById(R.id.search));
        next(main, SearchActivity.class);
      }
    }
    // Visiting the tabs, the notification tab among them, must leave the badge hidden.
    assertEquals("seen", View.GONE, badge.getVisibility());
  }

  @Test
  public void mainScreenHearsRejectedSignInAndOpenedPush() throws Exception {
    // Signs in, then logs that token out on the backend directly, so the app's stored bearer is no
    // longer accepted.
    String bearer = signIn("hall-gone", "Gone");
    call("logout-by-token-with-device/google-oauth2/?access_token=hall-gone&device_id=x", bearer, null, null);
    boolean[] told = new boolean[1];
    // told is an array so the anonymous receiver can set it; it listens for the broadcast sent
    // when the sign-in token is rejected.
    LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        told[0] = true;
      }
    }, new IntentFilter("com.evdevia.android.ACTION_SIGN_IN_TOKEN_INVALID"));
    // Starts with the clicked flag false: the first resume below must clear the pending
    // notification, and after the push is opened the second resume must leave it.
    SettingsStore.getInstance().setNotificationClicked(false);
    ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
    assertTrue("GET /v2/feed answered 401", waitFor(() -> told[0], 5000));

    NotificationManager notifications = main.get().getSystemService(NotificationManager.class);
    // Any channel and icon do; only the number of shown notifications is checked.
    NotificationCompat.Builder push = new NotificationCompat.Builder(main.get(), "push").setSmallIcon(R.drawable.btn_icon_search);
    notifications.notify(1, push.build());
    // Pausing and resuming runs the resume handling again without recreating the screen.
    main.pause().resume();
    assertEquals("unopened pushes are cleared", 0, shadowOf(notifications).size());
    notifications.notify(1, push.build());
    x0 opened = new x0();
    opened.a.a.g = "evdevia://single-episode/101";
    // Opening the push starts the episode page, and the notification posted before it survives the
    // next resume.
    OneSignal.openedHandler.a(opened);
    next(main.get(), EpisodeSingleActivity.class);
    main.pause().resume();
    assertEquals(1, shadowOf(notifications).size());
  }

  @Test
  public void homeFeedGreetingContinueListeningRefreshAndDelete() throws Exception {
    String bearer = signIn("hall-feed", "Feed Fan");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    RecyclerView history = main.findViewById(R.id.rv_hear_half);
    assertEquals(get(call("v2/feed", bearer, null, "episode_list"), 0, "episode_title"),
        text(row(main.findViewById(R.id.rv_featured_eps_header), 0), R.id.episode_title));
    // The resolver's time of day is shown with Night replaced by Evening; for example, an
    // Afternoon result expects "Good afternoon, Feed Fan!".
    String now = new TimeOfDayResolver().getTimeOfDay(System.currentTimeMillis()).name().replace("Night", "Evening");
    assertEquals("Good " + now.toLowerCase() + ", Feed Fan!", text(main.getWindow().getDecorView(), R.id.tv_greetings_content));

    for (int episode : new int[] {101, 102}) {
      // Records listening to 101 and then 102 directly on the backend; continue-listening then
      // shows 102, the later one, first.
      call("batch-episode-listen-data-collect/", bearer, "{\"episode_listen_data_list\":[{\"ep_id\":" + episode + "}]}", null);
    }
    // The listener field is private, so it is read by reflection.
    Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
    refresh.setAccessible(true);
    // What a pull ends in; Robolectric never ends the spinner animation that would call it.
    ((SwipeRefreshLayout.OnRefreshListener) refresh.get(main.findViewById(R.id.refresh_layout))).onRefresh();
    View first = row(history, 0);
    assertEquals("Keyboards we love", text(first, R.id.episode_title));
    // Once there is history, the greeting block is hidden.
    assertEquals(View.GONE, main.findViewById(R.id.ll_feed_greetings).getVisibility());

    // Edit mode shows a delete control per row; deleting row 0, episode 102, leaves one row and
    // only 101 in the backend history.
    click(main.findViewById(R.id.tv_edit));
    click(first.findViewById(R.id.ll_delete));
    assertTrue(waitFor(() -> history.getAdapter().getItemCount() == 1, 5000));
    assertEquals(Arrays.asList(101), AppTestSupport.server().state().historyOf("hall-feed"));
  }

  @Test
  public void exploreTabShowsDiscoveryAndOpensWhatIsTapped() throws Exception {
    MainTabActivity main = explore();
    // Both lists come from the same discovery endpoint, called with an empty bearer since explore
    // runs signed out.
    JsonArray episodes = call("v2/discovery/", "", null, "popular_episode");
    JsonArray programs = call("v2/discovery/", "", null, "popular_program");
    View episode = row(main.findViewById(R.id.rv_discovery_eps), 0);
    assertEquals(get(episodes, 0, "episode_title"), text(episode, R.id.program_ranking_title));
    View program = row(main.findViewById(R.id.rv_discovery_program), 0);
    assertEquals(get(programs, 0, "program_title"), text(program, R.id.popular_eps_program_title));

    click(episode.findViewById(R.id.program_ranking_title));
    // The tapped episode's page receives its id in eps_id, compared as text with the backend's
    // value.
    assertEquals(get(episodes, 0, "episode_id"), "" + next(main, EpisodeSingleActivity.class).getIntExtra("eps_id", 0));
    click(program.findViewById(R.id.popular_eps_program_title));
    ProgramItem item = next(main, ProgramSingleActivity.class).getParcelableExtra(ProgramItem.class.getName());
    assertEquals(get(programs, 0, "program_id"), "" + item.getId());
    click(episode.findViewById(R.id.episode_tag));
    // The tag control opens search with the episode's tag in program_tag.
    assertEquals(get(episodes, 0, "tag"), next(main, SearchActivity.class).getStringExtra("program_tag"));
  }

  @Test
  public void categoryMoreOpensItsPrograms() throws Exception {
    MainTabActivity main = explore();
    // Row 1 of the category list; its title is URL-encoded to build the same query the page's list
    // should match.
    View news = row(main.findViewById(R.id.rv_discovery_category), 1);
    click(news.findViewById(R.id.category_read_more));
    CategoryActivity category = AppTestSupport.open(next(main, CategoryActivity.class));
    // The category page must open on pager position 1, the same position as the tapped row.
    assertEquals(1, ((ViewPager) category.findViewById(R.id.hot_viewpager)).getCurrentItem());
    assertShows(page(category, R.id.hot_viewpager, 1), call("v2/discovery/category?offset=0&limit=50&tag="
        + URLEncoder.encode(text(news, R.id.category_title), "UTF-8"), "", null, "program_list"), "program_title", R.id.program_title);
  }

  @Test
  public void categoryLoadsMoreFromWhereItsFirstPageEnds() throws Exception {
    // Loads the stub server's seed and adds 70 copies of the first program (ids 100 to 169) in its
    // category with no episodes; the 72 expected below are these 70 plus 2 already in that
    // category.
    JsonObject seed = JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), "UTF-8")).getAsJsonObject();
    JsonArray programs = seed.getAsJsonArray("programs");
    String tag = programs.get(0).getAsJsonObject().get("category").getAsString();
    for (int id = 100; id < 170; id++) {
      JsonObject program = programs.get(0).getAsJsonObject().deepCopy();
      program.addProperty("id", id);
      program.add("episodes", new JsonArray());
      programs.add(program);
    }
    Path file = Files.createTempFile("seed", ".json");
    Files.writeString(file, seed.toString());
    // The seed property is set only while the larger server starts, so it affects that start
    // alone.
    System.setProperty("stub.server.seed", file.toString());
    StubServer big = StubServer.start(0);
    System.clearProperty("stub.server.seed");
    // The client is rebuilt against the larger server inside the try, so the finally block always
    // restores it.
    System.setProperty("evdevia.api.baseUrl", big.baseUrl());
    try {
      ApiClient.getInstance().initRetrofit();
      CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
          CategoryActivity.class).putExtra("tab_name", tag).putExtra("tab_data_list", new String[] {tag})).setup().get();
      RecyclerView list = page(category, R.id.hot_viewpager, 0);
      BaseBrvahCustomAdapter<CategoryResBean.ProgramListBean.ResultsBean> shown = (BaseBrvahCustomAdapter) list.getAdapter();
      // The first page loads 50 programs; scrolling to position 50 must fetch the remaining 22,
      // for 72 in total.
      assertTrue(waitFor(() -> shown.getData().size() == 50, 8000));
      list.scrollToPosition(50);
      assertTrue(waitFor(() -> shown.getData().size() == 72, 8000));
      // Seventy-two distinct ids show the second page starts after the first 50 with no repeats.
      assertEquals(72, shown.getData().stream().map(p -> p.getProgramId()).distinct().count());
    } finally {
      // Restores the shared server's URL and client before stopping the larger server, even when
      // an assertion fails.
      System.setProperty("evdevia.api.baseUrl", AppTestSupport.server().baseUrl());
      ApiClient.getInstance().initRetrofit();
      big.stop();
    }
  }

  @Test
  public void popularListsAndRankingOpenFromExplore() throws Exception {
    MainTabActivity main = explore();
    click(main.findViewById(R.id.popular_program_more));
    HotActivity hot = AppTestSupport.open(next(main, HotActivity.class));
    // The popular programs link opens the hot page on position 1, its programs list; position 0
    // lists episodes.
    assertEquals("the programs tab", 1, ((ViewPager) hot.findViewById(R.id.hot_viewpager)).getCurrentItem());
    assertShows(page(hot, R.id.hot_viewpager, 1), call("v2/discovery/program/", "", null, "program_list"), "program_title", R.id.program_title);
    assertShows(page(hot, R.id.hot_viewpager, 0), call("v2/discovery/episode/", "", null, "episode_list"), "episode_title", R.id.episode_title);

    click(main.findViewById(R.id.discovery_ranking_more));
    // The ranking's first pager page holds the program ranking compared below.
    RecyclerView ranks = page(AppTestSupport.open(next(main, RankingActivity.class)), R.id.ranking_viewpager, 0);
    assertShows(ranks, call("v2/discovery/rank/", "", null, "program_list"), "program_title", R.id.program_title);
    // The second row's rank label reads 2, so ranks are shown starting from 1.
    assertEquals("2", text(row(ranks, 1), R.id.rank_tv));
  }
}
