// Stand-in for AppLovin's AppLovinSdkUtils (AppLovin MAX can't be had here): the one helper adapters call, and
// the size of an ad (Size) that MaxAd gives.
package com.applovin.sdk;

public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    /** True for a non-null string that is not blank. */
    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static final class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
