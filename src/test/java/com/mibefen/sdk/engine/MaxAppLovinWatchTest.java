/*
 * Checks that MAX ads served by AppLovin's own network are judged by the VAST held in AppLovin's
 * mediation adapter. start() reads the server's SDK config, replaces its applovin entry under
 * native_ad_support with a single version row, and starts the server with that config. The single
 * test loads a blocked interstitial and then a clean rewarded ad through MibeFen's wrappers. It
 * reuses MaxWatchTest's helpers for the SDK instance, the VAST, the served ad and the report
 * check.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.adapters.AppLovinMediationAdapter;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import adquality.server.AdQualityServer;

/**
 * AppLovin's own ads under MAX: MAX's AppLovin adapter holds each ad's response JSON, whose VAST is checked when the
 * ad loads. The data file supports AppLovin only up to 12.4.0 (the adapter check's mismatch); this app's SDK config
 * supports its AppLovin SDK (13.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class MaxAppLovinWatchTest {
    private AdQualityServer server;

    @Before
    public void start() throws Exception {
        JSONObject sdkConfig = AdQualityServer.readSdkConfig();
        // put replaces any existing applovin entry with a one-element array holding ad version
        // 13.5.0 and sdk version 2.0.0.
        sdkConfig.getJSONObject("native_ad_support").put("applovin",
                new JSONArray().put(new JSONObject().put("ad_ver", "13.5.0").put("sdk_ver", "2.0.0")));
        server = WatchHost.start(sdkConfig);
    }

    @After
    public void stop() {
        WatchHost.stop(server);
    }

    @Test
    public void anAppLovinAdIsCheckedByTheVastOfItsResponseJson() throws Exception {
        // MAX makes an adapter for each ad it loads.
        AppLovinMediationAdapter appLovin = new AppLovinMediationAdapter(MaxWatchTest.sdk());
        // setLoadedAds takes interstitial, rewarded and banner creatives in that order. Only the
        // interstitial slot is filled here, with response JSON whose vast field holds the blocked
        // click URL.
        appLovin.setLoadedAds(new JSONObject().put("vast", MaxWatchTest.vast(WatchHost.BLOCKED_URL)), null, null);
        MaxInterstitialAd blocked = new MaxInterstitialAd("applovin-interstitial", null);
        MaxWatchTest.Publisher blockedPublisher = new MaxWatchTest.Publisher();
        WatchHost.Recorder blockedRecorder = new WatchHost.Recorder();
        blocked.setListener(MibeFen.addInterstitial(AdSdk.MAX, blocked, blockedPublisher, blockedRecorder));
        blocked.loadAd(MaxWatchTest.served("applovin-interstitial", "AppLovin", appLovin));
        // All three must hold: the recorder saw a block, the server got a block report, and the
        // publisher still heard loaded.
        assertTrue(WatchHost.await(() -> !blockedRecorder.blocked.isEmpty()
                && MaxWatchTest.reported(server, "block") && blockedPublisher.calls.contains("loaded")));
        // The serving network is recorded as APPLOVIN, and the report's ad_network is applovin;
        // MAX is not named as the network.
        assertEquals(Collections.singletonList(AdSdk.APPLOVIN), blockedRecorder.networks);
        assertEquals("applovin", WatchHost.reports(server, "block").get(0).getString("ad_network"));

        AppLovinMediationAdapter rewardedAppLovin = new AppLovinMediationAdapter(MaxWatchTest.sdk());
        // Only the rewarded slot is filled, with a clean VAST.
        rewardedAppLovin.setLoadedAds(null, new JSONObject().put("vast", MaxWatchTest.vast(WatchHost.CLEAN_URL)), null);
        MaxRewardedAd clean = MaxRewardedAd.getInstance("applovin-rewarded", null);
        MaxWatchTest.Publisher publisher = new MaxWatchTest.Publisher();
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        clean.setListener(MibeFen.addRewardedAd(AdSdk.MAX, clean, publisher, recorder));
        clean.loadAd(MaxWatchTest.served("applovin-rewarded", "AppLovin", rewardedAppLovin));
        assertTrue(WatchHost.await(() -> !recorder.verified.isEmpty() && publisher.calls.contains("loaded")));
        clean.showAd();
        // The reward reaches the publisher because this ad was verified. The blocked rewarded ad
        // in MaxWatchTest gets no reward.
        clean.grantReward(null);
        clean.dismiss();
        // The full ordered sequence: no callback is dropped or duplicated by the wrapper.
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"), publisher.calls);
        assertTrue(recorder.blocked.isEmpty());
    }
}
