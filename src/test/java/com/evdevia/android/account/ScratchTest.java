package com.evdevia.android.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.stub.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
  static State state;
  @BeforeClass
  public static void backend() {
    state = AppTestSupport.server().state();
  }

  @Test
  public void programPage() {
    SettingsStore.getInstance().setBoardingShown(true);
    Accounts.signIn("scratch-1");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramSingleActivity.class);
    intent.putExtra(ProgramItem.class.getName(), new ProgramItem.Builder().id(1).title("Byte Talk").build());
    ProgramSingleActivity page = Robolectric.buildActivity(ProgramSingleActivity.class, intent).setup().get();
    AppTestSupport.waitFor(() -> false, 2000);
    View btn = page.findViewById(R.id.btn_program_subscribe);
    System.out.println("BTN " + btn + " clickable " + btn.hasOnClickListeners());
    btn.performClick();
    AppTestSupport.waitFor(() -> state.subscriptionsOf("scratch-1").contains(1), 5000);
    System.out.println("SUBS after click " + state.subscriptionsOf("scratch-1"));
    AppTestSupport.waitFor(() -> false, 1200);
    btn.performClick();
    AppTestSupport.waitFor(() -> !state.subscriptionsOf("scratch-1").contains(1), 5000);
    System.out.println("SUBS after click2 " + state.subscriptionsOf("scratch-1"));
  }

  @Test
  public void mySubsAndLater() {
    SettingsStore.getInstance().setBoardingShown(true);
    Accounts.signIn("scratch-2");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeSingleActivity.class);
    intent.putExtra("eps_id", 101);
    EpisodeSingleActivity page = Robolectric.buildActivity(EpisodeSingleActivity.class, intent).setup().get();
    AppTestSupport.waitFor(() -> false, 2000);
    page.findViewById(R.id.ll_eps_save).performClick();
    AppTestSupport.waitFor(() -> state.listenLaterOf("scratch-2").contains(101), 5000);
    System.out.println("LATER " + state.listenLaterOf("scratch-2"));
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    AppTestSupport.waitFor(() -> false, 1500);
    main.findViewById(R.id.navSubscribeCl).performClick();
    AppTestSupport.waitFor(() -> false, 2000);
    View root = main.getWindow().getDecorView();
    RecyclerView rv = null;
    java.util.List<View> found = new java.util.ArrayList<>();
    root.findViewsWithText(new java.util.ArrayList<>(), "x", 0);
    System.out.println("SUBSCRIPTION LAYOUT " + root.findViewById(R.id.subscription_layout).getVisibility()
      + " nosub " + root.findViewById(R.id.no_subscription_layout).getVisibility()
      + " notlogged " + root.findViewById(R.id.not_logged_in_layout).getVisibility());
  }
}
