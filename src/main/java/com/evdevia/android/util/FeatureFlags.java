/*
 * Compile-time constant switches; as static final booleans they are inlined wherever they are
 * read.
 */
package com.evdevia.android.util;

public class FeatureFlags {
    public static final boolean debugLogging = false;
    public static final boolean mockData = false;
    public static final boolean analyticsEnabled = true;
}
