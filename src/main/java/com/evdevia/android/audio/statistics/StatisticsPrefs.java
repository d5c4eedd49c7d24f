/*
 * Wraps one SharedPreferences file as a string key-value store. write and clear commit
 * synchronously and return whether the commit succeeded, read returns null for a missing key, and
 * allKeys lists every stored key.
 */
package com.evdevia.android.audio.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class StatisticsPrefs {

    private final SharedPreferences prefs;

    public StatisticsPrefs(Context context, String prefsFileName) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(prefsFileName, 0);
    }


    private SharedPreferences.Editor editor() {
        return this.prefs.edit();
    }

    public boolean clear2() {
        return editor().clear().commit();
    }

    public String read(String key) {
        String value = prefs.getString(key, null);
        return value;
    }

    public Set<String> allKeys() {
        Set<String> keys = prefs.getAll().keySet();
        return keys;
    }

    public boolean write(String key, String value) {
        return editor().putString(key, value).commit();
    }
}
