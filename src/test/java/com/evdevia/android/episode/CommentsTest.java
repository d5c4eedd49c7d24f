package com.evdevia.android.episode;

import static com.evdevia.android.episode.EpisodePageTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.evdevia.stub.server.StubServer;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J18: reading, writing and liking an episode's messages. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

  static StubServer server;

  @BeforeClass
  public static void backend() {
    server = AppTestSupport.server();
  }

  /** Signs the seed account in as the login screen does: register-by-token, then the stored session. */
  static void signIn(String token) {
    EvdeviaRegisterByTokenReqBean bean = ApiClient.getInstance().getEventBus()
        .registerByToken(AuthProvider.GOOGLE.getValue(), token).blockingFirst().body();
    SettingsStore.getInstance().saveLogin(AuthProvider.GOOGLE, token, token, "", "", bean);
  }

  /** The episode page as the message count opens it (eps_id and move_to_msg), with its messages loaded. */
  static RecyclerView openMessages(int episodeId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeSingleActivity.class);
    intent.putExtra("eps_id", episodeId);
    intent.putExtra("move_to_msg", true);
    EpisodeSingleActivity page = Robolectric.buildActivity(EpisodeSingleActivity.class, intent).setup().get();
    RecyclerView list = page.findViewById(R.id.message_recyclerview);
    assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() > 1, 10000));
    return list;
  }

  static View row(RecyclerView list, String body) {
    for (int i = 1; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (body.contentEquals(((TextView) row.findViewById(R.id.episode_message)).getText())) return row;
    }
    return null;
  }

  static Map<String, Object> stored(String body) {
    List<Map<String, Object>> all = server.state().messages();
    return all.stream().filter(m -> body.equals(m.get("body"))).findFirst().orElse(null);
  }

  @Test
  public void listenerAddsHashtagSendsAndLikes() {
    signIn("demo-listener");
    RecyclerView list = openMessages(201);
    String seed = "Clear and short, thanks.";
    assertTrue(row(list, seed) != null);

    RecyclerView tags = list.findViewById(R.id.rv_reply_hashtag);
    String tag = String.valueOf(((TextView) tags.getChildAt(0).findViewById(R.id.tab_text)).getText());
    click(tags.getChildAt(0).findViewById(R.id.cl_msg_hash_tag));
    EditText input = list.findViewById(R.id.et_input_message);
    AppTestSupport.waitFor(() -> false, 100);
    assertEquals(tag, input.getText().toString());
    input.append(" Thanks!");
    click(list.findViewById(R.id.btn_send_message));
    String body = tag + " Thanks!";
    assertTrue(AppTestSupport.waitFor(() -> row(list, body) != null, 10000));
    assertEquals(201.0, ((Number) stored(body).get("episode_id")).doubleValue(), 0);
    assertEquals("", input.getText().toString());

    click(row(list, seed).findViewById(R.id.iv_user_like));
    assertTrue(AppTestSupport.waitFor(() -> ((Number) stored(seed).get("like_count")).intValue() == 1, 10000));
    assertTrue(AppTestSupport.waitFor(() -> "1".contentEquals(((TextView) row(list, seed).findViewById(R.id.tv_user_like_count)).getText()), 10000));
  }
}
