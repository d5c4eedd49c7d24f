package com.evdevia.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.android.model.parcelable.ProgramItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J26: the drawer's personal notifications, in day sections, each row opening its page. */
@RunWith(RobolectricTestRunner.class)
public class PersonNotificationTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  /** Producer 1, subscribed to program 2: a new episode, a listener's comment, two announcements. */
  private static MainTabActivity signedInProducer() throws Exception {
    SettingsStore store = SettingsStore.getInstance();
    store.clearUserData();
    EvdeviaRegisterByTokenReqBean bean = Executors.newSingleThreadExecutor().submit(() -> ApiClient
        .getInstance().getEventBus().registerByToken("google-oauth2", "demo-producer")
        .blockingFirst().body()).get();
    store.saveLogin(AuthProvider.GOOGLE, "demo-producer", "Byte Studio", "", "", bean);
    Executors.newSingleThreadExecutor().submit(() -> ApiClient.getInstance().getEventBus()
        .subscribeProgram(2).execute()).get();
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    AppTestSupport.waitFor(() -> false, 600);
    return main;
  }

  private static RecyclerView openNotifications(MainTabActivity main) {
    AppTestSupport.waitFor(() -> false, 600);
    main.findViewById(R.id.navPersonNotifyCationCl).performClick();
    AppTestSupport.waitFor(() -> main.findViewById(R.id.rv_person_notification) != null, 2000);
    RecyclerView list = main.findViewById(R.id.rv_person_notification);
    AppTestSupport.waitFor(() -> list.getChildCount() > 0, 5000);
    AppTestSupport.waitFor(() -> false, 300);
    return list;
  }

  private static List<String> rows(RecyclerView list) {
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView text = list.getChildAt(i).findViewById(R.id.separator_description);
      if (text == null) {
        text = list.getChildAt(i).findViewById(R.id.tv_title);
      }
      rows.add(text.getText().toString());
    }
    return rows;
  }

  @Test
  public void sectionsOpenProgramAndEpisode() throws Exception {
    MainTabActivity main = signedInProducer();
    RecyclerView list = openNotifications(main);
    assertEquals(List.of("2024-05-07", "Morning Brief", "2024-05-06", "AI on the phone",
        "2024-05-05", "Import your podcasts"), rows(list).subList(0, 6));
    assertEquals(8, list.getAdapter().getItemCount());
    while (shadowOf(main).getNextStartedActivity() != null) { }

    list.getChildAt(1).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ProgramSingleActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(2, ((ProgramItem) next.getParcelableExtra(ProgramItem.class.getName())).getId());

    list.getChildAt(3).performClick();
    next = shadowOf(main).getNextStartedActivity();
    assertEquals(EpisodeSingleActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(101, next.getIntExtra("eps_id", 0));
  }

  @Test
  public void reopeningShowsEachNotificationOnce() throws Exception {
    MainTabActivity main = signedInProducer();
    List<String> first = rows(openNotifications(main));
    main.findViewById(R.id.navHomeCl).performClick();
    openNotifications(main);
    main.findViewById(R.id.navSettingCl).performClick();
    RecyclerView list = openNotifications(main);
    assertEquals(first, rows(list));
    assertEquals(8, list.getAdapter().getItemCount());
  }
}
