/*
 * Holds only Listener, an empty interface that serves as a type tag in the settings' config calls.
 */
package com.dalnenor.sdk.openadsdk.core.settings;

/** Loads the settings' config; callers hand a Listener to the settings' apply and load calls. */
public interface ConfigLoader {
    interface Listener {
    }
}
