/*
 * Checks how AdapterManager applies the SDK config that a local AdQualityServer serves. It covers
 * which networks and formats count as supported, how an adapter class name maps back to its AdSdk,
 * which mismatches reach the host's listener, and which values the network adapters read from
 * their config sections. Every test starts from a freshly initialized MibeFen that fetches its
 * config from that server. The whole class therefore depends on the setup loop finishing within
 * its 15 s limit.
 */
package p.haeg.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.configuration.model.AdapterStatus;
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import adquality.server.AdQualityServer;

/**
 * The SDK config of stubs/adquality/server/sdk_config.json, applied by MibeFen.initialize: MAX (stand-in
 * AppLovinSdk 13.0.1) is supported up to 13.5.0, AppLovin only up to 12.4.0, Gravite is turned off, and Unity
 * (stand-in present) has no entry.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterManagerTest {
    private AdQualityServer server;
    private AdapterManager manager;

    @Before
    public void initialize() throws Exception {
        // The served block list holds one domain rule; no assertion in this class depends on it.
        JSONObject blockList = new JSONObject().put("domains", new JSONObject().put("moc.dab", "1#11:m"));
        // The accepted key set matches the "key" that MibeFen.initialize is given below.
        server = new AdQualityServer(AdQualityServer.readSdkConfig(), blockList, new JSONObject(),
                Collections.singleton("key"));
        // Sends HttpRequest to the local server. stopServer clears the property, so later test
        // classes don't reach a closed server.
        System.setProperty(HttpRequest.SERVER_PROPERTY, server.getUrl());
        // Clearing the singleton lets the wait loop tell the instance built by this initialize
        // apart from one left by an earlier test.
        AdapterManager.instance = null;
        MibeFen.initialize(RuntimeEnvironment.getApplication(), "key", new AHSdkConfiguration.Builder().build());
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s of wall time, running main-looper tasks and sleeping 10 ms between
        // checks. If the configs never load, manager is null or unconfigured and each test fails
        // on its first call.
        while ((AdapterManager.instance == null || !AdapterManager.instance.hasAdapterConfigs())
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        manager = AdapterManager.instance;
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
    }

    @Test
    public void aFormatIsSupportedOnlyForAnEnabledNetworkWithAVersionInRange() {
        assertTrue(manager.isAdFormatSupported(AdSdk.MAX, AdFormat.INTERSTITIAL));
        // The APPLOVIN adapter is 13.0.1 while only 12.4.0 is supported, as the mismatch test
        // shows, so its formats are refused.
        assertFalse(manager.isAdFormatSupported(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL));
        // in range (3.11.2 <= 3.12.0), but turned off in "ad_supported"
        assertEquals("3.11.2", manager.getAdapterVersion(AdSdk.GRAVITE));
        assertFalse(manager.isAdFormatSupported(AdSdk.GRAVITE, AdFormat.BANNER));
        assertTrue(manager.isAdFormatSupported(AdSdk.ADMOB, AdFormat.BANNER));
        assertTrue(manager.isNetworkEnabled(AdSdk.GAM));
        // UNITY has no config entry, so none of its formats is supported.
        assertFalse(manager.isAdFormatSupported(AdSdk.UNITY, AdFormat.REWARDED));
    }

    @Test
    public void anAdapterClassNameFindsItsSdkThroughTheAdaptersOfItsFormat() {
        // The same lookup resolves an ADMOB-side adapter class to APPLOVIN and a GAM-side one to
        // UNITY.
        assertEquals(AdSdk.APPLOVIN, manager.findAdSdk(AdSdk.ADMOB,
                "com.google.ads.mediation.applovin.AppLovinMediationAdapter", AdFormat.INTERSTITIAL));
        assertEquals(AdSdk.UNITY, manager.findAdSdk(AdSdk.GAM,
                "com.google.ads.mediation.unity.UnityMediationAdapter", AdFormat.INTERSTITIAL));
        // AdMob and GAM share adapter class names: the caller's own one is kept
        assertEquals(AdSdk.GAM, manager.findAdSdk(AdSdk.GAM,
                "com.applovin.mediation.adapters.GoogleMediationAdapter", AdFormat.BANNER));
        // An unknown class yields NONE, and so does a known class asked for under a format whose
        // adapters don't list it.
        assertEquals(AdSdk.NONE, manager.findAdSdk(AdSdk.MAX, "com.example.UnknownAdapter", AdFormat.INTERSTITIAL));
        assertEquals(AdSdk.NONE, manager.findAdSdk(AdSdk.MAX,
                "com.google.ads.mediation.applovin.AppLovinMediationAdapter", AdFormat.REWARDED));
    }

    @Test
    public void theHostsListenerIsToldOfTheMismatchedSdksOnly() {
        Map<AdSdk, AdapterMismatchInfo> told = new HashMap<>();
        // The listener is called at once with the mismatches already found, so told is filled by
        // the time the next line reads it.
        MibeFen.setAdapterMismatchListener(told::putAll);
        assertEquals(Collections.singleton(AdSdk.APPLOVIN), told.keySet());
        AdapterMismatchInfo info = told.get(AdSdk.APPLOVIN);
        assertEquals("13.0.1", info.adapterVersion);
        assertEquals("2.21.0", info.sdkVersion);
        assertEquals(Arrays.asList("12.4.0"), info.supportedVersions);
        // FieldReader gives one status per case: in range, turned off, and no entry.
        assertEquals(AdapterStatus.SUPPORTED, FieldReader.INSTANCE.getAdapterStatus(AdSdk.MAX));
        assertEquals(AdapterStatus.DISABLED, FieldReader.INSTANCE.getAdapterStatus(AdSdk.GRAVITE));
        assertEquals(AdapterStatus.NOT_SUPPORTED, FieldReader.INSTANCE.getAdapterStatus(AdSdk.UNITY));
    }

    @Test
    public void theNetworkConfigObjectsReadTheirSections() {
        // The casts rely on the config mapping these network and format pairs to these adapter
        // classes. The values 4, 3000 and 50 come from the served config.
        AppLovinBannerAdapter banner = (AppLovinBannerAdapter) manager.getAdapter(AdSdk.MAX, AdFormat.BANNER);
        assertEquals(Integer.valueOf(4), banner.getAdViewDetails().getMd());
        AppLovinInterstitialAdapter interstitial =
                (AppLovinInterstitialAdapter) manager.getAdapter(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
        assertEquals(Integer.valueOf(4), interstitial.getWebViewConfig().getVastMD());
        assertEquals(Collections.singletonList("com.applovin.impl.adview.AppLovinVideoView"),
                interstitial.getPlayerConfig(AdDataType.VAST, PlayerConfigOwner.AD).getPlayerViewPackageKeys());
        AppLovinRewardedAdapter rewarded = (AppLovinRewardedAdapter) manager.getAdapter(AdSdk.MAX, AdFormat.REWARDED);
        assertEquals(3000L, rewarded.getPollerConfig().getTimeoutMS());
        assertEquals(50, manager.getStatsTracker().getHeight(AdFormat.BANNER));
        assertTrue(manager.getSplPattern().matcher("<img src=\"https://cdn.example/a.png\">").find());
    }
}
