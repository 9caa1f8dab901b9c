package com.dalnenor.sdk.openadsdk.core;

import android.content.Context;

/** Stand-in for the SDK's host-app info: the name and icon the host app's manifest gives. */
public class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        Context context = AppContextHolder.getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public int getAppIconId() {
        return AppContextHolder.getContext().getApplicationInfo().icon;
    }

    /** The SDK's stores are SharedPreferences here, never files of their own. */
    public static boolean isFileStore(String name) {
        return false;
    }
}
