/*
 * Static helpers with no state of their own: each reads the Context or view it is given and
 * answers at once. They draw on the application flags, the package name, PackageManager,
 * ConnectivityManager or InputMethodManager. The createParams family builds a new single-entry map
 * per call for request bodies.
 */
package com.evdevia.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;

import java.util.HashMap;
import java.util.Map;

/**
 * Build facts (debug, staging, version name) and small request and view helpers shared by the
 * screens.
 */
public class AppVersionUtil {

    /**
     * True only for a debuggable build. A release build is not debuggable, so this is false there.
     */
    public static boolean isDebugBuild(Context context) {
        // The AND keeps only the FLAG_DEBUGGABLE bit, so other set flags cannot make this true.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True only for the staging build, whose package id ends in ".staging". False for release.
     */
    public static boolean isStaging(Context context) {
        return context.getPackageName().endsWith(".staging");
    }

    /**
     * Returns an empty name when the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String name = "";
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 request only the basic PackageInfo, which already holds versionName.
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            name = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Media can be played only while a network connection is up: episodes are streamed.
     */
    public static boolean canPlayMedia(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // getSystemService can return null, so a missing manager means no playback rather than
            // a crash.
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, and isConnected excludes one
        // that is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * A request body holding the one value under the given key.
     */
    public static Map<String, Object> createParams(String key, String value) {
        // A new HashMap each call, so a caller may add entries without affecting another request.
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    public static Map<String, Object> createParams(String key, int value) {
        Map<String, Object> params = new HashMap<>();
        // The int is boxed to Integer, so the map keeps it as a number, not as text.
        params.put(key, value);
        return params;
    }

    public static Map<String, Object> buildParams(String key, int value) {
        // Returns exactly what createParams(key, value) builds.
        return createParams(key, value);
    }

    public static Map<String, Object> addVersionSuffix(String key, int value) {
        // Also just createParams(key, value): key and value go in unchanged.
        return createParams(key, value);
    }

    /**
     * Scrolling the page hides the soft keyboard, so the list is not covered while it moves.
     */
    public static void handleScroll(NestedScrollView scrollView) {
        InputMethodManager imm = (InputMethodManager) scrollView.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // imm may be null from getSystemService, hence the check before hiding.
            imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
        }
    }

    /**
     * Makes the button usable again once its request has finished.
     */
    public static void restoreButton(Button button) {
        button.setEnabled(true);
    }
}
