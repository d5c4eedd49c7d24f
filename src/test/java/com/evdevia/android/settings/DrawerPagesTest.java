/*
 * Checks two drawer entries on the main tabs screen. Each test builds the main screen through
 * openMain, which waits and then empties Robolectric's queue of started activities, so the next
 * intent read from the shadow is the one its click caused. The first test checks that back only
 * closes the open drawer, then opens the page and loads its web view. The second counts messenger
 * openings around a click.
 */
package com.evdevia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.hall.beproducer.AboutBeProducerActivity;

import io.intercom.android.sdk.Intercom;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's "become a producer" page and its help chat. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {

  @BeforeClass
  public static void backend() {
    // Runs once for the class, before any activity is built.
    AppTestSupport.server();
  }

  private static MainTabActivity openMain() {
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    // The condition is never true, so this only waits out the 600 ms.
    AppTestSupport.waitFor(() -> false, 600);
    // Each call pops one queued intent; looping until null discards whatever the main screen
    // started during setup.
    while (shadowOf(main).getNextStartedActivity() != null) { }
    return main;
  }

  @Test
  public void beProducerOpensItsPage() {
    MainTabActivity main = openMain();
    DrawerLayout drawer = main.findViewById(R.id.drawer);
    // Opened without animation so the drawer is open at once when back is pressed.
    drawer.openDrawer(GravityCompat.START, false);
    main.onBackPressed();
    assertFalse("back only closes the drawer", shadowOf(main).isTaskMovedToBack());
    main.findViewById(R.id.navToBeProducer).performClick();
    // The intent from the click is the only one in the queue, because openMain emptied it.
    AboutBeProducerActivity page = AppTestSupport.open(shadowOf(main).getNextStartedActivity());
    WebView web = page.findViewById(R.id.about_web);
    assertEquals("https://files.example/be_producer.html", shadowOf(web).getLastLoadedUrl());
    // Up navigation must finish the page rather than start another activity.
    page.onSupportNavigateUp();
    assertTrue(page.isFinishing());
  }

  @Test
  public void helpOpensChat() {
    MainTabActivity main = openMain();
    // Compares against the count before the click, so openings earlier in the run do not affect
    // the result.
    int before = Intercom.messengerShown;
    main.findViewById(R.id.navReportCl).performClick();
    assertEquals(before + 1, Intercom.messengerShown);
  }
}
