/*
 * Finds which ad SDK an adapter class name belongs to by scanning each SDK's list of names.
 */
package com.mibefen.sdk.configuration.model.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;
import java.util.Map;

/** Remote config for one ad format: the mediation adapter class names of each ad SDK (Gson model). */
public class RefAdapterConfigDetails {
    private AdFormat adFormat;
    private Map<AdSdk, List<String>> adapters;

    public AdFormat getAdFormat() {
        return adFormat;
    }

    /** The ad SDK whose adapters include this class name; NONE when none does. */
    public AdSdk getAdSdkByAdapterName(String adapterName) {
        // A missing map or a null list is skipped, never an error. If two SDKs list the same name,
        // the first in the map's iteration order wins.
        if (adapters != null) {
            for (Map.Entry<AdSdk, List<String>> entry : adapters.entrySet()) {
                if (entry.getValue() != null && entry.getValue().contains(adapterName)) {
                    return entry.getKey();
                }
            }
        }
        return AdSdk.NONE;
    }
}
