package com.evdevia.android.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.hot.HotActivity;
import com.evdevia.android.activity.ranking.RankingActivity;
import com.google.gson.JsonArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: the explore tab's "more" links open popular episodes and programs, and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class HotAndRankingTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  static void assertShows(RecyclerView list, String path, String key, String field, int titleId) {
    JsonArray items = Hall.call("GET", path, "", null).getAsJsonObject(key).getAsJsonArray("results");
    for (int i = 0; i < 3; i++) {
      assertEquals(items.get(i).getAsJsonObject().get(field).getAsString(), Hall.text(Hall.row(list, i), titleId));
    }
    assertEquals(items.size(), list.getAdapter().getItemCount());
  }

  @Test
  public void moreLinksOpenPopularListsAndRanking() {
    MainTabActivity main = Hall.openMain();
    Hall.click(main.findViewById(R.id.navExploreCl));
    assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.popular_program_more) != null, 5000));
    Hall.drain(main);

    Hall.click(main.findViewById(R.id.popular_program_more));
    HotActivity hot = Hall.started(main, HotActivity.class);
    assertEquals("the programs tab", 1, ((ViewPager) hot.findViewById(R.id.hot_viewpager)).getCurrentItem());
    assertShows(Hall.page(hot, R.id.hot_viewpager, 1), "v2/discovery/program/", "program_list", "program_title", R.id.program_title);
    assertShows(Hall.page(hot, R.id.hot_viewpager, 0), "v2/discovery/episode/", "episode_list", "episode_title", R.id.episode_title);

    Hall.click(main.findViewById(R.id.discovery_ranking_more));
    RankingActivity ranking = Hall.started(main, RankingActivity.class);
    RecyclerView ranks = Hall.page(ranking, R.id.ranking_viewpager, 0);
    assertShows(ranks, "v2/discovery/rank/", "program_list", "program_title", R.id.program_title);
    View second = Hall.row(ranks, 1);
    assertEquals("2", Hall.text(second, R.id.rank_tv));
  }
}
