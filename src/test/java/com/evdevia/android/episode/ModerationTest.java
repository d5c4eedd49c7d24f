package com.evdevia.android.episode;

import static com.evdevia.android.episode.CommentsTest.row;
import static com.evdevia.android.episode.CommentsTest.signIn;
import static com.evdevia.android.episode.CommentsTest.stored;
import static com.evdevia.android.episode.EpisodePageTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J18: the producer of the program moderates a listener's message on their episode. */
@RunWith(RobolectricTestRunner.class)
public class ModerationTest {

  @BeforeClass
  public static void backend() {
    CommentsTest.server = AppTestSupport.server();
  }

  static DialogFragment dialog(EpisodeSingleActivity page, String tag) {
    AppTestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null, 3000);
    return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
  }

  /** Opens the message's more menu, picks an action and confirms it. */
  static void moderate(EpisodeSingleActivity page, RecyclerView list, String body, int action) {
    click(row(list, body).findViewById(R.id.episode_message_more));
    click(dialog(page, "moreDialog").getDialog().findViewById(action));
    click(dialog(page, "confirmDialog").getDialog().findViewById(R.id.btn_confirm));
    AppTestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("confirmDialog") == null, 5000);
  }

  @Test
  public void producerLikesPinsUnpinsReportsAndDeletes() {
    signIn("demo-producer");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeSingleActivity.class);
    intent.putExtra("eps_id", 101);
    EpisodeSingleActivity page = Robolectric.buildActivity(EpisodeSingleActivity.class, intent).setup().get();
    DialogFragment tip = dialog(page, "msgPopDialog");
    assertNotNull("the producer tip", tip);
    click(tip.getDialog().findViewById(R.id.btn_finish));
    View hint = page.findViewById(R.id.btn_action);
    assertNotNull("the producer hint", hint);
    click(hint);
    RecyclerView list = page.findViewById(R.id.message_recyclerview);
    String seed = "Great episode, more about on-device AI please!";
    assertTrue(AppTestSupport.waitFor(() -> row(list, seed) != null, 10000));

    click(row(list, seed).findViewById(R.id.cl_producer_like_layout));
    assertTrue(AppTestSupport.waitFor(() -> Boolean.TRUE.equals(stored(seed).get("producer_like")), 5000));

    moderate(page, list, seed, R.id.message_pin);
    assertEquals(Boolean.TRUE, stored(seed).get("is_pin"));
    assertTrue(AppTestSupport.waitFor(() -> row(list, seed).findViewById(R.id.iv_img_pin).getVisibility() == View.VISIBLE, 5000));
    moderate(page, list, seed, R.id.message_delete_pin);
    assertEquals(Boolean.FALSE, stored(seed).get("is_pin"));
    moderate(page, list, seed, R.id.message_report);
    assertEquals(page.getString(R.string.msg_report_finish), String.valueOf(
        ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText()));
    moderate(page, list, seed, R.id.message_delete);
    assertNull(stored(seed));
    assertTrue(AppTestSupport.waitFor(() -> row(list, seed) == null, 5000));
  }
}
