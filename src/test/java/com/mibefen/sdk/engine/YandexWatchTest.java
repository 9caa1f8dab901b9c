/*
 * Loads Yandex interstitial and rewarded ads through AdMob's classes, each with a
 * CustomEventAdapter wrapping a Yandex ad built from a JSON response. Before each load,
 * MibeFen.addInterstitial or addRewardedAd wraps the load callback with a Recorder. Each test
 * first watches an ad linking to the blocked URL and waits for the block verdict and the server's
 * block report. Then, in the same server session, it watches an ad linking to the clean URL and
 * waits for it to be verified.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import adquality.server.AdQualityServer;

/**
 * The JSON ads of Yandex (interstitial, rewarded) that AdMob mediates, watched as a host does: the ad response's JSON is
 * checked when the ad loads, so a creative on a blocked domain is blocked and a clean one verified.
 */
@RunWith(RobolectricTestRunner.class)
public class YandexWatchTest {
    /**
     * The adapter class name handed to AdMobWatchTest.served for the rewarded ad.
     */
    static final String YANDEX_REWARDED = "com.yandex.mobile.ads.mediation.admob.YandexRewarded";
    private AdQualityServer server;

    @Before
    public void start() throws Exception {
        server = WatchHost.start();
    }

    @After
    public void stop() {
        WatchHost.stop(server);
    }

    /** A Yandex ad response: one native ad with a title asset, linking to the URL. */
    static String response(String id, String url) throws Exception {
        // link.url is the only field that differs between a blocked ad and a clean one, apart from
        // the id.
        JSONObject ad = new JSONObject().put("id", id)
                .put("assets", new JSONArray().put(new JSONObject().put("name", "title").put("value", "Play now")))
                .put("link", new JSONObject().put("url", url));
        // The response has the shape {"native":{"ads":[ad]}}.
        return new JSONObject().put("native", new JSONObject().put("ads", new JSONArray().put(ad))).toString();
    }

    private WatchHost.Recorder watchInterstitial(String url) throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // The holder is registered with MibeFen, and the callback it returns, not the host's empty
        // one, is what InterstitialAd.load gets.
        AHAdMobInterstitialAd holder = new AHAdMobInterstitialAd();
        InterstitialAdLoadCallback callback = MibeFen.addInterstitial(AdSdk.ADMOB, holder,
                new InterstitialAdLoadCallback() { }, recorder);
        // The served response names the Yandex interstitial adapter, whose Yandex ad carries the
        // JSON response built from url.
        InterstitialAd.load(new InterstitialAd("admob-interstitial", AdMobWatchTest.served(AdMobWatchTest.YANDEX_INTERSTITIAL),
                new CustomEventAdapter(new com.yandex.mobile.ads.interstitial.InterstitialAd(response("yx-i", url))),
                null, null), callback);
        return recorder;
    }

    private WatchHost.Recorder watchRewarded(String url) throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // The rewarded ad is built first and passed to addRewardedAd itself, whereas the
        // interstitial registers a holder.
        RewardedAd ad = new RewardedAd("admob-rewarded", AdMobWatchTest.served(YANDEX_REWARDED),
                new CustomEventAdapter(new com.yandex.mobile.ads.rewarded.RewardedAd(response("yx-r", url))),
                null, null, new RewardItem(1, "coin"));
        RewardedAdLoadCallback callback = MibeFen.addRewardedAd(AdSdk.ADMOB, ad, new RewardedAdLoadCallback() { }, recorder);
        // Loading with the returned callback lets MibeFen see the load.
        RewardedAd.load(ad, callback);
        return recorder;
    }

    @Test
    public void yandexInterstitialJsonIsBlockedOrVerifiedOnLoad() throws Exception {
        WatchHost.Recorder blocked = watchInterstitial(WatchHost.BLOCKED_URL);
        // Waits for both the verdict and the server's block report, because they are separate
        // events.
        assertTrue(WatchHost.await(() -> !blocked.blocked.isEmpty()
                && !AdMobWatchTest.reports(server, "block").isEmpty()));
        // The only block reason is AD_CONTENT_RULE, and the verdict names YANDEX as the network,
        // not ADMOB.
        assertEquals(Collections.singleton(AdBlockReason.AD_CONTENT_RULE), blocked.blocked.get(0));
        assertEquals(AdSdk.YANDEX, blocked.networks.get(0));
        assertEquals("yandex", AdMobWatchTest.reports(server, "block").get(0).getString("ad_network"));
        assertTrue(blocked.notVerified.isEmpty());

        // The clean ad runs on the same server and SDK, with a new Recorder so earlier verdicts
        // don't count.
        WatchHost.Recorder clean = watchInterstitial(WatchHost.CLEAN_URL);
        assertTrue(WatchHost.await(() -> !clean.verified.isEmpty()));
        assertTrue(clean.blocked.isEmpty());
        assertTrue(clean.notVerified.isEmpty());
    }

    @Test
    public void yandexRewardedJsonIsBlockedOrVerifiedOnLoad() throws Exception {
        WatchHost.Recorder blocked = watchRewarded(WatchHost.BLOCKED_URL);
        assertTrue(WatchHost.await(() -> !blocked.blocked.isEmpty()
                && !AdMobWatchTest.reports(server, "block").isEmpty()));
        // The same single reason and network are expected as for the interstitial.
        assertEquals(Collections.singleton(AdBlockReason.AD_CONTENT_RULE), blocked.blocked.get(0));
        assertEquals(AdSdk.YANDEX, blocked.networks.get(0));
        assertTrue(blocked.notVerified.isEmpty());

        // The clean rewarded ad gets a new Recorder as well, so only its own verdict counts.
        WatchHost.Recorder clean = watchRewarded(WatchHost.CLEAN_URL);
        assertTrue(WatchHost.await(() -> !clean.verified.isEmpty()));
        assertTrue(clean.blocked.isEmpty());
        assertTrue(clean.notVerified.isEmpty());
    }
}
