/*
 * Lazily creates one shared instance that sends typed string, int and long reads and writes to
 * MultiProcessSp under the fixed store name "ttopenadsdk". The Context passed to getInstance is
 * never used.
 */
package com.dalnenor.sdk.openadsdk.core;

import android.content.Context;

import com.dalnenor.sdk.openadsdk.multipro.sp.MultiProcessSp;

public class SpStore {

    private static volatile SpStore instance;




    private SpStore() {}

    public static SpStore getInstance(Context context) {
        // Double-checked locking on the volatile field means concurrent first callers all get the
        // same instance.
        if (instance == null) {
            synchronized (SpStore.class) {
                if (instance == null) {
                    instance = new SpStore();
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        MultiProcessSp.put("ttopenadsdk", key, value);
    }

    public String getString(String key, String defValue) {
        return MultiProcessSp.getString("ttopenadsdk", key, defValue);
    }

    public void putInt(String key, int value) {
        // Ints and longs are boxed so they go through the single generic put call.
        MultiProcessSp.put("ttopenadsdk", key, Integer.valueOf(value));
    }

    public int getInt(String key, int defValue) {
        return MultiProcessSp.getInt("ttopenadsdk", key, defValue);
    }

    public void putLong(String key, long value) {
        MultiProcessSp.put("ttopenadsdk", key, Long.valueOf(value));
    }

    /**
     * Returns a boxed Long even though the default is a primitive long.
     */
    public Long getLong(String key, long defValue) {
        return MultiProcessSp.getLong("ttopenadsdk", key, defValue);
    }
}
