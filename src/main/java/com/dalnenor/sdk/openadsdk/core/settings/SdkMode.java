/*
 * ModeLookup.find scans these constants, so a new constant becomes findable by its name.
 */
package com.dalnenor.sdk.openadsdk.core.settings;

/** The SDK's mode; only the default is known. */
public enum SdkMode {
    DEFAULT
}
