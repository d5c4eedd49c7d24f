/*
 * Follows a first launch from start to finish. Preferences are cleared, the splash must route to
 * the intro, two clicks move past the first two pages, and the third page must be an
 * OpenIntroFragment whose button starts the main tabs and finishes the intro. A second splash
 * launch, with the preferences the first run left behind, must then go straight to the main tabs.
 */
package com.evdevia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.intro.IntroActivity;
import com.evdevia.android.activity.intro.OpenIntroFragment;
import com.evdevia.android.activity.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new user goes from the splash through the three intro pages to the main tabs, once. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @Test
  public void newUserSeesIntroOnceThenMainTabs() {
    // Clearing and committing synchronously makes the splash treat this as a first launch.
    SettingsStore.getInstance().getPreferences().edit().clear().commit();
    // Allows up to 15 s for the splash to start its next activity.
    Intent next = AppTestSupport.nextStarted(
        Robolectric.buildActivity(SplashActivity.class).setup().get(), 15000);
    assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());

    IntroActivity intro = AppTestSupport.open(next);
    // Two clicks, on pages 1 and 2; a 100 ms wait before each lets the previous page change
    // settle.
    for (int page = 1; page <= 2; page++) {
      AppTestSupport.waitFor(() -> false, 100);
      intro.findViewById(R.id.intro_next_btn).performClick();
    }
    AppTestSupport.waitFor(() -> false, 100);
    assertTrue(intro.getSupportFragmentManager().findFragmentById(R.id.activity_intro_fragment)
        instanceof OpenIntroFragment);
    // The third click is the last, so it leaves the intro instead of paging.
    intro.findViewById(R.id.intro_next_btn).performClick();
    assertEquals(MainTabActivity.class.getName(),
        AppTestSupport.nextStarted(intro, 1000).getComponent().getClassName());
    assertTrue("the intro leaves the back stack", intro.isFinishing());

    // No clearing this time, so whatever the intro saved decides where the splash goes.
    next = AppTestSupport.nextStarted(
        Robolectric.buildActivity(SplashActivity.class).setup().get(), 15000);
    assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
  }
}
