package com.evdevia.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J11: search by typing, by tag and by voice; tabs, load more, empty state; open, subscribe, play. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  static Intent next(Activity from) {
    Intent next = AppTestSupport.nextStarted(from, 5000);
    while (next != null && next.getComponent() == null) {
      next = AppTestSupport.nextStarted(from, 5000);
    }
    return next;
  }

  /** The result list of a tab, once it holds this many results. */
  static RecyclerView results(Activity search, int listId, int count) {
    RecyclerView[] list = new RecyclerView[1];
    boolean ok = AppTestSupport.waitFor(() -> (list[0] = search.findViewById(listId)) != null
        && list[0].getAdapter() != null && ((BaseBrvahCustomAdapter<?>) list[0].getAdapter()).getData().size() == count, 8000);
    assertTrue("waiting for " + count + " results: " + (list[0] == null ? null : list[0].getAdapter() == null ? "no adapter" : ((BaseBrvahCustomAdapter<?>) list[0].getAdapter()).getData().size()), ok);
    return list[0];
  }

  static View rowView(RecyclerView list, int position, int id) {
    list.scrollToPosition(position);
    AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
    return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
  }

  @Test
  public void typedQueryPagesOpensSubscribesAndPlays() {
    String bearer = signIn("search-listener");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    main.findViewById(R.id.search).performClick();
    ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, next(main)).setup();
    SearchActivity search = screen.get();
    EditText field = search.findViewById(R.id.search_text_view);
    field.setText("e");
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

    RecyclerView programs = results(search, R.id.search_program_list, 5);
    ((TabLayout) search.findViewById(R.id.search_tabs)).getTabAt(1).select();
    RecyclerView episodes = results(search, R.id.search_episode_list, 10);
    episodes.scrollToPosition(10);
    results(search, R.id.search_episode_list, 17);  // the 17 episodes with an "e", in two pages

    rowView(episodes, 0, R.id.episode_title).performClick();
    Intent episode = next(search);
    assertEquals(EpisodeSingleActivity.class.getName(), episode.getComponent().getClassName());
    screen.pause().resume();  // back from the episode page: the program tab keeps its results
    results(search, R.id.search_program_list, 5);

    rowView(programs, 0, R.id.program_title).performClick();
    ProgramItem opened = next(search).getParcelableExtra(ProgramItem.class.getName());
    rowView(programs, 0, R.id.program_subscribe_status).performClick();
    assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.server().state().subscriptionsOf("search-listener").contains(opened.getId()), 5000));

    rowView(episodes, 0, R.id.episode_play).performClick();
    Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(AudioService.class.getName(), service.getComponent().getClassName());
  }

  @Test
  public void programTagAndVoiceSearchAndEmptyState() {
    Intent tag = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("program_tag", "gadgets");
    SearchActivity search = AppTestSupport.open(tag);
    RecyclerView programs = results(search, R.id.search_program_list, 2);  // Byte Talk, Gadget Lab
    rowView(programs, 0, R.id.program_tag).performClick();
    SearchActivity category = AppTestSupport.open(next(search));
    assertEquals("科技", category.getIntent().getStringExtra("program_tag"));
    results(category, R.id.search_program_list, 2);

    View voice = category.findViewById(R.id.action_voice_btn);
    ((EditText) category.findViewById(R.id.search_text_view)).setText("");
    assertEquals(View.VISIBLE, voice.getVisibility());
    voice.performClick();
    Intent speech = shadowOf(category).getNextStartedActivityForResult().intent;
    assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
    shadowOf(category).receiveResult(speech, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("zzz"))));
    results(category, R.id.search_program_list, 0);
    TextView notFound = category.findViewById(R.id.search_not_found);
    assertTrue(AppTestSupport.waitFor(() -> notFound.getVisibility() == View.VISIBLE, 5000));
    assertEquals("No results for “zzz”", notFound.getText().toString());
  }

  static String signIn(String token) {
    EvdeviaRegisterByTokenReqBean bean = ApiClient.getInstance().getEventBus()
        .registerByToken(AuthProvider.GOOGLE.getValue(), token).blockingFirst().body();
    SettingsStore.getInstance().saveLogin(AuthProvider.GOOGLE, token, token, "", "", bean);
    return bean.getDetail().getToken();
  }
}
