package com.evdevia.android.hall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.hall.MainTabActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
  @BeforeClass
  public static void backend() { AppTestSupport.server(); }

  static void dump(View v, String ind) {
    String s = ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility();
    if (v instanceof TextView) s += " text=" + ((TextView) v).getText();
    if (v instanceof RecyclerView) s += " items=" + (((RecyclerView) v).getAdapter() == null ? -1 : ((RecyclerView) v).getAdapter().getItemCount());
    System.out.println(s);
    if (v instanceof ViewGroup && !(v instanceof RecyclerView)) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
  }

  @Test
  public void probe() {
    MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    AppTestSupport.waitFor(() -> false, 4000);
    dump(a.findViewById(R.id.hall_framelayout), "");
    System.out.println("badge " + a.findViewById(R.id.navPushNewsIv).getVisibility());
    android.content.Intent i;
    while ((i = shadowOf(a).getNextStartedActivity()) != null) System.out.println("started " + i);
    a.findViewById(R.id.navExploreCl).performClick();
    AppTestSupport.waitFor(() -> false, 4000);
    dump(a.findViewById(R.id.hall_framelayout), "");
    for (int id : new int[]{R.id.popular_eps_more, R.id.popular_program_more, R.id.discovery_ranking_more, R.id.search}) {
      a.findViewById(id).performClick();
      android.content.Intent n = AppTestSupport.nextStarted(a, 2000);
      System.out.println("==== started " + n);
      if (n == null) continue;
      android.app.Activity b = AppTestSupport.open(n);
      AppTestSupport.waitFor(() -> false, 4000);
      dump(b.getWindow().getDecorView(), "");
      AppTestSupport.waitFor(() -> false, 1000);
    }
    RecyclerView cat = a.findViewById(R.id.rv_discovery_category);
    cat.measure(0,0); cat.layout(0,0,1000,5000);
    View row = cat.getLayoutManager().findViewByPosition(1);
    System.out.println("row " + row);
    row.findViewById(R.id.category_read_more).performClick();
    android.content.Intent n = AppTestSupport.nextStarted(a, 2000);
    System.out.println("==== started " + n + " " + n.getExtras());
    android.app.Activity b = AppTestSupport.open(n);
    AppTestSupport.waitFor(() -> false, 4000);
    dump(b.getWindow().getDecorView(), "");
    for (int id : new int[]{R.id.navSubscribeCl, R.id.navPersonNotifyCationCl, R.id.navSettingCl, R.id.navHomeCl}) {
      AppTestSupport.waitFor(() -> false, 1000);
      a.findViewById(id).performClick();
      AppTestSupport.waitFor(() -> false, 3000);
      System.out.println("==== tab " + id);
      dump(a.findViewById(R.id.hall_framelayout), "");
    }
  }
}
