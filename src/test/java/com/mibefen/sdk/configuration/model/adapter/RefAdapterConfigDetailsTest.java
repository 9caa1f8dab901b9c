/*
 * Parses an adapter config with Gson, in the shape remote config sends it. It checks that an
 * adapter class name resolves to its AdSdk, and that NONE comes back for a name not listed and for
 * a config with no adapters at all.
 */
package com.mibefen.sdk.configuration.model.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.junit.Test;

public class RefAdapterConfigDetailsTest {
    @Test
    public void adapterClassNamesMapToTheirSdkFromRemoteConfig() {
        RefAdapterConfigDetails details = new Gson().fromJson(
                "{\"adFormat\":\"INTERSTITIAL\",\"adapters\":{\"ADMOB\":[\"com.google.ads.mediation.admob.AdMobAdapter\"],"
                        + "\"VUNGLE\":[\"com.vungle.mediation.VungleAdapter\"]}}", RefAdapterConfigDetails.class);
        assertEquals(AdFormat.INTERSTITIAL, details.getAdFormat());
        assertEquals(AdSdk.VUNGLE, details.getAdSdkByAdapterName("com.vungle.mediation.VungleAdapter"));
        assertEquals(AdSdk.NONE, details.getAdSdkByAdapterName("com.example.UnknownAdapter"));
        // An instance built without JSON still answers NONE for a name that the parsed config
        // knows.
        assertEquals(AdSdk.NONE, new RefAdapterConfigDetails().getAdSdkByAdapterName("com.vungle.mediation.VungleAdapter"));
    }
}
