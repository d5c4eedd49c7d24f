package com.evdevia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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

/** J27: settings from the drawer: version, update offer, about, OPML entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @After
  public void noStoreVersion() {
    System.clearProperty("evdevia.store.version");
  }

  static void click(View view) {
    AppTestSupport.waitFor(() -> false, 600);
    assertTrue(view.performClick());
  }

  private MainTabActivity openSettings() {
    SettingsStore.getInstance().clearUserData();
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    click(main.findViewById(R.id.navSettingCl));
    AppTestSupport.waitFor(() -> false, 200);
    while (shadowOf(main).getNextStartedActivity() != null) { }
    return main;
  }

  @Test
  public void showsVersionOffersUpdateOpensAboutAndOpml() {
    System.setProperty("evdevia.store.version", "9.9.9");
    MainTabActivity main = openSettings();
    assertEquals("1.0.0", ((TextView) main.findViewById(R.id.tv_app_display_version)).getText().toString());
    View badge = main.findViewById(R.id.iv_app_update);
    assertTrue(AppTestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE, 3000));

    click(main.findViewById(R.id.cl_app_version));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertEquals("market://details?id=com.evdevia.android",
        AppTestSupport.nextStarted(main, 1000).getDataString());

    click(main.findViewById(R.id.tv_about_evdevia));
    Intent about = shadowOf(main).getNextStartedActivity();
    assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
    WebView web = AppTestSupport.<AboutActivity>open(about).findViewById(R.id.about_web);
    assertEquals("https://files.example/about.html", shadowOf(web).getLastLoadedUrl());

    click(main.findViewById(R.id.tv_setting_import_opml));
    Intent login = shadowOf(main).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    assertEquals(1, login.getIntExtra("gotoImportOpml", 0));
  }

  @Test
  public void sameStoreVersionOffersNoUpdate() {
    System.setProperty("evdevia.store.version", "1.0.0");
    MainTabActivity main = openSettings();
    AppTestSupport.waitFor(() -> false, 300);
    assertEquals(View.GONE, main.findViewById(R.id.iv_app_update).getVisibility());
    ShadowDialog.reset();
    click(main.findViewById(R.id.cl_app_version));
    assertNull(ShadowDialog.getLatestDialog());
  }
}
