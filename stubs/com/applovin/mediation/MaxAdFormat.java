// Stand-in for AppLovin's MaxAdFormat (AppLovin MAX can't be had here): the ad formats MAX asks adapters for,
// compared by identity.
package com.applovin.mediation;

/**
 * Three formats only; MAX also has MREC, LEADER and NATIVE.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "MaxAdFormat{label=" + label + "}";
    }
}
