/*
 * Gets every mismatched ad SDK at once, in one map keyed by AdSdk, rather than one call per
 * network.
 */
package com.mibefen.sdk.adapter;

import com.mibefen.sdk.engine.AdSdk;

import java.util.Map;

import p.haeg.mediation.AdapterMismatchInfo;

/** The host app's listener for ad network adapters whose version the SDK does not support. */
public interface AdapterMismatchListener {
    void onAdapterMismatchDone(Map<AdSdk, AdapterMismatchInfo> mismatches);
}
