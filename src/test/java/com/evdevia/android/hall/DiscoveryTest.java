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
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: the explore tab shows GET /v2/discovery/ and opens episodes, programs and tag searches. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  static JsonObject first(JsonObject discovery, String list) {
    return discovery.getAsJsonObject(list).getAsJsonArray("results").get(0).getAsJsonObject();
  }

  static Intent tap(MainTabActivity main, View view, Class<?> screen) {
    Hall.click(view);
    Intent next = Hall.next(main);
    assertEquals(screen.getName(), next.getComponent().getClassName());
    return next;
  }

  @Test
  public void exploreTabShowsDiscoveryAndOpensWhatIsTapped() {
    MainTabActivity main = Hall.openMain();
    Hall.click(main.findViewById(R.id.navExploreCl));
    assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.rv_discovery_eps) != null, 5000));
    RecyclerView episodes = main.findViewById(R.id.rv_discovery_eps);
    RecyclerView programs = main.findViewById(R.id.rv_discovery_program);
    RecyclerView ranking = main.findViewById(R.id.rv_discovery_ranking);
    RecyclerView categories = main.findViewById(R.id.rv_discovery_category);
    JsonObject discovery = Hall.call("GET", "v2/discovery/", "", null);
    JsonObject episode = first(discovery, "popular_episode");
    JsonObject program = first(discovery, "popular_program");

    View episodeRow = Hall.row(episodes, 0);
    assertEquals(episode.get("episode_title").getAsString(), Hall.text(episodeRow, R.id.program_ranking_title));
    assertEquals(program.get("program_title").getAsString(),
        Hall.text(Hall.row(programs, 0), R.id.popular_eps_program_title));
    assertEquals(first(discovery, "rank_program").get("program_title").getAsString(),
        Hall.text(Hall.row(ranking, 0), R.id.popular_eps_program_title));
    assertEquals(discovery.getAsJsonArray("category").size(), categories.getAdapter().getItemCount());
    Hall.drain(main);

    Intent opened = tap(main, episodeRow.findViewById(R.id.program_ranking_title), EpisodeSingleActivity.class);
    assertEquals(episode.get("episode_id").getAsInt(), opened.getIntExtra("eps_id", 0));
    opened = tap(main, Hall.row(programs, 0).findViewById(R.id.popular_eps_program_title), ProgramSingleActivity.class);
    ProgramItem item = opened.getParcelableExtra(ProgramItem.class.getName());
    assertEquals(program.get("program_id").getAsInt(), item.getId());
    opened = tap(main, episodeRow.findViewById(R.id.episode_tag), SearchActivity.class);
    assertEquals(episode.get("tag").getAsString(), opened.getStringExtra("program_tag"));
  }
}
