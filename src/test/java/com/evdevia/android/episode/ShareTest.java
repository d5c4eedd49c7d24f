package com.evdevia.android.episode;

import static com.evdevia.android.episode.EpisodePageTest.click;
import static com.evdevia.android.episode.EpisodePageTest.openEpisode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.episode.EpisodeSingleActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J25: sharing and copying links from the episode page, its "more" dialog and the program page. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  /** The text the share chooser offers, after checking it is a chooser started for result 5610. */
  static String shared(ShadowActivity activity) {
    ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
    assertEquals(5610, started.requestCode);
    assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
    Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    return send.getStringExtra(Intent.EXTRA_TEXT);
  }

  @Test
  public void sharesAndCopiesEpisodeAndProgramLinks() {
    EpisodeSingleActivity page = openEpisode(101);
    TextView title = page.findViewById(R.id.eps_title);
    assertTrue(AppTestSupport.waitFor(() -> title.length() > 0, 10000));
    assertTrue(shadowOf(page).clickMenuItem(R.id.toolbar_share));
    assertEquals("Listen to “AI on the phone” on Evdevia: https://podcasts.example/single-episode/101/", shared(shadowOf(page)));

    RecyclerView like = page.findViewById(R.id.maybe_like_recyclerview);
    assertTrue(AppTestSupport.waitFor(() -> like.getChildCount() > 0, 5000));
    click(like.getChildAt(0).findViewById(R.id.episode_item_more));
    AppTestSupport.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("moreDialog") != null, 3000);
    DialogFragment more = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("moreDialog");
    click(more.getDialog().findViewById(R.id.episode_copy_link_btn));
    ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("https://podcasts.example/single-episode/102/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    click(page.findViewById(R.id.eps_program_title));
    ProgramSingleActivity program = AppTestSupport.open(shadowOf(page).getNextStartedActivity());
    TextView programTitle = program.findViewById(R.id.program_title);
    assertTrue(AppTestSupport.waitFor(() -> "Byte Talk".contentEquals(programTitle.getText()), 10000));
    assertTrue(shadowOf(program).clickMenuItem(R.id.toolbar_share));
    assertEquals("Listen to “Byte Talk” on Evdevia: https://podcasts.example/single-program/1/", shared(shadowOf(program)));
  }
}
