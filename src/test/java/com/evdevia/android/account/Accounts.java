package com.evdevia.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.auth.UserSessionManager;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.model.repository.LoginRepository;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Helpers of the account tests: sign-in state through the app's login repository, screens. */
final class Accounts {
  private Accounts() {}

  /** Signs the token's account in as the login screen does, past onboarding. */
  static void signIn(String token) {
    SettingsStore.getInstance().setBoardingShown(true);
    EvdeviaRegisterByTokenReqBean bean = LoginRepository.getInstance()
        .sendLoginDataToEvdevia(AuthProvider.GOOGLE.getValue(), token).blockingFirst().body();
    LoginRepository.getInstance().saveLoginDataToSharePreferences(AuthProvider.GOOGLE, token, "Tester", "t@example.com", "", bean);
  }

  static void signedOut() {
    SettingsStore.getInstance().setBoardingShown(true);
    SettingsStore.getInstance().clearUserData();
    System.clearProperty("evdevia.signin.token");
    // A device sync left waiting for an earlier test's main looper must not hold up this test's.
    UserSessionManager.getInstance().stopSync();
  }

  /** The next screen an activity opened (sign-in intents, which name no component, skipped). */
  static Intent next(Activity from, Class<?> expected) {
    Intent next;
    do {
      next = AppTestSupport.nextStarted(from, 8000);
    } while (next != null && next.getComponent() == null);
    assertNotNull("nothing opened " + expected.getSimpleName(), next);
    assertEquals(expected.getName(), next.getComponent().getClassName());
    return next;
  }

  static void click(View view) {
    AppTestSupport.waitFor(() -> false, 600);
    assertTrue(view.performClick());
    AppTestSupport.waitFor(() -> false, 300);
  }

  /** Clicks the view once it is shown (after the click debounce), and lets the click's work run. */
  static void click(Activity screen, int id) {
    AppTestSupport.waitFor(() -> false, 600);
    assertTrue(AppTestSupport.waitFor(() -> screen.findViewById(id) != null && screen.findViewById(id).getVisibility() == View.VISIBLE, 5000));
    assertTrue(screen.findViewById(id).performClick());
    AppTestSupport.waitFor(() -> false, 300);
  }

  /** The backend stand-in's record of the user signed in with this token. */
  static JsonObject user(String token) {
    for (java.util.Map.Entry<String, JsonElement> e : AppTestSupport.server().state().snapshot().getAsJsonObject("users").entrySet()) {
      if (token.equals(e.getValue().getAsJsonObject().get("access_token").getAsString())) {
        return e.getValue().getAsJsonObject();
      }
    }
    return null;
  }
}
