/*
 * Checks AdSdk lookups. AdNetworkNameMapper resolves display names, enum names and legacy names,
 * falling back to NONE, and valueFrom round-trips every constant's id.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import p.haeg.mediation.AdNetworkNameMapper;

public class AdSdkTest {
    @Test
    public void networkNamesResolveThroughTheMapper() {
        AdNetworkNameMapper mapper = AdNetworkNameMapper.INSTANCE;
        assertEquals(AdSdk.IRONSOURCE, mapper.resolveAdSdk("IronSource"));
        assertEquals(AdSdk.BID_MACHINE, mapper.resolveAdSdk("BID_MACHINE"));
        // unknown to AdSdk.valueFrom: the mapper's legacy names, then NONE
        assertEquals(AdSdk.UNITY, mapper.resolveAdSdk("unityads"));
        assertEquals(AdSdk.NONE, mapper.resolveAdSdk("no-such-network"));
    }

    @Test
    public void serverIdsResolveAndUnknownIdsGiveNone() {
        for (AdSdk adSdk : AdSdk.values()) {
            assertEquals(adSdk, AdSdk.valueFrom(adSdk.getId()));
        }
        // An id that the test expects no constant to have gives NONE.
        assertEquals(AdSdk.NONE, AdSdk.valueFrom(-7));
    }
}
