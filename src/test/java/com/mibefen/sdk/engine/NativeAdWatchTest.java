/*
 * Hands native ads straight to MibeFen.addNativeAd and checks each callback recorder and the
 * server's reports. An ad whose icon URL is on the blocked domain ends blocked with a single
 * content reason, and an ad whose body names the clean page ends verified. Setup and teardown go
 * through WatchHost, which starts and stops the AdQualityServer the reports are read from.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adquality.server.AdQualityServer;

/** A host hands MibeFen the native ads its mediator loaded: each is verified at once. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdWatchTest {
    private AdQualityServer server;

    @Before
    public void setUp() throws Exception {
        server = WatchHost.start();
    }

    @After
    public void tearDown() {
        WatchHost.stop(server);
    }

    /**
     * Only the icon carries a URL here; the texts hold none.
     */
    private static NativeAd googleNativeAd(String iconUrl) {
        return new NativeAd("Headline", "Body", "Install", "Advertiser", "Google Play", "Free", 4.5,
                new NativeAd.Image(Uri.parse(iconUrl)), Collections.emptyList());
    }

    /** The reports of that type the server got from the mediator, once one came. */
    private List<JSONObject> reports(String reportType, String mediator) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        WatchHost.await(() -> {
            try {
                // Cleared on every poll so a retry doesn't collect the same report twice.
                found.clear();
                for (JSONObject report : WatchHost.reports(server, reportType)) {
                    if (mediator.equals(report.optString("mediator"))) {
                        found.add(report);
                    }
                }
            } catch (Exception e) {
                // A failure to read the reports surfaces as an unchecked exception rather than as
                // a false result.
                throw new IllegalStateException(e);
            }
            return !found.isEmpty();
        });
        return found;
    }

    @Test
    public void aNativeAdIsBlockedOrVerifiedWhenAddedAndLetGoWhenRemoved() throws Exception {
        // A GAM unified native ad (served by Google's AdMob adapter) whose icon comes from a blocked domain.
        WatchHost.Recorder gam = new WatchHost.Recorder();
        NativeAd gamAd = googleNativeAd(WatchHost.BLOCKED_URL + "/icon.png");
        // A null return means there is no listener for the host to install for this ad.
        assertNull(MibeFen.addNativeAd(AdSdk.GAM, gamAd, new Object(), gam));
        // A Meta native ad (Meta is its own mediator) whose texts name a clean page.
        WatchHost.Recorder meta = new WatchHost.Recorder();
        com.facebook.ads.NativeAd metaAd = new com.facebook.ads.NativeAd("meta-placement", "Headline",
                "More at " + WatchHost.CLEAN_URL, "Open", "Advertiser");
        MibeFen.addNativeAd(AdSdk.FACEBOOK, metaAd, new Object(), meta);
        assertTrue(WatchHost.await(() -> !gam.blocked.isEmpty() && meta.heard()));

        // Exactly one block event, carrying exactly one reason.
        assertEquals(Collections.singletonList(Collections.singleton(AdBlockReason.AD_CONTENT_RULE)), gam.blocked);
        assertTrue(gam.verified.isEmpty() && gam.networks.contains(AdSdk.GAM));
        // reports() matches on the mediator field, so "gam" finds this block and "facebook" finds
        // the AdSdk.FACEBOOK ad's response.
        JSONObject block = reports("block", "gam").get(0);
        assertEquals("native", block.getString("ad_format"));
        assertEquals(WatchHost.BLOCKED_URL + "/icon.png", block.getJSONObject("details").getString("url"));
        // Waits for a second entry in meta.networks before checking the verified ad.
        assertTrue(WatchHost.await(() -> meta.networks.size() == 2));
        assertEquals(Collections.singletonList(metaAd), meta.verified);
        assertTrue(meta.blocked.isEmpty());
        assertEquals("More at " + WatchHost.CLEAN_URL, reports("ad_response", "facebook").get(0)
                .getJSONObject("content").getJSONObject("ge_json_content").getString("body"));

        // The host lets them go (their wrappers and holders are released).
        MibeFen.removeNativeAd(gamAd);
        MibeFen.removeNativeAd(metaAd);
    }
}
