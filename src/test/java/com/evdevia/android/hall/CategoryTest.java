package com.evdevia.android.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.category.CategoryActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import java.net.URLEncoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: a category's "more" on the explore tab opens its programs, one tab per category. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  static void assertShows(RecyclerView list, String category) throws Exception {
    String tag = URLEncoder.encode(category, "UTF-8");
    JsonArray programs = Hall.call("GET", "v2/discovery/category?tag=" + tag + "&offset=0&limit=50", "", null)
        .getAsJsonObject("program_list").getAsJsonArray("results");
    Hall.row(list, programs.size() - 1);
    for (int i = 0; i < programs.size(); i++) {
      assertEquals(programs.get(i).getAsJsonObject().get("program_title").getAsString(),
          Hall.text(list.getLayoutManager().findViewByPosition(i), R.id.program_title));
    }
  }

  @Test
  public void categoryMoreOpensItsProgramsAndTabsSwitchCategory() throws Exception {
    MainTabActivity main = Hall.openMain();
    Hall.click(main.findViewById(R.id.navExploreCl));
    assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.rv_discovery_category) != null, 5000));
    View news = Hall.row(main.findViewById(R.id.rv_discovery_category), 1);
    assertEquals("新聞", Hall.text(news, R.id.category_title));
    Hall.drain(main);

    Hall.click(news.findViewById(R.id.category_read_more));
    CategoryActivity category = Hall.started(main, CategoryActivity.class);
    ViewPager pager = category.findViewById(R.id.hot_viewpager);
    assertEquals(1, pager.getCurrentItem());
    assertShows(Hall.page(category, R.id.hot_viewpager, 1), "新聞");

    TabLayout tabs = category.findViewById(R.id.hot_tabs);
    Hall.click(tabs.getTabAt(0).view);
    assertEquals(0, pager.getCurrentItem());
    RecyclerView tech = Hall.page(category, R.id.hot_viewpager, 0);
    assertShows(tech, "科技");

    Hall.click(Hall.row(tech, 1).findViewById(R.id.program_title));
    Intent program = Hall.next(category);
    assertEquals(ProgramSingleActivity.class.getName(), program.getComponent().getClassName());
    assertEquals(6, program.<ProgramItem>getParcelableExtra(ProgramItem.class.getName()).getId());
  }
}
