/*
 * Drives the app's screens under Robolectric against the shared stub backend to check subscribing
 * and unsubscribing from the program page and home cards. It also covers the subscription tab's
 * signed-in and signed-out views, and saving episodes to listen later from the episode page,
 * episode lists and player. Each test signs in a distinct user through the AccountTest helpers,
 * taps views, then polls with AppTestSupport.waitFor until the backend State or the UI shows the
 * change, because the requests finish asynchronously. The State handle is fetched once per class
 * and shared with AccountTest.
 */
package com.evdevia.android.account;

import static com.evdevia.android.account.AccountTest.click;
import static com.evdevia.android.account.AccountTest.next;
import static com.evdevia.android.account.AccountTest.intent;
import static com.evdevia.android.account.AccountTest.programPage;
import static com.evdevia.android.account.AccountTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.LoginActivity;
import com.evdevia.android.activity.player.PlayerActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.adapter.RecommendProgramAdapter;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.audio.service.AudioService;
import com.evdevia.android.model.response.feed.FeedResBean.ProgramListBean.FeedProgram;
import com.evdevia.android.util.AppVersionUtil;
import com.evdevia.stub.server.State;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Subscribe, unsubscribe, the subscription list; listen later. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

  /**
   * Backend state read by every test; each test uses its own user id, so their subscription and
   * listen-later lists never overlap.
   */
  private static State state;

  @BeforeClass
  public static void backend() {
    // The same State object is also written to AccountTest.state, so both classes refer to one
    // backend.
    state = AccountTest.state = AppTestSupport.server().state();
  }

  /**
   * Only switches tabs; callers still wait for the tab's content, which loads asynchronously.
   */
  private static MainTabActivity subscriptionTab() {
    MainTabActivity main = AppTestSupport.open(intent(MainTabActivity.class));
    click(main, R.id.navSubscribeCl);
    return main;
  }

  /**
   * Checks for null first because the layout for the other sign-in state may not be in the
   * hierarchy, and isShown is false if any ancestor is hidden.
   */
  private static boolean shown(Activity screen, int id) {
    return screen.findViewById(id) != null && screen.findViewById(id).isShown();
  }

  /** Taps a listed episode's "more" and then one of the dialog's buttons. */
  private static void more(FragmentActivity screen, View row, int button) {
    // The dialog is looked up by the tag moreDialog right after the tap, so it must already be
    // attached; performClick is asserted true so a button with no listener fails the test.
    click(row.findViewById(R.id.episode_item_more));
    DialogFragment more = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("moreDialog");
    assertTrue(more.getDialog().findViewById(button).performClick());
  }

  @Test
  public void programPageSubscribesAndUnsubscribes() {
    signIn("page-user");
    ProgramSingleActivity page = AppTestSupport.open(programPage(2));
    TextView label = page.findViewById(R.id.tv_btn_text);
    TextView fans = page.findViewById(R.id.tv_total_subscribed);
    // Waits for the subscriber count to load so the label check sees the loaded state rather than
    // the initial layout.
    assertTrue(AppTestSupport.waitFor(() -> fans.getText().length() > 0, 5000));
    assertEquals("Subscribe", label.getText().toString());
    // Guards the later count of exactly one toast: any earlier toast would shift it.
    assertEquals("no toast before a tap", 0, ShadowToast.shownToastCount());

    click(page, R.id.btn_program_subscribe);
    // Checks the backend first and then the label, since the label may change only after the
    // request returns.
    assertTrue(AppTestSupport.waitFor(() -> state.subscriptionsOf("page-user").equals(List.of(2)), 5000));
    assertTrue(AppTestSupport.waitFor(() -> "Subscribed".contentEquals(label.getText()), 5000));
    // Exactly one toast for the subscribe tap; the unsubscribe tap's toast is not counted.
    assertEquals(1, ShadowToast.shownToastCount());
    click(page, R.id.btn_program_subscribe);
    assertTrue(AppTestSupport.waitFor(() -> state.subscriptionsOf("page-user").isEmpty(), 5000));
    assertTrue(AppTestSupport.waitFor(() -> "Subscribe".contentEquals(label.getText()), 5000));
  }

  @Test
  public void homeProgramCardSubscribesAndUnsubscribes() {
    signIn("card-user");
    MainTabActivity main = AppTestSupport.open(intent(MainTabActivity.class));
    RecyclerView cards = main.findViewById(R.id.rv_recommend_programs);
    assertTrue(AppTestSupport.waitFor(() -> cards.getChildCount() > 0, 8000));
    // Keeps the adapter's item; polling its isSubscribed flag later relies on the card updating
    // this same object.
    FeedProgram first = ((RecommendProgramAdapter) cards.getAdapter()).getItem(0);
    String bearer = SettingsStore.getInstance().getUserBearerAuth();
    // Overwrites the stored bearer with a bogus value so the backend refuses the tap; the real
    // token was saved on the line above and is put back afterwards.
    SettingsStore.getInstance().getPreferences().edit().putString(main.getString(R.string.auth_user_bearer_auth), "expired").commit();
    click(cards.getChildAt(0).findViewById(R.id.program_subscribe_status));
    // The flag must stay false for the whole 2 seconds; waitFor returns false when it times out.
    assertFalse("refused by the backend", AppTestSupport.waitFor(() -> first.isSubscribed(), 2000));
    SettingsStore.getInstance().getPreferences().edit().putString(main.getString(R.string.auth_user_bearer_auth), bearer).commit();

    // With the real token back, the same card now subscribes, and the next two taps toggle it off
    // and on, each checked against the backend list.
    click(cards.getChildAt(0).findViewById(R.id.program_subscribe_status));
    assertTrue(AppTestSupport.waitFor(() -> first.isSubscribed(), 5000));
    assertEquals(List.of(first.getProgramId()), state.subscriptionsOf("card-user"));
    click(cards.getChildAt(0).findViewById(R.id.program_subscribe_status));
    assertTrue(AppTestSupport.waitFor(() -> state.subscriptionsOf("card-user").isEmpty(), 5000));
    click(cards.getChildAt(0).findViewById(R.id.program_subscribe_status));
    assertTrue(AppTestSupport.waitFor(() -> state.subscriptionsOf("card-user").equals(List.of(first.getProgramId())), 5000));
  }

  @Test
  public void subscriptionListShowsThePrograms() throws Exception {
    signIn("listing-user");
    // Subscribes program 4 synchronously through the API service, so the subscription already
    // exists when the tab loads.
    ApiClient.getInstance().getApiService().subscribeProgram(AppVersionUtil.createParams("program_id", 4)).execute();
    MainTabActivity main = subscriptionTab();

    assertTrue(AppTestSupport.waitFor(() -> shown(main, R.id.subscription_layout), 5000));
    ArrayList<View> found = new ArrayList<>();
    // Exactly one matching view shows the program is listed once in the subscription layout.
    main.findViewById(R.id.subscription_layout).findViewsWithText(found, "Money Matters", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, found.size());
  }

  @Test
  public void subscriptionListAsksSignedOutAndExpiredUsersToSignIn() {
    // First half: a signed-out user gets the sign-in prompt and its button opens LoginActivity.
    AccountTest.signedOut("prompted-user");
    MainTabActivity main = subscriptionTab();
    assertTrue(AppTestSupport.waitFor(() -> shown(main, R.id.not_logged_in_layout), 5000));
    click(main, R.id.go_login);
    next(main, LoginActivity.class);

    signIn("expired-user");
    // Second half: a signed-in user whose stored bearer is overwritten must get the same prompt on
    // a freshly opened main screen.
    SettingsStore.getInstance().getPreferences().edit().putString(main.getString(R.string.auth_user_bearer_auth), "expired").commit();
    MainTabActivity again = subscriptionTab();
    assertTrue(AppTestSupport.waitFor(() -> shown(again, R.id.not_logged_in_layout), 5000));
  }

  @Test
  public void savedAndRemovedOnTheEpisodePageListedAndRemovedThere() {
    signIn("later-user");
    EpisodeSingleActivity page = AppTestSupport.open(intent(EpisodeSingleActivity.class).putExtra("eps_id", 202));
    // Three taps toggle the save: saved, removed, saved again, leaving episode 202 listed for the
    // steps below.
    click(page, R.id.ll_eps_save);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("later-user").equals(List.of(202)), 5000));
    click(page, R.id.ll_eps_save);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("later-user").isEmpty(), 5000));
    click(page, R.id.ll_eps_save);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("later-user").equals(List.of(202)), 5000));

    // next returns the intent started for the main screen, which AppTestSupport.open then
    // launches.
    click(page, R.id.btn_action);
    MainTabActivity main = AppTestSupport.open(next(page, MainTabActivity.class));
    assertTrue(AppTestSupport.waitFor(() -> shown(main, R.id.listen_later_layout), 5000));
    RecyclerView list = main.findViewById(R.id.listen_later_layout).findViewById(R.id.recyclerview);
    assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 1, 5000));
    // Removing through the row's more dialog must clear both the backend list and the adapter.
    more(main, list.getChildAt(0), R.id.listen_later_remove_btn);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("later-user").isEmpty(), 5000));
    assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0, 5000));
  }

  @Test
  public void episodeListAndPlayerSaveAndRemove() {
    signIn("player-user");
    // Built with a controller rather than AppTestSupport.open so it can be torn down explicitly at
    // the end.
    ActivityController<ProgramSingleActivity> program = Robolectric.buildActivity(ProgramSingleActivity.class, programPage(5)).setup();
    RecyclerView episodes = program.get().findViewById(R.id.all_episode);
    // Program 5 must show three episode rows; row 1 is episode 502 and row 0 is 501, as the
    // backend lists below show.
    assertTrue(AppTestSupport.waitFor(() -> episodes.getChildCount() == 3, 8000));
    more(program.get(), episodes.getChildAt(1), R.id.listen_later_save_btn);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("player-user").equals(List.of(502)), 5000));

    // Tapping play on row 0 records a started AudioService intent; Robolectric does not run
    // started services, so the test builds the service from that intent and runs its start
    // command.
    episodes.getChildAt(0).findViewById(R.id.episode_play).performClick();
    ServiceController<AudioService> audio = Robolectric.buildService(AudioService.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 0);
    // The player opens after the service exists; its listen-later button acts on the playing
    // episode 501, which is appended after 502.
    ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class).setup();
    click(player.get(), R.id.btn_listen_later);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("player-user").equals(List.of(502, 501)), 5000));
    click(player.get(), R.id.btn_listen_later);
    assertTrue(AppTestSupport.waitFor(() -> state.listenLaterOf("player-user").equals(List.of(502)), 5000));
    // Tears down both screens and the service so they do not carry into later tests.
    player.pause().stop().destroy();
    program.pause().stop().destroy();
    audio.destroy();
  }
}
