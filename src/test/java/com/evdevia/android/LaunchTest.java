/*
 * Runs the real launch against StubServer and checks both ends: the splash must start
 * MainTabActivity within 15 s, and afterwards the Room category table must hold the five seeded
 * rows.
 */
package com.evdevia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.evdevia.android.activity.hall.MainTabActivity;
import com.evdevia.android.activity.splash.SplashActivity;
import com.evdevia.android.auth.DatabaseHolder;
import com.evdevia.android.model.db.entity.CategoryEntity;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch: splash, categories from the backend into the Room table, then the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  @BeforeClass
  public static void backend() {
    AppTestSupport.server();
  }

  @Test
  public void splashFillsCategoryTableAndOpensMainTabs() throws Exception {
    SettingsStore.getInstance().markFirstVisited();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

    // Null if nothing started in time, which the first assert reports.
    Intent next = AppTestSupport.nextStarted(splash, 15000);

    assertNotNull("the splash opened nothing", next);
    assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    // Queried on another thread because Room refuses main-thread queries by default. blockingGet
    // waits for the RxJava result, and get waits for the thread.
    List<CategoryEntity> rows = Executors.newSingleThreadExecutor()
        .submit(() -> DatabaseHolder.getDatabase().categoryDao().getAll().blockingGet()).get();
    assertEquals("the seed's five categories", 5, rows.size());
  }
}
