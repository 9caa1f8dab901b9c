/*
 * A configuration is made only through Builder. build passes the builder to the private
 * constructor, which copies each field, so later builder calls do not change a configuration
 * already built. Maps and lists are copied by reference only, so changing them afterwards shows
 * through. Unset values stay at Java defaults: null debug, maps and lists, false muteAds, and 0
 * for both time limits.
 */
package com.mibefen.sdk.configuration;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;
import java.util.Map;

/** The host app's settings for the SDK, made with {@link Builder}. */
public class AHSdkConfiguration {
    private final AHSdkDebug debug;
    private final boolean muteAds;
    private final Map<AdSdk, List<AdFormat>> formats;
    private final Map<AdSdk, Map<AdFormat, List<String>>> adNetworkDescriptions;
    private final int timeLimit;
    private final int rewardedAdTimeLimit;
    private final List<AdFormat> timeLimitAdFormats;
    private final List<AdSdk> timeLimitAdNetworks;

    private AHSdkConfiguration(Builder builder) {
        debug = builder.debug;
        muteAds = builder.muteAds;
        formats = builder.formats;
        adNetworkDescriptions = builder.adNetworkDescriptions;
        timeLimit = builder.timeLimit;
        rewardedAdTimeLimit = builder.rewardedAdTimeLimit;
        timeLimitAdFormats = builder.timeLimitAdFormats;
        timeLimitAdNetworks = builder.timeLimitAdNetworks;
    }

    /**
     * Null unless Builder.debug was called with a value.
     */
    public AHSdkDebug getDebug() {
        return debug;
    }

    public boolean isMuteAds() {
        return muteAds;
    }

    /** The ad SDKs to watch with their formats; null watches every SDK. */
    public Map<AdSdk, List<AdFormat>> getFormats() {
        return formats;
    }

    /** Adapter class names per ad SDK and format, given by the host. */
    public Map<AdSdk, Map<AdFormat, List<String>>> getAdNetworkDescriptions() {
        return adNetworkDescriptions;
    }

    /** Seconds an interstitial may stay on screen before it is force closed. */
    public int getTimeLimit() {
        return timeLimit;
    }

    /** Seconds a rewarded ad may stay on screen before it is force closed. */
    public int getRewardedAdTimeLimit() {
        return rewardedAdTimeLimit;
    }

    /**
     * The formats that timeLimit applies to; like the networks list, this is set only through
     * Builder.timeLimit.
     */
    public List<AdFormat> getTimeLimitAdFormats() {
        return timeLimitAdFormats;
    }

    /** The ad networks whose ads get the time limit; null or empty: all of them. */
    public List<AdSdk> getTimeLimitAdNetworks() {
        return timeLimitAdNetworks;
    }

    /**
     * Setters return the same builder for chaining and may be called in any order, and a repeated
     * call replaces the earlier value. build may be called more than once, each time giving a new
     * configuration with the current values.
     */
    public static class Builder {
        private AHSdkDebug debug;
        private boolean muteAds;
        private Map<AdSdk, List<AdFormat>> formats;
        private Map<AdSdk, Map<AdFormat, List<String>>> adNetworkDescriptions;
        private int timeLimit;
        private int rewardedAdTimeLimit;
        private List<AdFormat> timeLimitAdFormats;
        private List<AdSdk> timeLimitAdNetworks;

        public Builder debug(AHSdkDebug debug) {
            this.debug = debug;
            return this;
        }

        public Builder muteAds(boolean muteAds) {
            this.muteAds = muteAds;
            return this;
        }

        public Builder formats(Map<AdSdk, List<AdFormat>> formats) {
            this.formats = formats;
            return this;
        }

        public Builder adNetworkDescriptions(Map<AdSdk, Map<AdFormat, List<String>>> adNetworkDescriptions) {
            this.adNetworkDescriptions = adNetworkDescriptions;
            return this;
        }

        /**
         * Sets the seconds together with their formats and networks, so calling it again with null
         * lists also drops lists passed earlier.
         */
        public Builder timeLimit(int seconds, List<AdFormat> adFormats, List<AdSdk> adNetworks) {
            this.timeLimit = seconds;
            this.timeLimitAdFormats = adFormats;
            this.timeLimitAdNetworks = adNetworks;
            return this;
        }

        /**
         * Kept apart from timeLimit: setting either leaves the other as it was, or 0 if it was
         * never set.
         */
        public Builder rewardedAdTimeLimit(int seconds) {
            this.rewardedAdTimeLimit = seconds;
            return this;
        }

        public AHSdkConfiguration build() {
            return new AHSdkConfiguration(this);
        }
    }
}
