/*
 * Static holder shared by the whole process. getContext returns null until init runs, and
 * getSettings always returns the same empty settings object.
 */
package com.dalnenor.sdk.openadsdk.core;

import android.content.Context;

import com.dalnenor.sdk.openadsdk.core.settings.AdSettings;
import com.dalnenor.sdk.openadsdk.core.settings.EmptyAdSettings;

/**
 * Holds the host app's context and the SDK's settings for every part of the SDK.
 */
public class AppContextHolder {
    /**
     * Volatile, so a context set by init on one thread is seen by readers on other threads.
     */
    private static volatile Context context;
    /**
     * No settings are loaded from a server here, so the SDK runs on the fixed defaults.
     */
    private static final AdSettings settings = new EmptyAdSettings();

    /**
     * The host's start: keeps the application context, not the activity passed in.
     */
    public static void init(Context appContext) {
        // Passing null clears the stored context.
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static AdSettings getSettings() {
        return settings;
    }
}
