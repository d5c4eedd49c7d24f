package com.evdevia.android.episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.parcelable.ProgramItem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17: the episode page, its "maybe you like" list, tags, program title, and reload after a failed load. */
@RunWith(RobolectricTestRunner.class)
public class EpisodePageTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  static EpisodeSingleActivity openEpisode(int id) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeSingleActivity.class);
    intent.putExtra("eps_id", id);
    return Robolectric.buildActivity(EpisodeSingleActivity.class, intent).setup().get();
  }

  /** Clicks as a user would: not within the app's 500 ms double-tap guard of the last click. */
  static void click(View view) {
    AppTestSupport.waitFor(() -> false, 600);
    assertTrue(view.performClick());
  }

  static String text(View root, int id) {
    return String.valueOf(((TextView) root.findViewById(id)).getText());
  }

  @Test
  public void showsEpisodeAndFollowsItsLinks() {
    EpisodeSingleActivity page = openEpisode(101);
    assertTrue(AppTestSupport.waitFor(() -> "AI on the phone".equals(text(page.getWindow().getDecorView(), R.id.eps_title)), 10000));
    View root = page.getWindow().getDecorView();
    assertEquals("Byte Talk", text(root, R.id.eps_program_title));
    assertEquals("What runs on the device and what does not.", text(root, R.id.single_episode_description));
    assertEquals("2024-05-06", text(root, R.id.episode_release_date));
    assertTrue(text(root, R.id.episode_duration).length() > 0);
    RecyclerView like = page.findViewById(R.id.maybe_like_recyclerview);
    assertTrue(AppTestSupport.waitFor(() -> like.getChildCount() > 0, 5000));
    assertEquals(6, like.getAdapter().getItemCount());

    click(like.getChildAt(0).findViewById(R.id.episode_title));
    Intent next = shadowOf(page).getNextStartedActivity();
    assertEquals(102, next.getIntExtra("eps_id", 0));
    EpisodeSingleActivity other = AppTestSupport.open(next);
    assertTrue(AppTestSupport.waitFor(() -> "Keyboards we love".equals(text(other.getWindow().getDecorView(), R.id.eps_title)), 10000));

    RecyclerView tags = page.findViewById(R.id.single_episode_tag_view);
    assertEquals("#AI", text(tags.getChildAt(0), R.id.tag_text));
    click(tags.getChildAt(0).findViewById(R.id.cl_tagview));
    next = shadowOf(page).getNextStartedActivity();
    assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("AI", next.getStringExtra("eps_tag"));

    click(page.findViewById(R.id.eps_program_title));
    next = shadowOf(page).getNextStartedActivity();
    assertEquals(ProgramSingleActivity.class.getName(), next.getComponent().getClassName());
    ProgramItem program = next.getParcelableExtra(ProgramItem.class.getName());
    assertEquals(1, program.getId());
    ProgramSingleActivity programPage = AppTestSupport.open(next);
    assertTrue(AppTestSupport.waitFor(() -> "Byte Talk".equals(text(programPage.getWindow().getDecorView(), R.id.program_title)), 10000));
  }

  @After
  public void networkBack() throws Exception {
    AppTestSupport.server();
    ApiClient.getInstance().initRetrofit();
  }

  @Test
  public void reloadAfterFailedLoadShowsEpisode() throws Exception {
    System.setProperty("evdevia.api.baseUrl", "http://127.0.0.1:1/");
    ApiClient.getInstance().initRetrofit();
    EpisodeSingleActivity page = openEpisode(103);
    View noNetwork = page.findViewById(R.id.no_network_framelayout);
    assertTrue(AppTestSupport.waitFor(() -> noNetwork.getVisibility() == View.VISIBLE, 10000));
    networkBack();
    click(page.findViewById(R.id.reload));
    assertTrue(AppTestSupport.waitFor(() -> "Open source summer".equals(text(page.getWindow().getDecorView(), R.id.eps_title)), 10000));
    assertEquals(View.GONE, noNetwork.getVisibility());
  }
}
