/*
 * Each format carries a fixed numeric id and a full-screen flag; valueFrom maps an id back to its
 * format.
 */
package com.mibefen.sdk.engine.adformat;

/** The ad formats the SDK watches; the id is the one stored and sent to the server. */
public enum AdFormat {
    BANNER(1, false),
    /**
     * The full-screen flag is what AbNormalAdFlow.create checks to decide whether a format gets
     * the abnormal-ad feature.
     */
    INTERSTITIAL(2, true),
    REWARDED(3, true),
    REWARDED_INTERSTITIAL(4, true),
    NATIVE(5, false);

    private final int id;
    private final boolean fullScreenFormat;

    AdFormat(int id, boolean fullScreenFormat) {
        this.id = id;
        this.fullScreenFormat = fullScreenFormat;
    }

    public int getId() {
        return id;
    }

    public boolean isFullScreenFormat() {
        return fullScreenFormat;
    }

    /** The format with this id, or null when there is none. */
    public static AdFormat valueFrom(int id) {
        // Linear scan of values(). An id outside 1 to 5, such as 0, gives null, so callers must
        // check.
        for (AdFormat adFormat : values()) {
            if (adFormat.id == id) {
                return adFormat;
            }
        }
        return null;
    }
}
