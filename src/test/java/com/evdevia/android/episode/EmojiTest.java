package com.evdevia.android.episode;

import static com.evdevia.android.episode.EpisodePageTest.click;
import static com.evdevia.android.episode.EpisodePageTest.openEpisode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: an emoji reaction from the episode page reaches the backend's count. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

  static StubServer server;

  @BeforeClass
  public static void backend() {
    server = AppTestSupport.server();
  }

  static int count(String name) {
    JsonObject emoji = server.state().snapshot().getAsJsonObject("emoji").getAsJsonObject("301");
    return emoji.has(name) ? emoji.get(name).getAsInt() : 0;
  }

  @Test
  public void tapOnEmojiRaisesItsCount() {
    EpisodeSingleActivity page = openEpisode(301);
    RecyclerView emojis = page.findViewById(R.id.emoji_recyclerview);
    assertTrue(AppTestSupport.waitFor(() -> emojis.getChildCount() > 0, 10000));
    int before = count("笑到飆淚");
    View button = null;
    for (int i = 0; i < emojis.getChildCount(); i++) {
      if ("21".contentEquals(((TextView) emojis.getChildAt(i).findViewById(R.id.emoji_count)).getText())) {
        button = emojis.getChildAt(i).findViewById(R.id.emoji_btn);
      }
    }
    click(button);
    assertTrue(AppTestSupport.waitFor(() -> count("笑到飆淚") == before + 1, 5000));
    assertEquals("22", String.valueOf(((TextView) button.findViewById(R.id.emoji_count)).getText()));
    assertFalse(button.isClickable());
  }
}
