/*
 * Holds one process-wide switch that stays false until set, so bottom guides keep the 120 dp
 * margin by default.
 */
package com.dalnenor.sdk.component.adexpress;

/**
 * Device switches read by the interaction guides.
 */
public class DeviceFlags {

    /**
     * Volatile, so a change is seen by guides that read it on other threads.
     */
    private static volatile boolean bottomMarginDisabled;

    /**
     * True when guides at the bottom edge are to sit on it (0 dp) instead of 120 dp above it.
     */
    public static boolean isBottomMarginDisabled() {
        return bottomMarginDisabled;
    }

    public static void setBottomMarginDisabled(boolean disabled) {
        bottomMarginDisabled = disabled;
    }
}
