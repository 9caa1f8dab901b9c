/*
 * Immutable wrapper around one SdkMode, which ModeLookup.find builds for each match.
 */
package com.dalnenor.sdk.openadsdk.core.settings;

/** The SDK mode found for a name. */
public class ModeInfo {
    private final SdkMode mode;

    public ModeInfo(SdkMode mode) {
        this.mode = mode;
    }

    public SdkMode getMode() {
        return mode;
    }
}
