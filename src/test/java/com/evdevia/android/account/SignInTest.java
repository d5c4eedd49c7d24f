package com.evdevia.android.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.activity.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  static Intent next(Activity a) {
    Intent next = AppTestSupport.nextStarted(a, 5000);
    while (next != null && next.getComponent() == null) next = AppTestSupport.nextStarted(a, 5000);
    return next;
  }

  static void collect(View v, java.util.List<CheckBox> out) {
    if (v instanceof CheckBox) out.add((CheckBox) v);
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
  }

  @Test
  public void googleSignIn() {
    System.setProperty("evdevia.signin.token", "new-google-user");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    AppTestSupport.waitFor(() -> false, 500);
    assertTrue(main.findViewById(R.id.navLoginBtn).performClick());
    Intent li = next(main); System.out.println("LOGIN " + li + " " + li.getExtras());
    LoginActivity login = AppTestSupport.open(li);
    assertTrue(login.findViewById(R.id.btn_login_google).performClick());
    Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
    shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
    AppTestSupport.waitFor(() -> SettingsStore.getInstance().isUserLoggedIn(), 5000);
    assertTrue(SettingsStore.getInstance().isUserLoggedIn());
    Intent n = next(login);
    System.out.println("NEXT " + n + " " + n.getExtras());
    BoardingActivity boarding = AppTestSupport.open(n);
    RecyclerView rv = boarding.findViewById(R.id.recyclerview);
    AppTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 5000);
    AppTestSupport.waitFor(() -> false, 500);
    java.util.List<CheckBox> boxes = new java.util.ArrayList<>();
    collect(rv, boxes);
    System.out.println("BOXES " + boxes.size() + " items " + rv.getAdapter().getItemCount());
    boxes.get(0).performClick();
    AppTestSupport.waitFor(() -> false, 300);
    View fin = boarding.findViewById(R.id.btn_onboard_finish);
    System.out.println("FINISH vis " + fin.getVisibility());
    fin.performClick();
    AppTestSupport.waitFor(() -> false, 1500);
    System.out.println("NEXT2 " + shadowOf(boarding).getNextStartedActivity());
    System.out.println(AppTestSupport.server().state().snapshot().getAsJsonObject("users"));
  }
}
