package com.evdevia.android.episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpisodePageTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @Test
  public void opensEpisode() {
    Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EpisodeSingleActivity.class);
    intent.putExtra("eps_id", 101);
    EpisodeSingleActivity page = Robolectric.buildActivity(EpisodeSingleActivity.class, intent).setup().get();
    TextView title = page.findViewById(R.id.eps_title);
    assertTrue(AppTestSupport.waitFor(() -> "AI on the phone".contentEquals(title.getText()), 10000));
  }
}
