package com.evdevia.android.episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.util.EvdeviaPushNotificationService;
import com.onesignal.OneSignal;
import com.onesignal.x0;
import com.onesignal.y0;
import com.onesignal.z;
import com.onesignal.z0;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J24: shared links, a tapped push notification and the in-app push alert open the pages. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  static void shows(android.app.Activity page, int id, String text) {
    TextView view = page.findViewById(id);
    assertTrue(AppTestSupport.waitFor(() -> text.contentEquals(view.getText()), 10000));
  }

  static Intent link(String url) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
  }

  @Test
  public void linksAndPushesOpenEpisodeAndProgram() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent link = link("https://podcasts.example/single-episode/102/");
    assertEquals(EpisodeSingleActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    shows(Robolectric.buildActivity(EpisodeSingleActivity.class, link).setup().get(), R.id.eps_title, "Keyboards we love");
    link = link("https://podcasts.example/single-program/6/");
    assertEquals(ProgramSingleActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    shows(Robolectric.buildActivity(ProgramSingleActivity.class, link).setup().get(), R.id.program_title, "Gadget Lab");

    x0 opened = new x0();
    opened.a.a.g = "evdevia://single-episode/101";
    OneSignal.openedHandler.a(opened);
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(101, next.getIntExtra("eps_id", 0));
    EpisodeSingleActivity page = AppTestSupport.open(next);
    shows(page, R.id.eps_title, "AI on the phone");

    List<ResolveInfo> extenders = app.getPackageManager().queryIntentServices(
        new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName()), 0);
    assertEquals(EvdeviaPushNotificationService.class.getName(), extenders.get(0).serviceInfo.name);
    z0 received = new z0();
    received.a = true;
    received.b = new y0();
    received.b.d = "New episode";
    received.b.e = "Gadget Lab has a new episode";
    received.b.g = "evdevia://single-program/6";
    Method process = z.class.getDeclaredMethod("m", z0.class);
    process.setAccessible(true);
    process.invoke(Robolectric.buildService(EvdeviaPushNotificationService.class).create().get(), received);
    AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000);
    AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(alert.isShowing());
    assertEquals("Gadget Lab has a new episode", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    assertTrue(alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
    next = AppTestSupport.nextStarted(page, 3000);
    assertEquals(6, ((ProgramItem) next.getParcelableExtra(ProgramItem.class.getName())).getId());
    shows(AppTestSupport.open(next), R.id.program_title, "Gadget Lab");
  }
}
