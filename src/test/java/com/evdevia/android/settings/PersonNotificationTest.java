/*
 * Drives the personal notifications list in the drawer against the test backend.
 * listenerWithNotifications creates the data through API calls under two signed-in users and then
 * builds the main screen as the listener. openNotifications taps the drawer entry and waits until
 * the list has rows, and row reads a section header's text or else a row title. The test checks
 * the sections and where rows lead, that reopening does not duplicate the list, and that a fetch
 * from an unreachable server reports no unhandled Rx error.
 */
package com.evdevia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.adapter.NotificationAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.util.network.ApiService;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's personal notifications, in day sections, each row opening its page. */
@RunWith(RobolectricTestRunner.class)
public class PersonNotificationTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  /**
   * API calls run on this one background thread and the test blocks on get(), so each call
   * finishes before the next step and none run on the test thread.
   */
  private static final ExecutorService IO = Executors.newSingleThreadExecutor();

  private static ApiService api() {
    return ApiClient.getInstance().getEventBus();
  }

  private static void signIn(String token) throws Exception {
    // Registers the token with the backend and stores the login with the returned body; the same
    // token is passed as both stored token values.
    SettingsStore.getInstance().saveLogin(AuthProvider.GOOGLE, token, token, "", "", IO.submit(
        () -> api().registerByToken("google-oauth2", token).blockingFirst().body()).get());
  }

  /** A new listener follows program 2 and comments on episode 601, which its producer likes. */
  private static MainTabActivity listenerWithNotifications() throws Exception {
    signIn("notified-listener");
    IO.submit(() -> api().subscribeProgram(2).execute()).get();
    IO.submit(() -> api().postMessage(RequestBody.create(MediaType.parse("application/json"),
        "{\"episode_id\":601,\"body\":\"Nice\"}")).blockingFirst()).get();
    // Takes the id of the first message held by the server, which is the comment just posted,
    // provided no earlier message exists.
    Object id = AppTestSupport.server().state().messages().get(0).get("message_id");
    // The like is made as the producer, so the listener gets a notification about its own comment.
    signIn("demo-producer");
    IO.submit(() -> api().likeMessage(((Number) id).intValue()).blockingFirst()).get();
    // Switched back before the activity is built, so the list is loaded for the listener.
    signIn("notified-listener");
    return Robolectric.buildActivity(MainTabActivity.class).setup().get();
  }

  /** Clicks a drawer entry as a user would, outside the app's 500 ms double-tap guard. */
  private static void tap(MainTabActivity main, int id) {
    // Waiting 600 ms is longer than the 500 ms guard, so back-to-back taps are not dropped as
    // double taps.
    AppTestSupport.waitFor(() -> false, 600);
    main.findViewById(id).performClick();
  }

  private static RecyclerView openNotifications(MainTabActivity main) {
    tap(main, R.id.navPersonNotifyCationCl);
    // Polls for up to 5 s until the list view exists and has at least one child.
    AppTestSupport.waitFor(() -> main.findViewById(R.id.rv_person_notification) != null
        && ((RecyclerView) main.findViewById(R.id.rv_person_notification)).getChildCount() > 0, 5000);
    // An extra 300 ms lets the remaining rows bind before they are read.
    AppTestSupport.waitFor(() -> false, 300);
    return main.findViewById(R.id.rv_person_notification);
  }

  private static String row(RecyclerView list, int i) {
    View row = list.getChildAt(i);
    TextView header = row.findViewById(R.id.separator_description);
    // Header rows have a separator description; other rows fall back to their title view.
    return (header != null ? header : (TextView) row.findViewById(R.id.tv_title)).getText().toString();
  }

  @Test
  public void sectionsOpenEpisodeAndProgramAndShowOnceOnReopening() throws Exception {
    MainTabActivity main = listenerWithNotifications();
    RecyclerView list = openNotifications(main);
    // Eight adapter items, counting both the day headers and the notification rows.
    assertEquals(8, list.getAdapter().getItemCount());
    assertEquals("Earbuds compared", row(list, 1));
    // Row 2 is a day header between the two groups of notifications.
    assertEquals("2024-05-07", row(list, 2));
    assertEquals("Morning Brief", row(list, 3));
    assertEquals("row 3's sticky header", 2, ((NotificationAdapter) list.getAdapter()).b(3));
    // Empties the intent queue so each click below is checked against only its own intent.
    while (shadowOf(main).getNextStartedActivity() != null) { }

    list.getChildAt(1).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(EpisodeSingleActivity.class.getName(), next.getComponent().getClassName());
    // Row 1, the episode row, must carry episode 601 under the eps_id extra.
    assertEquals(601, next.getIntExtra("eps_id", 0));
    list.getChildAt(3).performClick();
    next = shadowOf(main).getNextStartedActivity();
    assertEquals(ProgramSingleActivity.class.getName(), next.getComponent().getClassName());
    // Row 3, the program row, carries the whole program as a parcelable keyed by its class name.
    assertEquals(2, ((ProgramItem) next.getParcelableExtra(ProgramItem.class.getName())).getId());

    // Reopening after visiting two other pages must still give eight items, not a list appended
    // twice.
    tap(main, R.id.navHomeCl);
    openNotifications(main);
    tap(main, R.id.navSettingCl);
    assertEquals("each opening shows the list once", 8,
        openNotifications(main).getAdapter().getItemCount());

    List<Throwable> unhandled = new ArrayList<>();
    // Rx errors with no subscriber handler are collected here instead of being thrown.
    RxJavaPlugins.setErrorHandler(unhandled::add);
    // Port 1 on localhost is used as an address where the connection fails, and the client is
    // rebuilt to use it.
    System.setProperty("evdevia.api.baseUrl", "http://127.0.0.1:1/");
    ApiClient.getInstance().initRetrofit();
    try {
      tap(main, R.id.navSettingCl);
      tap(main, R.id.navPersonNotifyCationCl);
      AppTestSupport.waitFor(() -> false, 1000);
    } finally {
      AppTestSupport.server();
      ApiClient.getInstance().initRetrofit();
      RxJavaPlugins.setErrorHandler(null);
    }
    // An empty list means the failed notifications fetch was handled by the app and never reached
    // the Rx error handler.
    assertEquals("a failed fetch is handled", List.of(), unhandled);
  }
}
