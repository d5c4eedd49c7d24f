package com.evdevia.android.account;

import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.model.repository.LoginRepository;

/** Sign-in state set up through the app's own login repository, for the tests that need it. */
final class Accounts {
  private Accounts() {}

  static void signIn(String token) {
    EvdeviaRegisterByTokenReqBean bean = LoginRepository.getInstance()
        .sendLoginDataToEvdevia(AuthProvider.GOOGLE.getValue(), token).blockingFirst().body();
    LoginRepository.getInstance().saveLoginDataToSharePreferences(AuthProvider.GOOGLE, token, "Test", "t@example.com", "", bean);
  }

  static void signOut() {
    SettingsStore.getInstance().clearUserData();
  }
}
