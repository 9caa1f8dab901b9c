// Stand-in for AppLovin's AppLovinSdkUtils (AppLovin MAX can't be had here): the one helper adapters call.
package com.applovin.sdk;

public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    /** True for a non-null string that is not blank. */
    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
