/*
 * Scans the SdkMode constants and wraps the first one whose name matches, so "default" or
 * "Default" both give DEFAULT; each hit returns a new ModeInfo.
 */
package com.dalnenor.sdk.openadsdk.core.settings;

/** Finds the SDK mode by its name. */
public final class ModeLookup {
    private ModeLookup() {
    }

    /** The mode whose name matches, ignoring case; null for a null or unknown name. */
    public static ModeInfo find(String name) {
        for (SdkMode mode : SdkMode.values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return new ModeInfo(mode);
            }
        }
        return null;
    }
}
