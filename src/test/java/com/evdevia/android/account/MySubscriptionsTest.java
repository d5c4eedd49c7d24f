package com.evdevia.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.util.AppVersionUtil;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J14: the subscription list, and its prompt to sign in. */
@RunWith(RobolectricTestRunner.class)
public class MySubscriptionsTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  private static MainTabActivity openSubscriptions() {
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    Accounts.click(main, R.id.navSubscribeCl);
    return main;
  }

  private static boolean shown(MainTabActivity main, int id) {
    View view = main.findViewById(id);
    return view != null && view.isShown();
  }

  @Test
  public void listsTheProgramsSubscribedTo() throws Exception {
    Accounts.signIn("listing-user");
    ApiClient.getInstance().getApiService().subscribeProgram(AppVersionUtil.createParams("program_id", 4)).execute();
    MainTabActivity main = openSubscriptions();

    assertTrue(AppTestSupport.waitFor(() -> shown(main, R.id.subscription_layout), 5000));
    ArrayList<View> found = new ArrayList<>();
    main.findViewById(R.id.subscription_layout).findViewsWithText(found, "Money Matters", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, found.size());
  }

  @Test
  public void signedOutOrExpiredSessionPromptsToSignIn() {
    Accounts.signedOut();
    MainTabActivity main = openSubscriptions();
    assertTrue(AppTestSupport.waitFor(() -> shown(main, R.id.not_logged_in_layout), 5000));
    Accounts.click(main, R.id.go_login);
    Accounts.next(main, LoginActivity.class);

    Accounts.signIn("expired-user");
    SettingsStore store = SettingsStore.getInstance();
    store.getPreferences().edit().putString(main.getString(R.string.auth_user_bearer_auth), "expired").commit();
    MainTabActivity again = openSubscriptions();
    assertTrue(AppTestSupport.waitFor(() -> shown(again, R.id.not_logged_in_layout), 5000));
  }
}
