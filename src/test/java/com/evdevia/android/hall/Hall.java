package com.evdevia.android.hall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdevia.android.AppTestSupport;
import com.evdevia.android.R;
import com.evdevia.android.SettingsStore;
import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.login.AuthProvider;
import com.evdevia.android.api.ApiClient;
import com.evdevia.android.model.EvdeviaRegisterByTokenReqBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

/** What the hall tests share: the main screen, sign-in state, clicks, the backend's own answers. */
final class Hall {

  private Hall() {}

  /** The main screen as the splash opens it. */
  static MainTabActivity openMain() {
    return Robolectric.buildActivity(MainTabActivity.class).setup().get();
  }

  /** Leaves the app signed in as the sign-in screen does, for the backend account of this token. */
  static String signIn(String accessToken, String name) {
    EvdeviaRegisterByTokenReqBean bean = ApiClient.getInstance().getEventBus()
        .registerByToken(AuthProvider.GOOGLE.getValue(), accessToken).blockingFirst().body();
    SettingsStore.getInstance().saveLogin(AuthProvider.GOOGLE, accessToken, name, "", "", bean);
    return bean.getDetail().getToken();
  }

  static void signOut() {
    SettingsStore.getInstance().clearUserData();
  }

  /** Clicks as a user would: not within the app's 500 ms rapid-click guard of the last click. */
  static void click(View view) {
    AppTestSupport.waitFor(() -> false, 600);
    assertTrue(view.performClick());
  }

  /** The next screen the activity opened, skipping intents without a component. */
  static Intent next(Activity from) {
    Intent next = AppTestSupport.nextStarted(from, 5000);
    while (next != null && next.getComponent() == null) {
      next = AppTestSupport.nextStarted(from, 5000);
    }
    return next;
  }

  /** Scrolls the list to the row at this position once it is there and returns it, laid out. */
  static View row(RecyclerView list, int position) {
    assertTrue("row " + position, AppTestSupport.waitFor(() -> {
      if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
        return false;
      }
      list.scrollToPosition(position);
      return list.getLayoutManager().findViewByPosition(position) != null;
    }, 5000));
    return list.getLayoutManager().findViewByPosition(position);
  }

  /**
   * What pulling the list down does. Robolectric's animation runner never tells SwipeRefreshLayout
   * that its spinner reached its place, so the listener the gesture ends in is called directly.
   */
  static void pullToRefresh(SwipeRefreshLayout layout) {
    try {
      Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
      listener.setAccessible(true);
      ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The list on the page at this position of a ViewPager filled by a FragmentPagerAdapter. */
  static RecyclerView page(AppCompatActivity activity, int pagerId, int position) {
    String tag = "android:switcher:" + pagerId + ":" + position;
    assertTrue(tag, AppTestSupport.waitFor(() -> {
      Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
      return page != null && page.getView() != null;
    }, 5000));
    return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerview);
  }

  static String text(View root, int id) {
    return String.valueOf(((TextView) root.findViewById(id)).getText());
  }

  /** The backend's answer to a request, as JSON. */
  static JsonObject call(String method, String path, String bearer, String body) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl() + path)
          .openConnection();
      c.setRequestMethod(method);
      c.setRequestProperty("Authorization", "Bearer " + bearer);
      if (body != null) {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
          out.write(body.getBytes(StandardCharsets.UTF_8));
        }
      }
      try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
        return JsonParser.parseReader(in).getAsJsonObject();
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static <T> T started(Activity from, Class<T> type) {
    Intent next = next(from);
    assertTrue("expected " + type.getSimpleName() + ", got " + next,
        next != null && type.getName().equals(next.getComponent().getClassName()));
    return type.cast(AppTestSupport.open(next));
  }

  static void drain(Activity from) {
    while (shadowOf(from).getNextStartedActivity() != null) {
    }
  }
}
