package com.mibefen.sdk.engine.listeners;

/** The host app's listener for the SDK's findings on a watched ad. */
public interface AHListener {
}
