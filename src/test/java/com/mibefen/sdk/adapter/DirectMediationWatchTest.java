/*
 * Exercises verifyAd on the manager that useAsDirectMediation returns. Each call passes a
 * mediation, an ad format, a network's ad object holding its creative, and a Heard listener that
 * logs every callback as one string. A local server from WatchHost runs for each test, and
 * creatives built on its BLOCKED_URL or CLEAN_URL decide which verdict comes back. The tests check
 * the VerificationStatus returned at once, then poll with WatchHost.await until the listener hears
 * a verdict, and for blocks they also look up the report the server received.
 */
package com.mibefen.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.ads.Rewarded;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.configuration.AHSdkDebug;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.WatchHost;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.vungle.ads.BannerAd;
import com.vungle.ads.NativeAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adquality.server.AdQualityServer;
import p.haeg.mediation.MibeFenState;

/**
 * A host running its own waterfall has the ads it loads verified through {@link MibeFen#useAsDirectMediation()}:
 * the network's ad as the mediation hands it, with the creative it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectMediationWatchTest {
    private AdQualityServer server;
    /**
     * Every verify call in the tests goes through this one manager.
     */
    private final AdQualityAdapterManager manager = MibeFen.useAsDirectMediation();

    @Before
    public void setUp() throws Exception {
        // A server is started for each test and stopped in tearDown.
        server = WatchHost.start();
    }

    @After
    public void tearDown() {
        WatchHost.stop(server);
    }

    /** The host's AdQualityListener: one line a call. */
    static final class Heard implements AdQualityListener {
        /**
         * Callbacks append to this list while the test thread polls it through await, so it is a
         * concurrent list.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void onAdIncident(Object ad, AdFormat adFormat, String mediationAdId, int mediationId,
                                 String mediationName, String mediationCreativeId, AdBlockReason[] doNotRenderReasons,
                                 AdBlockReason[] doNotDisplayReasons, long analysisDuration) {
            // Both reason arrays are printed back to back, so a block with a render reason only
            // reads "incident [AD_CONTENT_RULE][]".
            calls.add("incident " + Arrays.toString(doNotRenderReasons) + Arrays.toString(doNotDisplayReasons));
        }

        @Override
        public void onAdIncidentOnDisplay(Object ad, AdFormat adFormat, String mediationAdId, int mediationId,
                                          String mediationName, String mediationCreativeId,
                                          AdBlockReason[] doNotRenderReasons, AdBlockReason[] doNotDisplayReasons,
                                          long analysisDuration) {
            calls.add("incident on display " + Arrays.toString(doNotDisplayReasons));
        }

        @Override
        public void onAdNotVerified(Object ad, AdFormat adFormat, DirectMediationAdNotVerifyReason reason,
                                    int mediationId, String mediationName, long secondsWaitedForVerification) {
            calls.add("not verified " + reason);
        }

        @Override
        public void onAdVerified(Object ad, AdFormat adFormat, int mediationId, String mediationName,
                                 long secondsWaitedForVerification) {
            // Only the mediation name handed to the callback is logged. The first test expects the
            // network's name here, as in "verified fyber", not the mediation's.
            calls.add("verified " + mediationName);
        }
    }

    static String page(String url) {
        // The page's link is url and its image is url/banner.png, so both the click target and the
        // image point at the chosen server URL.
        return "<html><body><a href=\"" + url + "\"><img src=\"" + url + "/banner.png\"></a></body></html>";
    }

    static String vast(String url) {
        // A minimal VAST 3.0 inline ad whose media file is url/video.mp4 and whose click-through
        // is url; CDATA keeps both URLs unescaped.
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><AdSystem>net</AdSystem><Creatives><Creative><Linear>"
                + "<MediaFiles><MediaFile type=\"video/mp4\"><![CDATA[" + url + "/video.mp4]]></MediaFile></MediaFiles>"
                + "<VideoClicks><ClickThrough><![CDATA[" + url + "]]></ClickThrough></VideoClicks>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private VerificationStatus verify(AdSdk mediation, AdFormat format, Object ad, AdSdk network, Heard heard,
                                      Long timeout) {
        // The mediation unit id is the mediation's name plus "-unit", so AdSdk.XMEDIATOR gives
        // "xmediator-unit", as the first test's report expects. The network unit is always
        // "net-unit" and the creative id "cid-7". The timeout is passed as given and is null in
        // most tests.
        return manager.verifyAd(mediation, format, ad, null, network, mediation.getName() + "-unit", "net-unit", null,
                "cid-7", null, heard, timeout);
    }

    /** The block report the server got for the mediation, once it came. */
    private JSONObject blockReport(String mediation) throws Exception {
        // A one-slot array lets the lambda hand back the report it finds, since it can only
        // capture effectively final locals.
        JSONObject[] found = new JSONObject[1];
        WatchHost.await(() -> {
            try {
                // Each poll scans every block report, and a later match overwrites an earlier one.
                // The condition holds once any report names this mediation.
                for (JSONObject report : WatchHost.reports(server, "block")) {
                    if (mediation.equals(report.optString("mediator"))) {
                        found[0] = report;
                    }
                }
            } catch (Exception e) {
                // The await condition cannot throw checked exceptions, so a failure to read
                // reports is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theNetworksAdIsVerifiedAtLoadOrFoundToBeAnIncidentAndReported() throws Exception {
        Heard xmediator = new Heard();
        // WAIT_FOR_DIAGNOSING comes back at once, while the verdict itself reaches the listener
        // later.
        assertEquals(VerificationStatus.WAIT_FOR_DIAGNOSING, verify(AdSdk.XMEDIATOR, AdFormat.REWARDED,
                new Rewarded("cb-location", vast(WatchHost.BLOCKED_URL), null), AdSdk.CHARTBOOST, xmediator, null));
        Heard gravite = new Heard();
        verify(AdSdk.GRAVITE, AdFormat.BANNER, new BannerAd("vungle-banner", page(WatchHost.BLOCKED_URL)),
                AdSdk.VUNGLE, gravite, null);
        Heard automattic = new Heard();
        verify(AdSdk.AUTOMATTIC, AdFormat.REWARDED, new InneractiveAdSpot("spot", vast(WatchHost.CLEAN_URL), null),
                AdSdk.FYBER, automattic, null);
        Heard yandex = new Heard();
        verify(AdSdk.YANDEX, AdFormat.BANNER, new BannerAd("vungle-banner", page(WatchHost.CLEAN_URL)), AdSdk.VUNGLE,
                yandex, null);
        Heard appodeal = new Heard();
        verify(AdSdk.APPODEAL, AdFormat.REWARDED, new Rewarded("cb-location", vast(WatchHost.CLEAN_URL), null),
                AdSdk.CHARTBOOST, appodeal, null);
        Heard admost = new Heard();
        verify(AdSdk.ADMOST, AdFormat.REWARDED, new InneractiveAdSpot("spot", vast(WatchHost.BLOCKED_URL), null),
                AdSdk.FYBER, admost, null);
        // The wait ends once each of the six listeners has heard at least one call; the exact
        // lists are checked afterwards.
        assertTrue(WatchHost.await(() -> !xmediator.calls.isEmpty() && !gravite.calls.isEmpty()
                && !automattic.calls.isEmpty() && !yandex.calls.isEmpty() && !appodeal.calls.isEmpty()
                && !admost.calls.isEmpty()));
        // Every creative on BLOCKED_URL ends as AD_CONTENT_RULE with no display reasons, whatever
        // its format or network. Those on CLEAN_URL are verified under the network's name.
        assertEquals(Collections.singletonList("incident [AD_CONTENT_RULE][]"), xmediator.calls);
        assertEquals(Collections.singletonList("incident [AD_CONTENT_RULE][]"), gravite.calls);
        assertEquals(Collections.singletonList("verified fyber"), automattic.calls);
        assertEquals(Collections.singletonList("verified vungle"), yandex.calls);
        assertEquals(Collections.singletonList("verified chartboost"), appodeal.calls);
        assertEquals(Collections.singletonList("incident [AD_CONTENT_RULE][]"), admost.calls);
        // The blocks reach the server: the VAST one (content path) and the banner's markup (WebView path).
        JSONObject vastBlock = blockReport("xmediator");
        // ad_network names the network, not the mediation, and the unit id is the one verify
        // built.
        assertEquals("chartboost", vastBlock.getString("ad_network"));
        assertEquals("xmediator-unit", vastBlock.getString("mediator_unit_id"));
        assertEquals("1#11:m", vastBlock.getJSONObject("details").getString("rule"));
        JSONObject bannerBlock = blockReport("gravite");
        assertEquals("vungle", bannerBlock.getString("ad_network"));
        // The report writes the format in lower case, "banner" for AdFormat.BANNER.
        assertEquals("banner", bannerBlock.getString("ad_format"));
    }

    @Test
    public void aVerdictThatDoesNotComeInTimeIsATimeout() throws Exception {
        // A custom mediation is verified in debug mode only: outside it, no verdict comes.
        MibeFen.initialize(RuntimeEnvironment.getApplication(), "watch-key",
                new AHSdkConfiguration.Builder().debug(new AHSdkDebug(false, false, false, null)).build());
        // Initialization completes asynchronously, so the test waits for both the init status and
        // isInitialized before it verifies.
        assertTrue(WatchHost.await(() -> MibeFenState.INSTANCE.getInitStatus() != null && MibeFen.isInitialized()));
        Heard heard = new Heard();
        // DO_NOT_WAIT comes back at once, yet the listener later hears TIMEOUT because no verdict
        // arrives within the 300 passed as timeout.
        assertEquals(VerificationStatus.DO_NOT_WAIT, verify(AdSdk.CUSTOM, AdFormat.REWARDED,
                new Rewarded("cb-location", vast(WatchHost.CLEAN_URL), null), AdSdk.CHARTBOOST, heard, 300L));
        assertTrue(WatchHost.await(() -> !heard.calls.isEmpty()));
        assertEquals(Collections.singletonList("not verified TIMEOUT"), heard.calls);
    }

    @Test
    public void anUnsupportedFormatOrNetworkIsNotVerified() {
        // One listener serves both calls, so both refusals land in the same list in call order.
        Heard heard = new Heard();
        // No verifier of Automattic's native ads.
        assertEquals(VerificationStatus.DO_NOT_WAIT, verify(AdSdk.AUTOMATTIC, AdFormat.NATIVE,
                new NativeAd("vungle-native", null, "Title", "Body", "Install", "Sponsor", null), AdSdk.VUNGLE, heard, null));
        // Meson's verifier, but the SDK config supports no Unity Ads format (a Unity ad is its placement id).
        assertEquals(VerificationStatus.DO_NOT_WAIT,
                verify(AdSdk.MESON, AdFormat.INTERSTITIAL, "unity-placement", AdSdk.UNITY, heard, null));
        // Both unsupported cases return DO_NOT_WAIT and report the same reason,
        // AD_NETWORK_NOT_SUPPORTED.
        assertEquals(Arrays.asList("not verified AD_NETWORK_NOT_SUPPORTED", "not verified AD_NETWORK_NOT_SUPPORTED"),
                heard.calls);
    }
}
