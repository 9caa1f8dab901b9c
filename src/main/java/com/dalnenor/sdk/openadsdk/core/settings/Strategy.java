/*
 * AdSettings.getStrategy returns this type; its one constant has ordinal 0.
 */
package com.dalnenor.sdk.openadsdk.core.settings;

/** The settings' strategy; only the default is known. */
public enum Strategy {
    DEFAULT
}
