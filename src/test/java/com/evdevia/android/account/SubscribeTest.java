package com.evdevia.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.program.ProgramSingleActivity;
import com.evdevia.android.adapter.RecommendProgramAdapter;
import com.evdevia.android.model.parcelable.ProgramItem;
import com.evdevia.android.model.response.feed.FeedResBean.ProgramListBean.FeedProgram;
import com.evdevia.stub.server.State;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12 and J13: subscribe and unsubscribe on a program page, subscribe from a program card. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

  private static State state;

  @BeforeClass
  public static void backend() {
    state = AppTestSupport.server().state();
  }

  @Test
  public void programPageSubscribesAndUnsubscribes() {
    Accounts.signIn("page-user");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramSingleActivity.class);
    intent.putExtra(ProgramItem.class.getName(), new ProgramItem.Builder().id(2).title("Morning Brief").build());
    ProgramSingleActivity page = Robolectric.buildActivity(ProgramSingleActivity.class, intent).setup().get();
    TextView label = page.findViewById(R.id.tv_btn_text);
    assertTrue(AppTestSupport.waitFor(() -> "Subscribe".contentEquals(label.getText()), 5000));

    Accounts.click(page, R.id.btn_program_subscribe);
    assertTrue(AppTestSupport.waitFor(() -> state.subscriptionsOf("page-user").contains(2), 5000));
    assertTrue(AppTestSupport.waitFor(() -> "Subscribed".contentEquals(label.getText()), 5000));

    Accounts.click(page, R.id.btn_program_subscribe);
    assertTrue(AppTestSupport.waitFor(() -> state.subscriptionsOf("page-user").isEmpty(), 5000));
    assertTrue(AppTestSupport.waitFor(() -> "Subscribe".contentEquals(label.getText()), 5000));
  }

  @Test
  public void homeProgramCardSubscribes() {
    Accounts.signIn("card-user");
    MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    RecyclerView cards = main.findViewById(R.id.rv_recommend_programs);
    assertTrue(AppTestSupport.waitFor(() -> cards.getChildCount() > 0, 8000));
    Accounts.click(main, R.id.program_subscribe_status);

    FeedProgram first = ((RecommendProgramAdapter) cards.getAdapter()).getItem(0);
    assertTrue(AppTestSupport.waitFor(() -> first.isSubscribed(), 5000));
    assertEquals(List.of(first.getProgramId()), state.subscriptionsOf("card-user"));
  }
}
