/*
 * Stores string values in a named SharedPreferences file, with two side entries per key,
 * "<key>_time" and "<key>_loaded". save sets both side entries, get updates the flag, and remove
 * clears all three together.
 */
package com.dalnenor.sdk.openadsdk.component.reward;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnenor.sdk.openadsdk.core.AppContextHolder;

/**
 * A preferences file of values with the time each was saved and whether it has been handed out.
 */
class SpCache {
    private final String name;

    SpCache(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        // AppContextHolder.init must have run first, or the null context throws here.
        return AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A new value is not yet handed out. */
    void save(String key, String value) {
        // One apply writes the value, the time and the flag together; the write to disk is
        // asynchronous.
        prefs().edit().putString(key, value).putLong(key + "_time", System.currentTimeMillis())
                .putBoolean(key + "_loaded", false).apply();
    }

    /** 0 when nothing was saved under the key. */
    long getSaveTime(String key) {
        return prefs().getLong(key + "_time", 0);
    }

    boolean isLoaded(String key) {
        return prefs().getBoolean(key + "_loaded", false);
    }

    /** Reading a value marks it handed out. */
    String get(String key) {
        String value = prefs().getString(key, null);
        if (value != null) {
            // Only a value that is present is marked, and the flag is written in a second edit
            // after the read.
            prefs().edit().putBoolean(key + "_loaded", true).apply();
        }
        return value;
    }

    void remove(String key) {
        prefs().edit().remove(key).remove(key + "_time").remove(key + "_loaded").apply();
    }
}
