/*
 * Checks OPML import against the shared backend, both from the settings screens and from a file
 * opened with the app. openWithApp writes the OPML to a temporary file and resolves a VIEW intent
 * for it to the app's import screen. It grants storage through allowStorage when needed and
 * returns the text of the dialog that follows. allowStorage grants the permissions and reports the
 * grant to the permission screen that the import screen started. The first test signs in and walks
 * through settings first; the second is signed out.
 */
package com.evdevia.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.opml.ImportActivity;
import com.evdevia.android.activity.opml.ImportTypeSelectActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings, the import screens, the storage permission, an OPML file opened with the app. */
@RunWith(RobolectricTestRunner.class)
public class ImportOpmlTest {

  /**
   * Both storage permissions are granted and reported together.
   */
  private static final String[] STORAGE = {
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  /** The import screen asks for storage through Dexter's screen; the user allows it. */
  static void allowStorage(ImportTypeSelectActivity screen) {
    Activity dexter = AppTestSupport.open(SearchTest.next(screen));
    // Granting in the shadow application first means later checkSelfPermission calls see the
    // grant.
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    ((androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback) dexter)
        .onRequestPermissionsResult(42, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
  }

  /** A file manager opens an OPML file with the app; returns the message of the dialog shown. */
  static String openWithApp(String... outlines) throws Exception {
    File file = File.createTempFile("subscriptions", ".opml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\"?><opml version=\"2.0\"><body>"
        + String.join("", outlines) + "</body></opml>").getBytes(StandardCharsets.UTF_8));
    Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/x-opml");
    // Resolving through the package manager checks that the app's manifest routes text/x-opml
    // files to ImportTypeSelectActivity.
    ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
    assertEquals(ImportTypeSelectActivity.class.getName(), handler.activityInfo.name);
    ImportTypeSelectActivity screen = AppTestSupport.open(view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name));
    // Storage is requested only if no earlier step in the same test granted it.
    if (RuntimeEnvironment.getApplication().checkSelfPermission(STORAGE[0]) != PackageManager.PERMISSION_GRANTED) {
      allowStorage(screen);
    }
    assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
  }

  static String outline(String title, String feed) {
    // Title and feed go in unescaped, so they must hold no quotes or markup.
    return "<outline type=\"rss\" text=\"" + title + "\" xmlUrl=\"" + feed + "\" />";
  }

  @Test
  public void importsOpmlFileOpenedWithTheApp() throws Exception {
    SearchTest.signIn("opml-importer");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    SearchTest.tap(main, R.id.navSettingCl);
    SearchTest.tap(main, R.id.tv_setting_import_opml);
    // The settings entry starts ImportActivity; SearchTest.next supplies the intent it started.
    ImportActivity imports = AppTestSupport.open(SearchTest.next(main));
    SearchTest.tap(imports, R.id.tv_import_other);
    ImportTypeSelectActivity other = AppTestSupport.open(SearchTest.next(imports));
    assertEquals("Other", other.getSupportActionBar().getTitle().toString());
    allowStorage(other);

    // The backend matches two of these three entries, subscribed below as programs 3 and 5, and
    // not the third.
    String message = openWithApp(outline("Laugh Track", "https://elsewhere.example/laugh.xml"),
        outline("Running", "https://feeds.example/run-well.xml"),
        outline("Unknown show", "https://nowhere.example/feed.xml"));

    assertEquals("2 programs imported，1 programs could not be imported", message);
    // Subscriptions are read back from the backend for this account.
    assertEquals(Arrays.asList(3, 5), AppTestSupport.server().state().subscriptionsOf("opml-importer"));
  }

  @Test
  public void signedOutImportShowsNotSignedInDialog() throws Exception {
    // With user data cleared the user is signed out, so the import must end in the sign-in
    // message.
    SettingsStore.getInstance().clearUserData();
    String message = openWithApp(outline("Laugh Track", "https://feeds.example/laugh-track.xml"));
    assertEquals("Please sign in before importing your subscriptions.", message);
  }
}
