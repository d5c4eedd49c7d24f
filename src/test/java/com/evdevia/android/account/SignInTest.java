package com.evdevia.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.opml.ImportActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.onesignal.o1;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4: sign-in with each provider stand-in, and what follows it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  /** Answers the provider's sign-in screen as the user would, by signing in. */
  private static void answer(LoginActivity login) {
    Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
    shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
  }

  @Test
  public void googleFromDrawerSavesSessionRegistersDeviceThenOnboarding() {
    Accounts.signedOut();
    System.setProperty("evdevia.signin.token", "google-new");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    Accounts.click(main, R.id.navLoginBtn);
    LoginActivity login = AppTestSupport.open(Accounts.next(main, LoginActivity.class));
    Accounts.click(login, R.id.btn_login_google);
    answer(login);

    Intent boarding = Accounts.next(login, BoardingActivity.class);
    assertTrue(boarding.getBooleanExtra("menu_login", false));
    assertTrue(SettingsStore.getInstance().isUserLoggedIn());
    assertTrue(AppTestSupport.waitFor(() -> Accounts.user("google-new").get("devices").toString().contains(o1.DEVICE_ID), 5000));
    assertEquals(1, Accounts.user("google-new").get("sessions").getAsInt());
  }

  @Test
  public void facebookRunsTheSubscribeQueuedBeforeSignIn() {
    Accounts.signedOut();
    System.setProperty("evdevia.signin.token", "facebook-new");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramSingleActivity.class);
    intent.putExtra(ProgramItem.class.getName(), new ProgramItem.Builder().id(3).title("Laugh Track").build());
    ProgramSingleActivity page = Robolectric.buildActivity(ProgramSingleActivity.class, intent).setup().get();
    Accounts.click(page, R.id.btn_program_subscribe);
    LoginActivity login = AppTestSupport.open(Accounts.next(page, LoginActivity.class));
    Accounts.click(login, R.id.btn_login_facebook);
    answer(login);

    assertTrue(AppTestSupport.waitFor(
        () -> AppTestSupport.server().state().subscriptionsOf("facebook-new").contains(3), 5000));
    assertEquals("facebook", SettingsStore.getInstance().getAuthBackend().getValue());
  }

  @Test
  public void appleForOpmlImportOpensTheImportWhenOnboarded() {
    Accounts.signedOut();
    System.setProperty("evdevia.signin.token", "demo-producer");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    Accounts.click(main, R.id.navSettingCl);
    Accounts.click(main, R.id.tv_setting_import_opml);
    LoginActivity login = AppTestSupport.open(Accounts.next(main, LoginActivity.class));
    Accounts.click(login, R.id.btn_login_apple);

    Accounts.next(login, ImportActivity.class);
    assertTrue(SettingsStore.getInstance().getUser().isProducer());
  }
}
