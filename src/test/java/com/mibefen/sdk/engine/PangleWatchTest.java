/*
 * Covers the AdSdk.PANGLE and AdSdk.MYTARGET ads whose creative arrives as JSON, running each
 * against a blocked and a clean creative. Pangle ads are checked as soon as they are handed to
 * MibeFen. myTarget ads are checked when the load is played on the listener MibeFen returns. Each
 * case reads its outcome from its own WatchHost.Recorder and, for blocks, also waits for a block
 * report naming the network on the AdQualityServer.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.dalnenor.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.models.IAdLoadingError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adquality.server.AdQualityServer;

/**
 * The JSON ads of Pangle (interstitial, rewarded) and of myTarget (rewarded, video interstitial), watched as a host does: their JSON is
 * checked when the ad loads, so a creative on a blocked domain is blocked and a clean one verified.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleWatchTest {
    /**
     * Two JSON creatives that differ only in their id and in whether the anchor links to the
     * blocked or the clean domain.
     */
    private static final String BLOCKED_JSON = "{\"id\":\"c1\",\"html\":\"<a href='" + WatchHost.BLOCKED_URL + "'>x</a>\"}";
    private static final String CLEAN_JSON = "{\"id\":\"c2\",\"html\":\"<a href='" + WatchHost.CLEAN_URL + "'>x</a>\"}";

    private AdQualityServer server;
    /**
     * Shared by every publisher listener in a test, so entries name the ad they came from wherever
     * two ads are watched.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = WatchHost.start();
    }

    @After
    public void tearDown() {
        WatchHost.stop(server);
    }

    /**
     * Waits until the server holds a block report whose ad_network equals the given network, and
     * returns await's result for the caller to assert.
     */
    private boolean blockReported(String network) throws Exception {
        return WatchHost.await(() -> {
            try {
                return WatchHost.reports(server, "block").stream()
                        .anyMatch(report -> network.equals(report.optString("ad_network")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void pangleJsonAdsAreCheckedWhenWatched() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        PAGInterstitialAd interstitial = new PAGInterstitialAd(BLOCKED_JSON);
        PAGInterstitialAdInteractionListener publisher = new PAGInterstitialAdInteractionListener() {
            @Override public void onAdShowed() { heard.add("showed"); }
            @Override public void onAdClicked() { }
            @Override public void onAdDismissed() { heard.add("dismissed"); }
        };
        // Nothing to install, and the check starts with this call, without any load callback.
        assertNull(MibeFen.addInterstitial(AdSdk.PANGLE, interstitial, publisher, recorder));
        assertTrue(WatchHost.await(() -> !recorder.blocked.isEmpty()));
        // One block event, whose only reason is the content rule.
        assertEquals(Collections.singleton(AdBlockReason.AD_CONTENT_RULE), recorder.blocked.get(0));
        // notVerified stays empty, so the blocked ad is not also reported as unchecked.
        assertTrue(recorder.notVerified.isEmpty());
        assertTrue(blockReported("pangle"));

        WatchHost.Recorder rewardedRecorder = new WatchHost.Recorder();
        PAGRewardedAd rewarded = new PAGRewardedAd(CLEAN_JSON);
        // A null publisher listener is accepted, and the outcome is still recorded.
        MibeFen.addRewardedAd(AdSdk.PANGLE, rewarded, null, rewardedRecorder);
        assertTrue(WatchHost.await(() -> !rewardedRecorder.verified.isEmpty()));
        // The verified entry is the rewarded ad itself.
        assertEquals(rewarded, rewardedRecorder.verified.get(0));
        assertTrue(rewardedRecorder.blocked.isEmpty());
        assertTrue(rewardedRecorder.notVerified.isEmpty());

        WatchHost.Recorder blockedRewardedRecorder = new WatchHost.Recorder();
        // A second recorder keeps this blocked case apart from the clean one above.
        MibeFen.addRewardedAd(AdSdk.PANGLE, new PAGRewardedAd(BLOCKED_JSON), null, blockedRewardedRecorder);
        assertTrue(WatchHost.await(() -> !blockedRewardedRecorder.blocked.isEmpty()));
        assertTrue(blockedRewardedRecorder.verified.isEmpty());
    }

    /**
     * Watches a rewarded ad with a publisher listener that logs "load " plus the ad's source, and
     * returns the listener the host would install.
     */
    private RewardedAd.RewardedAdListener watchMyTargetRewarded(RewardedAd ad, WatchHost.Recorder recorder) {
        return MibeFen.addRewardedAd(AdSdk.MYTARGET, ad, new RewardedAd.RewardedAdListener() {
            // getAdSource() gives back the id the ad was built with, so "load mt-rw-1" tells which
            // ad's load was forwarded.
            @Override public void onLoad(RewardedAd loaded) { heard.add("load " + loaded.getAdSource()); }
            @Override public void onNoAd(IAdLoadingError error, RewardedAd loaded) { }
            @Override public void onClick(RewardedAd loaded) { }
            @Override public void onDismiss(RewardedAd loaded) { }
            @Override public void onDisplay(RewardedAd loaded) { }
            @Override public void onReward(Reward reward, RewardedAd loaded) { }
        }, recorder);
    }

    @Test
    public void myTargetRewardedJsonIsBlockedOrVerifiedOnLoad() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // The ad's JSON as the SDK keeps it, its URLs' slashes escaped.
        RewardedAd blocked = new RewardedAd("mt-rw-1", new JSONObject(BLOCKED_JSON).toString());
        RewardedAd.RewardedAdListener sdkListener = watchMyTargetRewarded(blocked, recorder);
        // Playing the load on the returned listener is what triggers the check.
        sdkListener.onLoad(blocked);
        // Waits for both the block and the forwarded load.
        assertTrue(WatchHost.await(() -> !recorder.blocked.isEmpty() && heard.contains("load mt-rw-1")));
        assertTrue(recorder.notVerified.isEmpty());
        assertTrue(blockReported("mytarget"));

        WatchHost.Recorder cleanRecorder = new WatchHost.Recorder();
        RewardedAd clean = new RewardedAd("mt-rw-2", new JSONObject(CLEAN_JSON).toString());
        RewardedAd.RewardedAdListener cleanListener = watchMyTargetRewarded(clean, cleanRecorder);
        cleanListener.onLoad(clean);
        assertTrue(WatchHost.await(() -> !cleanRecorder.verified.isEmpty() && heard.contains("load mt-rw-2")));
        assertTrue(cleanRecorder.blocked.isEmpty());
        assertTrue(cleanRecorder.notVerified.isEmpty());
    }

    @Test
    public void myTargetVideoInterstitialJsonIsBlockedOnLoad() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // A JSON with a video object: the video interstitial's handler checks the JSON, not an MRAID page.
        String json = new JSONObject(BLOCKED_JSON).put("video", new JSONObject().put("src", "v.mp4")).toString();
        com.my.target.ads.InterstitialAd ad = new com.my.target.ads.InterstitialAd("mt-video", json);
        // The explicit type argument is needed because a null publisher gives nothing to infer the
        // listener type from, and onLoad is called straight on the result.
        MibeFen.<com.my.target.ads.InterstitialAd.InterstitialAdListener>addInterstitial(AdSdk.MYTARGET, ad, null,
                recorder).onLoad(ad);
        assertTrue(WatchHost.await(() -> !recorder.blocked.isEmpty()));
        assertTrue(recorder.notVerified.isEmpty());
        assertTrue(blockReported("mytarget"));
    }
}
