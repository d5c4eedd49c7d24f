/*
 * Mutable process-wide UI values shared through static fields, starting at scale 1 with animations
 * on.
 */
package com.evdevia.android.util;

public class UiSettings {

    public static float scale = 1f;
    public static boolean animationsEnabled = true;
}
