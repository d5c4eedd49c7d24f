/*
 * Robolectric tests of sign-in, sign-out and onboarding against one shared StubServer, checked on
 * both sides: the app's SettingsStore and the server's recorded state. Static helpers put the app
 * into a known signed-in or signed-out state, tap views as a user could, follow started intents
 * and read a user's server record by access token. The server's state outlives each test, so every
 * test uses its own token.
 */
package com.evdevia.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.opml.ImportActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.hall.HallJobsTest;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.repository.LoginRepository;
import com.evdevia.stub.server.State;
import com.google.gson.JsonObject;
import com.onesignal.o1;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Sign in with each provider stand-in, sign out, onboarding. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  /**
   * Handle on the server's recorded data, taken once per class; the same server serves every test.
   */
  static State state;

  @BeforeClass
  public static void backend() {
    state = AppTestSupport.server().state();
  }

  /** Signs the token's account in as the login screen does, past onboarding. */
  static void signIn(String token) {
    SettingsStore.getInstance().setBoardingShown(true);
    LoginRepository login = LoginRepository.getInstance();
    // blockingFirst waits for the login request's first emission. Its body then goes to
    // saveLoginDataToSharePreferences with the token and GOOGLE.
    login.saveLoginDataToSharePreferences(AuthProvider.GOOGLE, token, "Tester", "", "",
        login.sendLoginDataToEvdevia(AuthProvider.GOOGLE.getValue(), token).blockingFirst().body());
  }

  /** Signed out, past onboarding; the sign-in stand-ins will sign in this token's account. */
  static void signedOut(String token) {
    // The start's device sync ends first; one left waiting by an earlier test's main looper
    // must not hold up the next.
    UserSessionManager.getInstance().stopSync();
    // A false condition makes waitFor just run the main looper for 500 ms, letting the stopped
    // sync's callbacks drain.
    AppTestSupport.waitFor(() -> false, 500);
    SettingsStore.getInstance().setBoardingShown(true);
    SettingsStore.getInstance().clearUserData();
    System.setProperty("evdevia.signin.token", token);
  }

  /** The next screen opened (sign-in intents, which name no component, skipped). */
  static Intent next(Activity from, Class<?> expected) {
    Intent next;
    do {
      // Each round waits up to 8 s afresh, so several skipped intents lengthen the total wait.
      next = AppTestSupport.nextStarted(from, 8000);
    } while (next != null && next.getComponent() == null);
    assertNotNull("nothing opened " + expected.getSimpleName(), next);
    assertEquals(expected.getName(), next.getComponent().getClassName());
    return next;
  }

  /** Clicks the view (after the click debounce) and lets the click's work run. */
  static void click(View view) {
    // First 600 ms of looper time, so a debounce from an earlier click has expired. performClick
    // returns false when no click listener runs, failing the test.
    AppTestSupport.waitFor(() -> false, 600);
    assertTrue(view.performClick());
    AppTestSupport.waitFor(() -> false, 300);
  }

  /** Taps the view as a user can: once it is shown and enabled. */
  static void click(Activity screen, int id) {
    View[] view = new View[1];
    // The one-slot array carries the found view out of the lambda, and the 5 s poll covers views
    // that appear only after a load.
    assertTrue(AppTestSupport.waitFor(() -> (view[0] = screen.findViewById(id)) != null && view[0].getVisibility() == View.VISIBLE
        && view[0].isEnabled(), 5000));
    click(view[0]);
  }

  static Intent intent(Class<?> type) {
    return new Intent(RuntimeEnvironment.getApplication(), type);
  }

  /** A program page, opened as a program card opens it. */
  static Intent programPage(int id) {
    // The ProgramItem is stored under its class name as the key, with only the id set.
    return intent(ProgramSingleActivity.class).putExtra(ProgramItem.class.getName(), new ProgramItem.Builder().id(id).build());
  }

  /** The backend stand-in's record of the user signed in with this token. */
  static JsonObject user(String token) {
    // Searches a fresh snapshot each call; get() throws when no user has that access_token,
    // failing the test.
    return state.snapshot().getAsJsonObject("users").entrySet().stream().map(u -> u.getValue().getAsJsonObject())
        .filter(u -> token.equals(u.get("access_token").getAsString())).findFirst().get();
  }

  /** Signs in on the login screen with the provider's button, answering its sign-in screen. */
  private static void signInWith(LoginActivity login, int button) {
    click(login, button);
    // Null when the tap started no activity for result, in which case no result is delivered;
    // otherwise RESULT_OK goes back with an empty intent.
    ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
    if (signIn != null) {
      shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
    }
  }

  @Test
  public void googleRunsTheQueuedSaveRegistersTheDeviceThenOnboarding() throws Exception {
    signedOut("google-new");
    EpisodeSingleActivity page = AppTestSupport.open(intent(EpisodeSingleActivity.class).putExtra("eps_id", 302));
    click(page, R.id.ll_eps_save);
    LoginActivity login = AppTestSupport.open(next(page, LoginActivity.class));
    signInWith(login, R.id.btn_login_google);

    next(login, BoardingActivity.class);
    assertTrue(SettingsStore.getInstance().isUserLoggedIn());
    // One session on the server means the sign-in reached it exactly once.
    assertEquals(1, user("google-new").get("sessions").getAsInt());
    // The save queued before sign-in reaches the server only afterwards, hence a poll rather than
    // a direct check.
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("google-new").equals(List.of(302)), 5000));
    // at the second a signed-in save sends (nothing heard yet), not at the episode id
    assertEquals(0, HallJobsTest.call("v2/listen-later?limit=10&offset=0", SettingsStore.getInstance().getUserBearerAuth(),
        null, "episode_list").get(0).getAsJsonObject().get("listen_second").getAsInt());
    // Polls the server's device list until it contains o1.DEVICE_ID, which arrives after sign-in.
    assertTrue(AppTestSupport.waitFor(() -> user("google-new").get("devices").toString().contains(o1.DEVICE_ID), 5000));
  }

  @Test
  public void facebookRunsTheQueuedSubscribe() {
    signedOut("facebook-new");
    ProgramSingleActivity page = AppTestSupport.open(programPage(3));
    click(page, R.id.btn_program_subscribe);
    signInWith(AppTestSupport.open(next(page, LoginActivity.class)), R.id.btn_login_facebook);

    // The subscription to program 3, tapped while signed out, must appear under this token after
    // sign-in.
    assertTrue(AppTestSupport.waitFor(() -> state.subscriptionsOf("facebook-new").equals(List.of(3)), 5000));
    assertEquals(AuthProvider.FACEBOOK, SettingsStore.getInstance().getAuthBackend());
  }

  @Test
  public void appleForTheOpmlImportOpensItWhenOnboarded() {
    signedOut("demo-producer");
    MainTabActivity main = AppTestSupport.open(intent(MainTabActivity.class));
    click(main, R.id.navSettingCl);
    click(main, R.id.tv_setting_import_opml);
    LoginActivity login = AppTestSupport.open(next(main, LoginActivity.class));
    signInWith(login, R.id.btn_login_apple);

    next(login, ImportActivity.class);
    assertTrue(SettingsStore.getInstance().getUser().isProducer());
  }

  @Test
  public void drawerSignOutEndsTheSessionAndOpensLogin() {
    signIn("leaving-user");
    MainTabActivity main = AppTestSupport.open(intent(MainTabActivity.class));
    click(main, R.id.navLogoutBtn);
    // The sign-out button opens a confirmation dialog; the confirm button is found on the latest
    // dialog shown.
    click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_pop_btn));

    next(main, LoginActivity.class);
    assertFalse(SettingsStore.getInstance().isUserLoggedIn());
    // Zero sessions show that the sign-out reached the server, not only the phone.
    assertEquals(0, user("leaving-user").get("sessions").getAsInt());
  }

  /** The home tab's first visit opens onboarding, once its categories have come. */
  private static BoardingActivity firstVisit() {
    SettingsStore.getInstance().setBoardingShown(false);
    BoardingActivity boarding = AppTestSupport.open(next(AppTestSupport.open(intent(MainTabActivity.class)), BoardingActivity.class));
    // Categories arrive after the screen opens, and checkboxes exist only once they have.
    assertTrue(AppTestSupport.waitFor(() -> boarding.findViewById(R.id.cb_category) != null, 5000));
    return boarding;
  }

  @Test
  public void onboardingPicksAreSavedOnTheBackend() {
    signIn("boarding-user");
    BoardingActivity boarding = firstVisit();
    for (String name : new String[] {"新聞", "理財"}) {
      ArrayList<View> titles = new ArrayList<>();
      boarding.getWindow().getDecorView().findViewsWithText(titles, name, View.FIND_VIEWS_WITH_TEXT);
      // Each title's parent row holds its checkbox; titles.get(0) throws if the title is not on
      // screen.
      CheckBox box = ((ViewGroup) titles.get(0).getParent()).findViewById(R.id.cb_category);
      box.performClick();
      assertTrue(box.isChecked());
    }
    click(boarding, R.id.btn_onboard_finish);

    // The finish intent must carry tab_name 2; 0 is what a missing extra gives.
    assertEquals(2, next(boarding, MainTabActivity.class).getIntExtra("tab_name", 0));
    assertTrue(AppTestSupport.waitFor(() -> user("boarding-user").get("onboarded").getAsBoolean(), 5000));
    String picked = user("boarding-user").get("favourite_categories").toString();
    // Ids 12 and 14 must be the two picked titles' categories; the order is not fixed, so both
    // orders pass.
    assertTrue(picked, picked.equals("[12,14]") || picked.equals("[14,12]"));
  }

  @Test
  public void onboardingSkipSavesNoCategories() {
    signIn("skipping-user");
    click(firstVisit(), R.id.btn_onboard_skip);

    assertTrue(AppTestSupport.waitFor(() -> user("skipping-user").get("onboarded").getAsBoolean(), 5000));
    // Skip still marks the user onboarded, with an empty favourite list.
    assertEquals("[]", user("skipping-user").get("favourite_categories").toString());

    signedOut("skipping-guest");
    // A signed-out user's picks live only on the phone; seeding one shows that skip clears this
    // local list too.
    SettingsStore.getInstance().setOnBoardingCategory("[新聞]");
    click(firstVisit(), R.id.btn_onboard_skip);
    assertTrue("signed out, on the phone", AppTestSupport.waitFor(() -> "[]".equals(SettingsStore.getInstance().getOnBoardingCategory()), 3000));
  }
}
