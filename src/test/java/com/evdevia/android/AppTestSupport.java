/*
 * Static helpers for the Robolectric tests. The static initializer runs when the class first
 * loads, before any helper, and server() starts one StubServer per JVM and publishes its address
 * in evdevia.api.baseUrl. waitFor drives the paused main looper while polling. nextStarted, open
 * and screenshot build on it to follow and capture the screens an activity starts.
 */
package com.evdevia.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evdevia.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared by the tests and the start: the backend stand-in, waiting on the main looper, screens. */
public final class AppTestSupport {

  /**
   * Kept for the whole JVM and shared by every test class; it is null until the first server()
   * call.
   */
  private static StubServer server;

  private AppTestSupport() {}

  /** Starts the backend stand-in once, on a free local port, and points the app at it. */
  public static StubServer server() {
    if (server == null) {
      // Port 0 asks the OS for a free port, and baseUrl then reports the one chosen.
      server = StubServer.start(0);
    }
    System.setProperty("evdevia.api.baseUrl", server.baseUrl());
    return server;
  }

  /** Runs the main looper, letting its clock go on, until the condition holds or time runs out. */
  public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (System.currentTimeMillis() < end) {
      // idleFor moves the looper's fake clock 20 ms and runs what falls due, so delayed posts
      // progress though little real time passes.
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.getAsBoolean()) {
        return true;
      }
      try {
        // The real sleep gives background threads time to post their results to the looper.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
    // A last check after the deadline, so a condition met during the final sleep still counts.
    return condition.getAsBoolean();
  }

  /** Waits for the activity to start another one and returns its intent, or null. */
  public static Intent nextStarted(Activity from, long timeoutMillis) {
    Intent[] next = new Intent[1];
    // getNextStartedActivity removes the intent from the queue, so the one-slot array keeps the
    // one the lambda polled.
    waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMillis);
    return next[0];
  }

  /** Opens the activity that an intent names, as the system would. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T open(Intent intent) {
    try {
      Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
      // setup takes the activity through create, start, resume and visible, like a launch.
      ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
      return controller.get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Draws the activity's window into a PNG file and returns it. */
  public static File screenshot(Activity activity, File dir, String name) throws IOException {
    View root = activity.getWindow().getDecorView();
    // Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero size, as on a view
    // not yet laid out.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    dir.mkdirs();
    File file = new File(dir, name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /**
   * The app keeps its Room database in a static field (DatabaseHolder) that outlives a test, while
   * Robolectric closes every database after each test: this opens it anew for the current test.
   */
  public static void freshDatabase() {
    try {
      java.lang.reflect.Field database = com.evdevia.android.auth.DatabaseHolder.class.getDeclaredField("database");
      database.setAccessible(true);
      database.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    com.evdevia.android.auth.DatabaseHolder.init(org.robolectric.RuntimeEnvironment.getApplication());
  }

  /**
   * Retrofit picks its platform once, by the VM name: on a phone (Dalvik/ART) the callbacks of
   * enqueued calls run on the main thread. It is given that platform here, as on a phone.
   */
  static {
    String vm = System.getProperty("java.vm.name");
    System.setProperty("java.vm.name", "Dalvik");
    try {
      // With initialize set to true, Platform's static setup runs now, while the VM name still
      // reads Dalvik.
      Class.forName("retrofit2.Platform", true, AppTestSupport.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    } finally {
      System.setProperty("java.vm.name", vm);
    }
  }
}
