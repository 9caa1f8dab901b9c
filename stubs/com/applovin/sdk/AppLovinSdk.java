// Stand-in for AppLovin's AppLovinSdk (AppLovin MAX can't be had here): the app's one SDK instance, which MAX hands
// to each adapter it creates, holding the application context and the SDK's settings; VERSION is the SDK version
// this stand-in stands for.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    public static final String VERSION = "13.0.1";

    private static AppLovinSdk instance;
    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public Context getApplicationContext() {
        return context;
    }
}
