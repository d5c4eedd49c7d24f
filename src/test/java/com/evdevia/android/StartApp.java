/*
 * Walks the app from SplashActivity through at most five screens, saving a PNG of each. Each round
 * lets the screen settle, captures it and waits for the intent it starts. If none comes, it taps
 * an intro next button for further pages. It then opens that intent, and the walk ends when a
 * screen starts nothing.
 */
package com.evdevia.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdevia.android.activity.splash.SplashActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn test -Pstart): the backend stand-in on a free local port, the app opened
 * from its launcher, each screen it reaches written as a PNG to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

  @BeforeClass
  public static void backend() {
    System.out.println("backend stand-in at " + AppTestSupport.server().baseUrl());
  }

  @Test
  public void start() throws Exception {
    File dir = new File("target/screens");
    Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
    for (int n = 1; screen != null && n <= 5; n++) {
      // A condition that is never true makes waitFor just run the main looper for 1.5 s, so loads
      // finish before the capture.
      AppTestSupport.waitFor(() -> false, 1500);
      String name = n + "-" + screen.getClass().getSimpleName();
      System.out.println("screen " + AppTestSupport.screenshot(screen, dir, name));
      Intent next = AppTestSupport.nextStarted(screen, 5000);
      // The intro goes on when its next button is tapped, page by page.
      View nextButton = screen.findViewById(R.id.intro_next_btn);
      // Page numbering starts at 2 because the first capture shows page 1; there are at most three
      // taps, and they stop once an intent arrives.
      for (int page = 2; next == null && nextButton != null && page <= 4; page++) {
        nextButton.performClick();
        next = AppTestSupport.nextStarted(screen, 1500);
        System.out.println("screen " + AppTestSupport.screenshot(screen, dir, name + "-" + page));
      }
      screen = next == null ? null : AppTestSupport.open(next);
    }
  }
}
