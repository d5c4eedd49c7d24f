package com.evdevia.android.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.fragment.app.Fragment;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.feed.FeedFragment;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.hall.discovery.DiscoveryPageFragment;
import com.evdevia.android.activity.hall.notification.PersonNotificationFragment;
import com.evdevia.android.activity.hall.settings.SettingsFragment;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.activity.subscribe.SubscribeMainFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.onesignal.OneSignal;
import com.onesignal.x0;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J6: the main screen's drawer tabs, search button, notification badge and signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @After
  public void signOut() {
    Hall.signOut();
  }

  static void open(MainTabActivity main, int navItem, Class<? extends Fragment> tab) {
    Hall.click(main.findViewById(navItem));
    assertTrue(tab.getSimpleName(), AppTestSupport.waitFor(() -> tab.isInstance(
        main.getSupportFragmentManager().findFragmentById(R.id.hall_framelayout)), 5000));
  }

  @Test
  public void drawerSwitchesTabsAndShowsBadgeAndUser() {
    Hall.signIn("hall-main-screen", "Hall Listener");
    MainTabActivity main = Hall.openMain();
    View badge = main.findViewById(R.id.navPushNewsIv);
    FloatingActionButton search = main.findViewById(R.id.search);

    assertTrue("badge from /v2/activity/count",
        AppTestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE, 5000));
    assertEquals("Hall Listener", Hall.text(main.getWindow().getDecorView(), R.id.tvUserName));
    assertEquals(View.VISIBLE, main.findViewById(R.id.navLogoutBtn).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.navLoginBtn).getVisibility());
    assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.hall_framelayout)
        instanceof FeedFragment);

    open(main, R.id.navExploreCl, DiscoveryPageFragment.class);
    assertTrue(search.isOrWillBeShown());
    Hall.drain(main);
    Hall.click(search);
    Hall.started(main, SearchActivity.class);

    open(main, R.id.navSubscribeCl, SubscribeMainFragment.class);
    assertTrue(search.isOrWillBeHidden());
    open(main, R.id.navPersonNotifyCationCl, PersonNotificationFragment.class);
    assertEquals("opening the notifications clears the badge", View.GONE, badge.getVisibility());
    open(main, R.id.navSettingCl, SettingsFragment.class);
    open(main, R.id.navHomeCl, FeedFragment.class);
  }

  @Test
  public void openedPushKeepsNotificationsWhenTheMainScreenReturns() {
    SettingsStore.getInstance().setNotificationClicked(false);
    ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
    NotificationManager notifications = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
    Notification push = new NotificationCompat.Builder(main.get(), "push").setSmallIcon(R.drawable.btn_icon_search).build();

    notifications.notify(1, push);
    main.pause().resume();
    assertEquals("unopened pushes are cleared", 0, shadowOf(notifications).size());

    notifications.notify(1, push);
    x0 opened = new x0();
    opened.a.a.g = "evdevia://single-episode/101";
    OneSignal.openedHandler.a(opened);
    Hall.started(main.get(), EpisodeSingleActivity.class);
    main.pause().resume();
    assertEquals(1, shadowOf(notifications).size());
  }

  @Test
  public void rejectedSignInTellsTheMainScreen() {
    String bearer = Hall.signIn("hall-rejected", "Gone");
    Hall.call("GET", "logout-by-token-with-device/google-oauth2/?access_token=hall-rejected&device_id=x", bearer, null);
    boolean[] told = new boolean[1];
    LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        told[0] = true;
      }
    }, new IntentFilter("com.evdevia.android.ACTION_SIGN_IN_TOKEN_INVALID"));

    Hall.openMain();

    assertTrue("GET /v2/feed answered 401", AppTestSupport.waitFor(() -> told[0], 5000));
  }
}
