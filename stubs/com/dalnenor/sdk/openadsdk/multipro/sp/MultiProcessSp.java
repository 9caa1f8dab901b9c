package com.dalnenor.sdk.openadsdk.multipro.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnenor.sdk.openadsdk.core.AppContextHolder;

/** Stand-in for the SDK's multi-process preferences (shared through a provider): this process's SharedPreferences file of that name. */
public class MultiProcessSp {
    private static SharedPreferences prefs(String file) {
        return AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public static Long getLong(String file, String key, long defValue) {
        return prefs(file).getLong(key, defValue);
    }
}
