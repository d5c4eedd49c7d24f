package com.evdevia.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.opml.ImportActivity;
import com.evdevia.android.activity.opml.ImportTypeSelectActivity;
import com.evdevia.android.activity.login.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J28: Settings, sign-in, the import screens, an OPML file opened with the app, the result. */
@RunWith(RobolectricTestRunner.class)
public class ImportOpmlTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  static Intent next(Activity from) {
    Intent next = AppTestSupport.nextStarted(from, 5000);
    while (next != null && next.getComponent() == null) {
      next = AppTestSupport.nextStarted(from, 5000);
    }
    return next;
  }

  static void click(Activity activity, int id) {
    AppTestSupport.waitFor(() -> false, 600);
    assertTrue(activity.findViewById(id).performClick());
  }

  /** A file manager hands an OPML file to the app ("open with"); storage access is granted. */
  static ImportTypeSelectActivity openOpml(String... feeds) throws Exception {
    StringBuilder body = new StringBuilder("<?xml version=\"1.0\"?><opml version=\"2.0\"><body>");
    for (String f : feeds) {
      body.append("<outline type=\"rss\" ").append(f).append(" />");
    }
    File file = File.createTempFile("subscriptions", ".opml");
    Files.write(file.toPath(), body.append("</body></opml>").toString().getBytes("UTF-8"));
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/x-opml");
    List<android.content.pm.ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view, 0);
    assertEquals(ImportTypeSelectActivity.class.getName(), handlers.get(0).activityInfo.name);
    view.setClassName(app, handlers.get(0).activityInfo.name);
    ImportTypeSelectActivity select = AppTestSupport.open(view);
    AppTestSupport.open(next(select));  // Dexter's permission screen
    return select;
  }

  static String dialogMessage() {
    AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000);
    Dialog dialog = ShadowDialog.getLatestDialog();
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void signedOutUserSignsInAndImportsOpmlFile() throws Exception {
    SettingsStore.getInstance().clearUserData();
    System.setProperty("evdevia.signin.token", "demo-producer");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    click(main, R.id.navSettingCl);
    AppTestSupport.waitFor(() -> main.findViewById(R.id.tv_setting_import_opml) != null, 3000);
    click(main, R.id.tv_setting_import_opml);
    LoginActivity login = AppTestSupport.open(next(main));
    click(login, R.id.btn_login_google);
    shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    Intent ni = next(login);
    System.out.println("USERS " + AppTestSupport.server().state().snapshot().getAsJsonObject("users") + " " + ni + " onb " + SettingsStore.getInstance().getUser().isBeenOnboarding());
    ImportActivity imports = AppTestSupport.open(ni);
    click(imports, R.id.tv_import_other);
    Intent other = next(imports);
    assertEquals(2, other.getIntExtra("clickItemIndex", -1));
    AppTestSupport.open(other);

    openOpml("text=\"Laugh Track\" xmlUrl=\"https://elsewhere.example/laugh.xml\"",
        "text=\"Running\" xmlUrl=\"https://feeds.example/run-well.xml\"",
        "text=\"Unknown show\" xmlUrl=\"https://nowhere.example/feed.xml\"");

    assertEquals("2 programs imported，1 programs could not be imported", dialogMessage());
    String subs = String.valueOf(AppTestSupport.server().state().subscriptionsOf("demo-producer"));
    System.out.println("SUBS " + subs);
  }

  @Test
  public void signedOutImportShowsNotSignedInDialog() throws Exception {
    SettingsStore.getInstance().clearUserData();
    openOpml("text=\"Laugh Track\" xmlUrl=\"https://feeds.example/laugh-track.xml\"");
    assertEquals("Please sign in before importing your subscriptions.", dialogMessage());
  }
}
