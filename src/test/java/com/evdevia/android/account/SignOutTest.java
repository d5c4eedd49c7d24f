package com.evdevia.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J5: sign out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @Test
  public void drawerLogoutEndsTheSessionAndOpensLogin() {
    Accounts.signIn("leaving-user");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    Accounts.click(main, R.id.navLogoutBtn);
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertTrue(confirm.isShowing());
    assertTrue(confirm.findViewById(R.id.logout_pop_btn).performClick());

    Accounts.next(main, LoginActivity.class);
    assertFalse(SettingsStore.getInstance().isUserLoggedIn());
    assertEquals(0, Accounts.user("leaving-user").get("sessions").getAsInt());
  }
}
