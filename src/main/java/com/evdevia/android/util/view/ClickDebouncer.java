/*
 * Process-wide click throttle: isRapidClick returns true for a call made within 500 ms after the
 * last accepted one; otherwise it records the time and returns false.
 */
package com.evdevia.android.util.view;

public class ClickDebouncer {

  private static int intervalMs = 500;
  private static long lastClickTime;


  public static boolean isRapidClick() {
    long currentTime = System.currentTimeMillis();
    long elapsedTime = currentTime - lastClickTime;
    if (0 < elapsedTime && elapsedTime < intervalMs) {
      return true;
    } else {
      lastClickTime = currentTime;
      return false;
    }
  }
}
