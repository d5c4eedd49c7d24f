/*
 * Opens settings from the drawer with a store version set as a system property, then checks the
 * shown app version, the update mark and its dialog, the about page and the OPML import entry.
 * openSettings calls clearUserData before building the main tabs. It then drains the started
 * intents, so each tap below reads only what that tap starts.
 */
package com.evdevia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.about.AboutActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings from the drawer: version, update offer, about, OPML entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @After
  public void noStoreVersion() {
    // The store version is a system property that outlives a single test, so it is cleared after
    // each one.
    System.clearProperty("evdevia.store.version");
  }

  /** Clicks as a user would, outside the app's 500 ms double-tap guard. */
  private static void tap(View view) {
    AppTestSupport.waitFor(() -> false, 600);
    view.performClick();
  }

  private static MainTabActivity openSettings(String storeVersion) {
    System.setProperty("evdevia.store.version", storeVersion);
    SettingsStore.getInstance().clearUserData();
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    tap(main.findViewById(R.id.navSettingCl));
    AppTestSupport.waitFor(() -> false, 300);
    while (shadowOf(main).getNextStartedActivity() != null) { }
    return main;
  }

  @Test
  public void showsVersionOffersUpdateOpensAboutAndOpml() {
    MainTabActivity main = openSettings("9.9.9");
    TextView version = main.findViewById(R.id.tv_app_display_version);
    assertEquals("1.0.0", version.getText().toString());
    // With a store version of 9.9.9 set against the shown 1.0.0, the update mark must be visible.
    assertEquals(View.VISIBLE, main.findViewById(R.id.iv_app_update).getVisibility());

    tap(main.findViewById(R.id.cl_app_version));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // Accepting the update dialog must start an intent whose data is the app's market listing.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertEquals("market://details?id=com.evdevia.android",
        AppTestSupport.nextStarted(main, 1000).getDataString());

    tap(main.findViewById(R.id.tv_about_evdevia));
    AboutActivity about = AppTestSupport.open(shadowOf(main).getNextStartedActivity());
    assertEquals("https://files.example/about.html",
        shadowOf(about.<android.webkit.WebView>findViewById(R.id.about_web)).getLastLoadedUrl());

    // After clearUserData, the OPML import entry leads to LoginActivity rather than to the import.
    tap(main.findViewById(R.id.tv_setting_import_opml));
    Intent login = shadowOf(main).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    assertEquals(1, login.getIntExtra("gotoImportOpml", 0));
  }
}
