// Stand-in for AppLovin's AppLovinSdk (AppLovin MAX can't be had here): the SDK instance MAX hands to each
// adapter it creates, holding only the application context; VERSION is the SDK version this stand-in stands for.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    public static final String VERSION = "13.0.1";

    private final Context context;

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk(context);
    }

    public Context getApplicationContext() {
        return context;
    }
}
