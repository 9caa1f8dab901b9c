// Stand-in for Prebid Mobile's AdUnitConfiguration (the Prebid SDK can't be had here): the settings of an ad unit,
// here the sizes its creator gives it.
package org.prebid.mobile.configuration;

import org.prebid.mobile.AdSize;

import java.util.HashSet;

/**
 * Keeps only sizes here; Prebid's also keeps the config id, ad format and other settings.
 */
public class AdUnitConfiguration {
    private final HashSet<AdSize> sizes = new HashSet<>();

    public void addSize(AdSize size) {
        sizes.add(size);
    }

    public HashSet<AdSize> getSizes() {
        return sizes;
    }
}
