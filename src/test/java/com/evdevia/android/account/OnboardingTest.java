package com.evdevia.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.util.ArrayList;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.intro.BoardingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J2: onboarding on the first visit of the home tab: pick categories, finish or skip. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  private static BoardingActivity firstVisit() {
    SettingsStore.getInstance().setBoardingShown(false);
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    BoardingActivity boarding = AppTestSupport.open(Accounts.next(main, BoardingActivity.class));
    assertTrue(AppTestSupport.waitFor(() -> boarding.findViewById(R.id.cb_category) != null, 5000));
    return boarding;
  }

  /** Ticks the category with this name; its check box sits next to its title. */
  private static void pick(BoardingActivity boarding, String name) {
    ArrayList<View> titles = new ArrayList<>();
    boarding.getWindow().getDecorView().findViewsWithText(titles, name, View.FIND_VIEWS_WITH_TEXT);
    ViewGroup row = (ViewGroup) titles.get(0).getParent();
    CheckBox box = row.findViewById(R.id.cb_category);
    box.performClick();
    assertTrue(box.isChecked());
  }

  @Test
  public void signedInPicksAreSavedOnTheBackend() {
    Accounts.signIn("boarding-user");
    BoardingActivity boarding = firstVisit();
    pick(boarding, "新聞");
    pick(boarding, "理財");
    Accounts.click(boarding, R.id.btn_onboard_finish);

    assertEquals(2, Accounts.next(boarding, MainTabActivity.class).getIntExtra("tab_name", 0));
    assertTrue(AppTestSupport.waitFor(() -> Accounts.user("boarding-user").get("onboarded").getAsBoolean(), 5000));
    String picked = Accounts.user("boarding-user").get("favourite_categories").toString();
    assertTrue(picked, picked.equals("[12,14]") || picked.equals("[14,12]"));
    assertTrue(SettingsStore.getInstance().isBoardingShown());
  }

  @Test
  public void signedOutPicksStayOnTheDevice() {
    Accounts.signedOut();
    BoardingActivity boarding = firstVisit();
    pick(boarding, "喜劇");
    Accounts.click(boarding, R.id.btn_onboard_finish);

    assertTrue(boarding.isFinishing());
    assertEquals("[喜劇]", SettingsStore.getInstance().getOnBoardingCategory());
  }

  @Test
  public void skipSavesNoCategories() {
    Accounts.signIn("skipping-user");
    BoardingActivity boarding = firstVisit();
    Accounts.click(boarding, R.id.btn_onboard_skip);

    assertTrue(AppTestSupport.waitFor(() -> Accounts.user("skipping-user").get("onboarded").getAsBoolean(), 5000));
    assertEquals("[]", Accounts.user("skipping-user").get("favourite_categories").toString());
  }
}
