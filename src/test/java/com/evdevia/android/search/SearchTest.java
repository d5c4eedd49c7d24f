/*
 * Drives the search screen under Robolectric. In the first test a signed-in listener types a
 * query, pages through the episode results, opens an episode and a program, subscribes and plays.
 * In the second, search is entered from an episode tag, then from a program tag, then by voice
 * until nothing matches. The static helpers share one pattern: poll with AppTestSupport.waitFor
 * until a view or list reaches the wanted state, then act, and build each following screen from
 * the intent that next() reads. Subscriptions are checked in the state of AppTestSupport.server(),
 * which backend() touches before any test runs.
 */
package com.evdevia.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdevia.android.util.tracking.events.PageEvent.SearchEvent;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.adapter.BaseBrvahCustomAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.audio.service.AudioService;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Search by typing, by tag and by voice; tabs, load more, empty state; open, subscribe, play. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  /**
   * Keeps reading started intents until one names a component, so intents with no component are
   * skipped. A null ends the loop and is returned as is, so a caller that reads getComponent() on
   * it fails with a NullPointerException.
   */
  static Intent next(Activity from) {
    Intent next;
    do {
      next = AppTestSupport.nextStarted(from, 5000);
    } while (next != null && next.getComponent() == null);
    return next;
  }

  /** The result list of a tab, once it holds this many results. */
  static RecyclerView results(Activity search, int listId, int count) {
    // A one-element array lets the lambda keep the list it found, since a captured local must be
    // effectively final. The size must equal count exactly, so a list that never holds exactly
    // that many rows fails the assertion after 8 seconds.
    RecyclerView[] list = new RecyclerView[1];
    assertTrue(AppTestSupport.waitFor(() -> (list[0] = search.findViewById(listId)) != null && list[0].getAdapter() != null
        && ((BaseBrvahCustomAdapter<?>) list[0].getAdapter()).getData().size() == count, 8000));
    return list[0];
  }

  /** Taps as a user would: not within the app's 500 ms guard against rapid clicks. */
  static void tap(View view) {
    // The condition never holds, so this is a plain wait of the full 600 ms, 100 ms past the
    // guard.
    AppTestSupport.waitFor(() -> false, 600);
    assertTrue(view.performClick());
  }

  static void tap(Activity screen, int id) {
    // Asserts that the view appears within 5 seconds before tapping it.
    assertTrue(AppTestSupport.waitFor(() -> screen.findViewById(id) != null, 5000));
    tap(screen.findViewById(id));
  }

  static View rowView(RecyclerView list, int position, int id) {
    // Scrolling first makes the list bind the row. The wait's result is not checked, so a row that
    // never binds ends in a NullPointerException on the return line.
    list.scrollToPosition(position);
    AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
    return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
  }

  @Test
  public void typedQueryPagesOpensSubscribesAndPlays() {
    signIn("search-listener");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    tap(main, R.id.search);
    // The intent started by tapping the search entry builds the SearchActivity, so it gets the
    // extras the app passed.
    ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, next(main)).setup();
    SearchActivity search = screen.get();
    EditText field = search.findViewById(R.id.search_text_view);
    field.setText("e");
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

    RecyclerView programs = results(search, R.id.search_program_list, 5);
    ((TabLayout) search.findViewById(R.id.search_tabs)).getTabAt(1).select();
    // Selecting the tab at index 1 shows the episode list, whose first page holds 10 results.
    RecyclerView episodes = results(search, R.id.search_episode_list, 10);
    // The first page fills positions 0 to 9, so position 10 is the load-more row just past them.
    // Binding it asks for the next page, which brings the count to 17.
    episodes.scrollToPosition(10);
    results(search, R.id.search_episode_list, 17);  // the 17 episodes with an "e", in two pages
    // the load more is tracked through AnalyticsTrackerProvider, which hands it on to Amplitude
    assertTrue(d.a.a.c_2.EVENTS.stream().anyMatch(e -> e.name.equals(SearchEvent.SearchEpisodeEvent.LOAD_MORE.getKey())));

    // Tapping the first episode's title must start the episode page; only the intent is checked,
    // and no activity is built from it.
    tap(rowView(episodes, 0, R.id.episode_title));
    assertEquals(EpisodeSingleActivity.class.getName(), next(search).getComponent().getClassName());
    screen.pause().resume();  // back from the episode page: the program tab keeps its results
    results(search, R.id.search_program_list, 5);

    // The ProgramItem in the program page's extras, keyed by its class name, gives the id to look
    // for after subscribing.
    tap(rowView(programs, 0, R.id.program_title));
    ProgramItem opened = next(search).getParcelableExtra(ProgramItem.class.getName());
    tap(rowView(programs, 0, R.id.program_subscribe_status));
    // The subscription is read from the server's state for this listener, polled for up to 5
    // seconds rather than read once.
    assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.server().state().subscriptionsOf("search-listener").contains(opened.getId()), 5000));

    // Tapping play on the first episode row must start AudioService, taken from the application's
    // queue of started services.
    tap(rowView(episodes, 0, R.id.episode_play));
    assertEquals(AudioService.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
  }

  @Test
  public void episodeTagProgramTagAndVoiceSearchWithEmptyState() {
    // Episode 601 is opened straight from an intent carrying its eps_id.
    EpisodeSingleActivity episode = AppTestSupport.open(
        new Intent(RuntimeEnvironment.getApplication(), EpisodeSingleActivity.class).putExtra("eps_id", 601));
    RecyclerView tags = episode.findViewById(R.id.single_episode_tag_view);
    // The extra checked next carries the tag without its leading "#".
    tap(rowView(tags, 1, R.id.cl_tagview));  // "#reviews"
    SearchActivity search = AppTestSupport.open(next(episode));
    assertEquals("reviews", search.getIntent().getStringExtra("eps_tag"));
    RecyclerView programs = results(search, R.id.search_program_list, 1);  // Gadget Lab
    // Tapping the program's tag starts a second SearchActivity, this time with a program_tag extra
    // instead of eps_tag.
    tap(rowView(programs, 0, R.id.program_tag));
    SearchActivity category = AppTestSupport.open(next(search));
    assertEquals("科技", category.getIntent().getStringExtra("program_tag"));
    results(category, R.id.search_program_list, 2);  // Byte Talk, Gadget Lab

    View voice = category.findViewById(R.id.action_voice_btn);
    ((EditText) category.findViewById(R.id.search_text_view)).setText("");
    // This checks that an empty query shows the voice button.
    assertEquals(View.VISIBLE, voice.getVisibility());
    tap(voice);
    // The voice button must start speech recognition for a result; the intent is taken from the
    // activity's queue of activities started for a result.
    Intent speech = shadowOf(category).getNextStartedActivityForResult().intent;
    assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
    // Handing back "zzz" as the recognised text runs it as a query that matches nothing. The
    // program list drops to 0 rows, and the not-found text quotes the query.
    shadowOf(category).receiveResult(speech, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("zzz"))));
    results(category, R.id.search_program_list, 0);
    TextView notFound = category.findViewById(R.id.search_not_found);
    assertTrue(AppTestSupport.waitFor(() -> notFound.getVisibility() == View.VISIBLE, 5000));
    assertEquals("No results for “zzz”", notFound.getText().toString());
  }

  /**
   * Registers the token on the calling thread, blocking for the first response. It then stores the
   * login, passing the token twice along with the response body.
   */
  static void signIn(String token) {
    EvdeviaRegisterByTokenReqBean bean = ApiClient.getInstance().getEventBus()
        .registerByToken(AuthProvider.GOOGLE.getValue(), token).blockingFirst().body();
    SettingsStore.getInstance().saveLogin(AuthProvider.GOOGLE, token, token, "", "", bean);
  }
}
