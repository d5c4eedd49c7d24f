package com.evdevia.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.player.PlayerActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.audio.service.AudioService;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.stub.server.State;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** J15 and J16: save an episode for later, see it in the list, remove it there. */
@RunWith(RobolectricTestRunner.class)
public class ListenLaterTest {

  private static State state;

  @BeforeClass
  public static void backend() {
    state = AppTestSupport.server().state();
  }

  private static EpisodeSingleActivity episodePage(int id) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeSingleActivity.class);
    intent.putExtra("eps_id", id);
    return Robolectric.buildActivity(EpisodeSingleActivity.class, intent).setup().get();
  }

  @Test
  public void savedOnTheEpisodePageListedAndRemovedFromTheList() {
    Accounts.signIn("later-user");
    EpisodeSingleActivity page = episodePage(202);
    Accounts.click(page, R.id.ll_eps_save);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("later-user").equals(List.of(202)), 5000));

    Accounts.click(page, R.id.btn_action);
    Intent tab = Accounts.next(page, MainTabActivity.class);
    assertEquals(1, tab.getIntExtra("tab_name", 0));
    MainTabActivity main = AppTestSupport.open(tab);
    assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.listen_later_layout).isShown(), 5000));
    RecyclerView list = main.findViewById(R.id.listen_later_layout).findViewById(R.id.recyclerview);
    assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 1, 5000));

    Accounts.click(main, R.id.episode_item_more);
    DialogFragment more = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("moreDialog");
    assertTrue(more.getDialog().findViewById(R.id.listen_later_remove_btn).performClick());
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("later-user").isEmpty(), 5000));
    assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0, 5000));
  }

  @Test
  public void episodeListMoreAndPlayerSaveAndRemove() {
    Accounts.signIn("player-user");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramSingleActivity.class);
    intent.putExtra(ProgramItem.class.getName(), new ProgramItem.Builder().id(5).build());
    ActivityController<ProgramSingleActivity> program = Robolectric.buildActivity(ProgramSingleActivity.class, intent).setup();
    RecyclerView episodes = program.get().findViewById(R.id.all_episode);
    assertTrue(AppTestSupport.waitFor(() -> episodes.getChildCount() == 3, 8000));
    Accounts.click(episodes.getChildAt(1).findViewById(R.id.episode_item_more));
    DialogFragment more = (DialogFragment) program.get().getSupportFragmentManager().findFragmentByTag("moreDialog");
    assertTrue(more.getDialog().findViewById(R.id.listen_later_save_btn).performClick());
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("player-user").equals(List.of(502)), 5000));

    episodes.getChildAt(0).findViewById(R.id.episode_play).performClick();
    ServiceController<AudioService> audio = Robolectric.buildService(AudioService.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 0);
    ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class).setup();
    Accounts.click(player.get(), R.id.btn_listen_later);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("player-user").equals(List.of(502, 501)), 5000));
    Accounts.click(player.get(), R.id.btn_listen_later);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("player-user").equals(List.of(502)), 5000));
    player.pause().stop().destroy();
    program.pause().stop().destroy();
    audio.destroy();
  }

  @Test
  public void signedOutSaveRunsAfterSignIn() {
    Accounts.signedOut();
    System.setProperty("evdevia.signin.token", "later-newcomer");
    EpisodeSingleActivity page = episodePage(302);
    Accounts.click(page, R.id.ll_eps_save);
    LoginActivity login = AppTestSupport.open(Accounts.next(page, LoginActivity.class));
    Accounts.click(login, R.id.btn_login_google);
    Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
    shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());

    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("later-newcomer").equals(List.of(302)), 5000));
  }
}
