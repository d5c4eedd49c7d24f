/*
 * Drives the episode page under Robolectric against a StubServer backend that is started once for
 * the class. Each test builds EpisodeSingleActivity from an intent, polls views with waitFor until
 * asynchronous loads land, and then checks both the screen and what the server recorded through
 * stored or its state snapshot. The helpers chain the steps a user would take: click waits out the
 * double-tap guard, dialog waits for a tagged fragment, moderate runs the more menu, an action and
 * its confirmation, and recreatedMessages rebuilds the page as a rotation would. signIn must run
 * before the page opens so that it finds a session. After each test the backend address and
 * Retrofit are restored, because one test points the client at a failing address.
 */
package com.evdevia.android.episode;

import static com.evdevia.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.activity.search.SearchActivity;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.util.EvdeviaPushNotificationService;
import com.evdevia.stub.server.StubServer;
import com.onesignal.OneSignal;
import com.onesignal.x0;
import com.onesignal.y0;
import com.onesignal.z;
import com.onesignal.z0;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The episode page, messages, emoji, deep links and push, share. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeJobsTest {

  /**
   * Read by stored and by the emoji check to see what the backend recorded. It is assigned once in
   * backend and shared by every test in the class.
   */
  static StubServer server;

  @BeforeClass
  public static void backend() {
    // The same call is repeated after each test in networkBack, so holding the result here is only
    // for reading backend state.
    server = AppTestSupport.server();
  }

  /**
   * Runs after every test and is also called in the middle of
   * reloadAfterAFailedLoadShowsTheEpisode.
   */
  @After
  public void networkBack() throws Exception {
    // The server call comes before initRetrofit so that the rebuilt client targets the backend
    // again after a test changed the base address property.
    AppTestSupport.server();
    ApiClient.getInstance().initRetrofit();
  }

  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** The page as the lists open it (eps_id), or as the message count does (and move_to_msg). */
  static EpisodeSingleActivity page(int id, boolean toMessages) {
    return screen(id, toMessages).get();
  }

  /** The page's controller, for tests that recreate it as a rotation does. */
  static ActivityController<EpisodeSingleActivity> screen(int id, boolean toMessages) {
    // eps_id selects the episode. With toMessages false the intent carries no move_to_msg extra at
    // all.
    Intent intent = new Intent(app(), EpisodeSingleActivity.class).putExtra("eps_id", id);
    if (toMessages) intent.putExtra("move_to_msg", true);
    // setup() takes the activity through create, start, resume and visible, so the page has
    // already begun loading when it is returned.
    return Robolectric.buildActivity(EpisodeSingleActivity.class, intent).setup();
  }

  /**
   * Recreates the page as a rotation does, checks that the dialog under tag did not come back, and
   * opens the messages again until the row with body shows; returns the new page's list.
   */
  static RecyclerView recreatedMessages(ActivityController<EpisodeSingleActivity> screen, String tag, String body) {
    // recreate() keeps the same controller, so later screen.get() calls return the new instance,
    // while views taken from the old page are left detached.
    EpisodeSingleActivity page = screen.recreate().get();
    assertNull(page.getSupportFragmentManager().findFragmentByTag(tag));
    RecyclerView list = page.findViewById(R.id.message_recyclerview);
    // The messages open only after btn_action is tapped, so the recreated page needs the tap again
    // before its rows appear.
    click(page.findViewById(R.id.btn_action));
    assertTrue(waitFor(() -> row(list, body) != null, 10000));
    return list;
  }

  static boolean shows(Activity screen, int id, String text) {
    // Polls for up to 10 s because the text arrives from the backend asynchronously. contentEquals
    // compares the CharSequence without converting it to a String.
    return waitFor(() -> text.contentEquals(((TextView) screen.findViewById(id)).getText()), 10000);
  }

  /** Clicks as a user would: not within the app's 500 ms double-tap guard of the last click. */
  static void click(View view) {
    // The condition never holds, so this simply waits 600 ms, which is past the 500 ms guard.
    // Without the wait, back-to-back clicks within one test could be dropped as a double tap.
    waitFor(() -> false, 600);
    assertTrue(view.performClick());
  }

  static DialogFragment dialog(EpisodeSingleActivity page, String tag) {
    // Waits up to 3 s but returns null rather than failing when the tag never appears. The caller
    // then fails on its next dereference.
    waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null, 3000);
    return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
  }

  /** Signs a seed account in as the login screen does: register-by-token, then the stored session. */
  static void signIn(String token) {
    // blockingFirst waits for the registration response, so the session is saved before the caller
    // opens any page. The token fills both identifier arguments, and the remaining two arguments
    // are empty.
    SettingsStore.getInstance().saveLogin(AuthProvider.GOOGLE, token, token, "", "", ApiClient.getInstance()
        .getEventBus().registerByToken(AuthProvider.GOOGLE.getValue(), token).blockingFirst().body());
  }

  static View row(RecyclerView list, String body) {
    // Only children from index 1 on are matched, and only those currently laid out, so a row
    // scrolled out of view reads as absent (null).
    for (int i = 1; i < list.getChildCount(); i++) {
      if (body.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.episode_message)).getText())) return list.getChildAt(i);
    }
    return null;
  }

  static Map<String, Object> stored(String body) {
    // Returns the first backend message whose body equals the text, or null when none does. The
    // producer test relies on that null after a delete.
    return server.state().messages().stream().filter(m -> body.equals(m.get("body"))).findFirst().orElse(null);
  }

  @Test
  public void episodePageShowsTheEpisodeAndFollowsItsLinks() {
    EpisodeSingleActivity page = page(101, false);
    assertTrue(shows(page, R.id.eps_title, "AI on the phone"));
    assertTrue(shows(page, R.id.eps_program_title, "Byte Talk"));
    assertTrue(shows(page, R.id.single_episode_description, "What runs on the device and what does not."));
    assertTrue(shows(page, R.id.episode_release_date, "2024-05-06"));
    RecyclerView like = page.findViewById(R.id.maybe_like_recyclerview);
    // The seed data gives episode 101 six suggested episodes. The first suggestion is the episode
    // titled "Keyboards we love", which the next step opens.
    assertEquals(6, like.getAdapter().getItemCount());
    click(like.getChildAt(0).findViewById(R.id.episode_title));
    assertTrue(shows(AppTestSupport.open(shadowOf(page).getNextStartedActivity()), R.id.eps_title, "Keyboards we love"));

    RecyclerView tags = page.findViewById(R.id.single_episode_tag_view);
    // Tapping the first tag chip starts SearchActivity with the tag's text in eps_tag, instead of
    // opening a page in the app.
    click(tags.getChildAt(0).findViewById(R.id.cl_tagview));
    Intent search = shadowOf(page).getNextStartedActivity();
    assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    assertEquals("AI", search.getStringExtra("eps_tag"));
    click(page.findViewById(R.id.eps_program_title));
    assertTrue(shows(AppTestSupport.open(shadowOf(page).getNextStartedActivity()), R.id.program_title, "Byte Talk"));
  }

  @Test
  public void reloadAfterAFailedLoadShowsTheEpisode() throws Exception {
    // Points the client at an address the test expects to refuse connections, and rebuilds
    // Retrofit so that the page's first load fails and shows no_network_framelayout.
    System.setProperty("evdevia.api.baseUrl", "http://127.0.0.1:1/");
    ApiClient.getInstance().initRetrofit();
    EpisodeSingleActivity page = page(103, false);
    View noNetwork = page.findViewById(R.id.no_network_framelayout);
    assertTrue(waitFor(() -> noNetwork.getVisibility() == View.VISIBLE, 10000));
    // Restores the backend mid-test, so only the reload request can succeed.
    networkBack();
    click(page.findViewById(R.id.reload));
    assertTrue(shows(page, R.id.eps_title, "Open source summer"));
    assertEquals(View.GONE, noNetwork.getVisibility());
  }

  @Test
  public void listenerAddsAHashtagSendsAndLikes() {
    signIn("demo-listener");
    // Opening with move_to_msg set goes straight to the messages, so unlike the producer test no
    // btn_action tap is needed.
    RecyclerView list = page(201, true).findViewById(R.id.message_recyclerview);
    String seed = "Clear and short, thanks.";
    assertTrue(waitFor(() -> row(list, seed) != null, 10000));
    // Tapping the first hashtag chip puts its label into the input. The expected body is that
    // label followed by the appended words, so the test does not hard-code the label.
    View chip = ((RecyclerView) list.findViewById(R.id.rv_reply_hashtag)).getChildAt(0);
    click(chip.findViewById(R.id.cl_msg_hash_tag));
    EditText input = list.findViewById(R.id.et_input_message);
    String body = ((TextView) chip.findViewById(R.id.tab_text)).getText() + " Thanks!";
    input.append(" Thanks!");
    click(list.findViewById(R.id.btn_send_message));
    assertTrue(waitFor(() -> row(list, body) != null, 10000));
    // The backend stored the new message under the page's episode, 201.
    assertEquals(201, ((Number) stored(body).get("episode_id")).intValue());
    // A successful send clears the input.
    assertEquals("", input.getText().toString());

    // The like count of the seeded message goes from 0 to 1, both on the row and in the backend.
    click(row(list, seed).findViewById(R.id.iv_user_like));
    assertTrue(waitFor(() -> "1".contentEquals(((TextView) row(list, seed).findViewById(R.id.tv_user_like_count)).getText()), 10000));
    assertEquals(1, ((Number) stored(seed).get("like_count")).intValue());
  }

  /** Opens the message's more menu, picks an action and confirms it. */
  static void moderate(EpisodeSingleActivity page, RecyclerView list, String body, int action) {
    // Every click here first waits past the double-tap guard, and the menu and confirmation are
    // each awaited by tag before their buttons are used.
    click(row(list, body).findViewById(R.id.episode_message_more));
    click(dialog(page, "moreDialog").getDialog().findViewById(action));
    click(dialog(page, "confirmDialog").getDialog().findViewById(R.id.btn_confirm));
    // Waits for the confirmation to close so that a following moderate call does not find the old
    // fragment under the same tag.
    waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("confirmDialog") == null, 5000);
  }

  @Test
  public void producerLikesPinsUnpinsReportsAndDeletes() {
    signIn("demo-producer");
    ActivityController<EpisodeSingleActivity> screen = screen(101, false);
    EpisodeSingleActivity page = screen.get();
    // A signed-in producer is first shown a msgPopDialog, which is dismissed with bnt_finish
    // before the messages are opened.
    click(dialog(page, "msgPopDialog").getDialog().findViewById(R.id.bnt_finish));
    click(page.findViewById(R.id.btn_action));
    RecyclerView list = page.findViewById(R.id.message_recyclerview);
    String seed = "Great episode, more about on-device AI please!";
    assertTrue(waitFor(() -> row(list, seed) != null, 10000));

    click(row(list, seed).findViewById(R.id.cl_producer_like_layout));
    // The producer like is a separate flag, producer_like, not a change to like_count, and it is
    // polled because the request is asynchronous.
    assertTrue(waitFor(() -> Boolean.TRUE.equals(stored(seed).get("producer_like")), 5000));
    moderate(page, list, seed, R.id.message_pin);
    // The pin flag is read straight from the backend once moderate returns, but the pin icon is
    // polled because the row rebinds later.
    assertEquals(true, stored(seed).get("is_pin"));
    assertTrue(waitFor(() -> row(list, seed).findViewById(R.id.iv_img_pin).getVisibility() == View.VISIBLE, 5000));
    moderate(page, list, seed, R.id.message_delete_pin);
    assertEquals(false, stored(seed).get("is_pin"));
    moderate(page, list, seed, R.id.message_report);
    // Reporting shows a toast with a custom layout, so its text is read from toast_text rather
    // than the toast's default message.
    TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
    assertEquals(page.getString(R.string.msg_report_finish), toast.getText().toString());

    // Rotated with the menu, then with its confirmation open, the page comes back without them.
    click(row(list, seed).findViewById(R.id.episode_message_more));
    // This only waits for the menu to be up, so that the rotation happens while it is showing.
    dialog(page, "moreDialog");
    RecyclerView rows = recreatedMessages(screen, "moreDialog", seed);
    click(row(rows, seed).findViewById(R.id.episode_message_more));
    // After recreation, screen.get() is the current page. The earlier page variable still refers
    // to the destroyed instance.
    click(dialog(screen.get(), "moreDialog").getDialog().findViewById(R.id.message_delete));
    dialog(screen.get(), "confirmDialog");
    RecyclerView last = recreatedMessages(screen, "confirmDialog", seed);
    // The delete is finally confirmed on the third instance of the page, and it removes the
    // message both from the backend and from the list.
    moderate(screen.get(), last, seed, R.id.message_delete);
    assertNull(stored(seed));
    assertTrue(waitFor(() -> row(last, seed) == null, 5000));
  }

  @Test
  public void emojiTapRaisesItsCount() {
    RecyclerView emojis = page(301, false).findViewById(R.id.emoji_recyclerview);
    // The emoji buttons arrive from the backend, so the test waits until at least one is laid out.
    assertTrue(waitFor(() -> emojis.getChildCount() > 0, 10000));
    View button = null;
    // Picks the button whose count shows 21. If no button matches, button stays null and the click
    // below fails.
    for (int i = 0; i < emojis.getChildCount(); i++) {
      if ("21".contentEquals(((TextView) emojis.getChildAt(i).findViewById(R.id.emoji_count)).getText())) button = emojis.getChildAt(i);
    }
    click(button);
    // The count rises locally at once and the button stops taking clicks, so one listener can add
    // only one tap.
    assertEquals("22", ((TextView) button.findViewById(R.id.emoji_count)).getText().toString());
    assertFalse(button.isClickable());
    // The backend snapshot is keyed by episode id and then by emoji name, and it confirms that the
    // count of 22 was sent.
    assertTrue(waitFor(() -> server.state().snapshot().getAsJsonObject("emoji").getAsJsonObject("301").get("笑到飆淚").getAsInt() == 22, 5000));
  }

  /** The text of the share chooser the screen started for result 5610. */
  static String shared(ShadowActivity screen) {
    // The share is started for a result. The chooser wraps the actual send intent in EXTRA_INTENT,
    // and that inner intent carries the message in EXTRA_TEXT.
    ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
    assertEquals(5610, started.requestCode);
    return ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
  }

  @Test
  public void sharesAndCopiesEpisodeAndProgramLinks() {
    ActivityController<EpisodeSingleActivity> screen = screen(101, false);
    EpisodeSingleActivity page = screen.get();
    assertTrue(shows(page, R.id.eps_title, "AI on the phone"));
    assertTrue(shadowOf(page).clickMenuItem(R.id.toolbar_share));
    // The message quotes the title in curly quotes and ends with the episode link, whose path ends
    // in the episode id.
    assertEquals("Listen to “AI on the phone” on Evdevia: https://podcasts.example/single-episode/101/", shared(shadowOf(page)));

    // The more menu of the first suggestion copies that episode's link, for id 102, to the
    // clipboard.
    click(((RecyclerView) page.findViewById(R.id.maybe_like_recyclerview)).getChildAt(0).findViewById(R.id.episode_item_more));
    click(dialog(page, "moreDialog").getDialog().findViewById(R.id.episode_copy_link_btn));
    ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
    assertEquals("https://podcasts.example/single-episode/102/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    click(page.findViewById(R.id.eps_program_title));
    ProgramSingleActivity program = AppTestSupport.open(shadowOf(page).getNextStartedActivity());
    assertTrue(shows(program, R.id.program_title, "Byte Talk"));
    assertTrue(shadowOf(program).clickMenuItem(R.id.toolbar_share));
    assertEquals("Listen to “Byte Talk” on Evdevia: https://podcasts.example/single-program/1/", shared(shadowOf(program)));
    // The episode page is still alive behind the program page, so its menu can be opened again
    // just before recreating it.
    click(((RecyclerView) page.findViewById(R.id.maybe_like_recyclerview)).getChildAt(0).findViewById(R.id.episode_item_more));
    dialog(page, "moreDialog");
    assertNull("a recreated menu closes", screen.recreate().get().getSupportFragmentManager().findFragmentByTag("moreDialog"));
  }

  static Intent link(String url) {
    // setPackage limits resolution to this app, and the BROWSABLE category matches what a browser
    // sends for a tapped link.
    return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app().getPackageName());
  }

  static String resolved(Intent intent) {
    // resolveActivity returns null when nothing matches, so an unregistered link fails here with
    // an exception.
    return app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
  }

  @Test
  public void linksAndPushesOpenTheEpisodeAndProgramPages() throws Exception {
    Intent link = link("https://podcasts.example/single-episode/102/");
    assertEquals(EpisodeSingleActivity.class.getName(), resolved(link));
    assertTrue(shows(Robolectric.buildActivity(EpisodeSingleActivity.class, link).setup().get(), R.id.eps_title, "Keyboards we love"));
    link = link("https://podcasts.example/single-program/6/");
    assertEquals(ProgramSingleActivity.class.getName(), resolved(link));
    assertTrue(shows(Robolectric.buildActivity(ProgramSingleActivity.class, link).setup().get(), R.id.program_title, "Gadget Lab"));

    // The app's opened handler on OneSignal is called directly, with the deep link set on a nested
    // field of the value it receives.
    x0 opened = new x0();
    opened.a.a.g = "evdevia://single-episode/101";
    OneSignal.openedHandler.a(opened);
    // The handler starts the page from the application context, so the intent is read from the
    // application rather than from an activity.
    EpisodeSingleActivity page = AppTestSupport.open(shadowOf(app()).getNextStartedActivity());
    assertTrue(shows(page, R.id.eps_title, "AI on the phone"));

    // Checks that the manifest registers the app's own service for the extender action, taking the
    // first match.
    String extender = app().getPackageManager().queryIntentServices(
        new Intent("com.onesignal.NotificationExtender").setPackage(app().getPackageName()), 0).get(0).serviceInfo.name;
    assertEquals(EvdeviaPushNotificationService.class.getName(), extender);
    // The received value carries the message text and a program deep link, so the program page can
    // be checked at the end.
    z0 received = new z0();
    received.a = true;
    received.b = new y0();
    received.b.e = "Gadget Lab has a new episode";
    received.b.g = "evdevia://single-program/6";
    // The method is looked up by reflection on the superclass, and setAccessible lets it be
    // invoked on a freshly created service.
    Method process = z.class.getDeclaredMethod("m", z0.class);
    process.setAccessible(true);
    process.invoke(Robolectric.buildService(EvdeviaPushNotificationService.class).create().get(), received);
    // While the app is in front, the push shows as an AlertDialog with its text, and tapping the
    // negative button opens the linked program.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000);
    AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(received.b.e, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    assertTrue(alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
    // The program page is started from the episode page opened above, and it is awaited for up to
    // 3 s.
    Intent next = AppTestSupport.nextStarted(page, 3000);
    assertEquals(6, ((ProgramItem) next.getParcelableExtra(ProgramItem.class.getName())).getId());
    assertTrue(shows(AppTestSupport.open(next), R.id.program_title, "Gadget Lab"));
  }
}
