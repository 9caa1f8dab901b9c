/*
 * Runs MibeFen's MAX wrappers for interstitials, rewarded ads and banners against several
 * networks' MAX adapters. Each test checks what reaches the publisher's listener, the recorder and
 * the server. A test builds a network adapter, loads a creative into the slot for its ad format,
 * and wraps the host's listener with MibeFen. It then loads a MediatedAd that names the adapter
 * and waits on the recorder, the server's reports and the publisher's calls. A creative with the
 * blocked click URL is blocked, the clean one is verified, and the reported one is reported but
 * still shown. An unsupported network is not verified, and a removed ad is not watched at all. The
 * static helpers are shared with MaxAppLovinWatchTest.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.applovin.impl.mediation.MediatedAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapters.ChartboostMediationAdapter;
import com.applovin.mediation.adapters.MolocoMediationAdapter;
import com.applovin.mediation.adapters.VungleMediationAdapter;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.moloco.sdk.publisher.FullscreenAd;
import com.vungle.ads.BannerAd;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adquality.server.AdQualityServer;

/**
 * AppLovin MAX as the mediator: the host hands its interstitial, rewarded and banner ads to MibeFen, installs the
 * listener it gets back and plays MAX through the stand-ins; the serving network's ad sits in MAX's adapter of it.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxWatchTest {
    private AdQualityServer server;

    @Before
    public void start() throws Exception {
        server = WatchHost.start();
    }

    @After
    public void stop() {
        WatchHost.stop(server);
    }

    @Test
    public void aMaxInterstitialIsBlockedOrVerifiedByTheCreativeOfItsNetwork() throws Exception {
        // Vungle's markup holds a blocked URL: the ad is blocked when its handler binds it, and a block report goes out.
        VungleMediationAdapter vungle = new VungleMediationAdapter(sdk());
        // The first setLoadedAds argument is the interstitial slot. Here the blocked URL sits in
        // an HTML anchor rather than a VAST.
        vungle.setLoadedAds(new com.vungle.ads.InterstitialAd("placement", html(WatchHost.BLOCKED_URL)), null, null);
        MaxInterstitialAd blocked = new MaxInterstitialAd("interstitial-blocked", null);
        Publisher blockedPublisher = new Publisher();
        WatchHost.Recorder blockedRecorder = new WatchHost.Recorder();
        blocked.setListener(MibeFen.addInterstitial(AdSdk.MAX, blocked, blockedPublisher, blockedRecorder));
        // MAX names the network Liftoff Monetize, yet the report's ad_network below is vungle.
        blocked.loadAd(served("interstitial-blocked", "Liftoff Monetize", vungle));
        // A blocked interstitial still reports loaded to the publisher. The wait covers all three
        // conditions because the recorder, the server and the publisher are each reached
        // asynchronously.
        assertTrue(WatchHost.await(() -> !blockedRecorder.blocked.isEmpty() && reported(server, "block")
                && blockedPublisher.calls.contains("loaded")));
        // One set of reasons per blocked ad; the content rule is the only reason in it.
        assertEquals(Collections.singleton(AdBlockReason.AD_CONTENT_RULE), blockedRecorder.blocked.get(0));
        assertTrue(blockedRecorder.verified.isEmpty());
        JSONObject block = WatchHost.reports(server, "block").get(0);
        assertEquals("max", block.getString("mediator"));
        assertEquals("vungle", block.getString("ad_network"));

        // Chartboost's clean VAST: verified when the ad loads; the show and the close reach the publisher's listener.
        ChartboostMediationAdapter chartboost = new ChartboostMediationAdapter(sdk());
        chartboost.setLoadedAds(new Interstitial("location", vast(WatchHost.CLEAN_URL), null), null, null);
        MaxInterstitialAd clean = new MaxInterstitialAd("interstitial-clean", null);
        Publisher publisher = new Publisher();
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        clean.setListener(MibeFen.addInterstitial(AdSdk.MAX, clean, publisher, recorder));
        clean.loadAd(served("interstitial-clean", "Chartboost", chartboost));
        assertTrue(WatchHost.await(() -> !recorder.verified.isEmpty() && publisher.calls.contains("loaded")));
        // showAd and dismiss drive displayed and hidden through the wrapper to the publisher.
        clean.showAd();
        clean.dismiss();
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"), publisher.calls);
        // The network is taken from the adapter that served the ad, here Chartboost.
        assertEquals(AdSdk.CHARTBOOST, recorder.networks.get(0));
        assertTrue(recorder.blocked.isEmpty());
        // Still the single block report from the first ad; the clean ad added none.
        assertEquals(1, WatchHost.reports(server, "block").size());
    }

    @Test
    public void aMaxRewardedAdWithABlockedCreativeGivesTheUserNoReward() throws Exception {
        MolocoMediationAdapter moloco = new MolocoMediationAdapter(sdk());
        // Only the rewarded slot is filled, so this rewarded load reads Moloco's FullscreenAd.
        moloco.setLoadedAds(null, new FullscreenAd(vast(WatchHost.BLOCKED_URL)), null);
        MaxRewardedAd ad = MaxRewardedAd.getInstance("rewarded", null);
        Publisher publisher = new Publisher();
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        ad.setListener(MibeFen.addRewardedAd(AdSdk.MAX, ad, publisher, recorder));
        ad.loadAd(served("rewarded", "Moloco", moloco));
        assertTrue(WatchHost.await(() -> !recorder.blocked.isEmpty() && reported(server, "block")
                && publisher.calls.contains("loaded")));
        assertEquals(AdSdk.MOLOCO, recorder.networks.get(0));
        ad.showAd();
        // The reward is withheld: the expected calls below have no rewarded between displayed and
        // hidden.
        ad.grantReward(null);
        ad.dismiss();
        assertEquals(Arrays.asList("loaded", "displayed", "hidden"), publisher.calls);

        // MAX loads the ad again, and Vungle's clean VAST wins: the block is gone, the reward reaches the publisher.
        VungleMediationAdapter vungle = new VungleMediationAdapter(sdk());
        vungle.setLoadedAds(null, new com.vungle.ads.RewardedAd("placement", vast(WatchHost.CLEAN_URL)), null);
        // Cleared so the second load's calls are compared on their own. The recorder keeps the
        // first load's entries, which is why the network check below uses contains rather than an
        // index.
        publisher.calls.clear();
        // Same MaxRewardedAd and the same wrapped listener. The verdict follows each load, not the
        // ad object.
        ad.loadAd(served("rewarded", "Liftoff Monetize", vungle));
        assertTrue(WatchHost.await(() -> !recorder.verified.isEmpty() && publisher.calls.contains("loaded")));
        assertTrue(recorder.networks.contains(AdSdk.VUNGLE));
        ad.showAd();
        ad.grantReward(null);
        ad.dismiss();
        // The reward now passes, so the earlier block did not stick to the ad unit.
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"), publisher.calls);
    }

    @Test
    public void aMaxBannerIsBlockedOrVerifiedByTheMarkupOfItsNetwork() throws Exception {
        VungleMediationAdapter vungle = new VungleMediationAdapter(sdk());
        // Only the third, banner slot is filled.
        vungle.setLoadedAds(null, null, new BannerAd("placement", html(WatchHost.BLOCKED_URL)));
        MaxAdView blocked = new MaxAdView("banner-blocked", RuntimeEnvironment.getApplication());
        Publisher blockedPublisher = new Publisher();
        WatchHost.Recorder blockedRecorder = new WatchHost.Recorder();
        // The listener returned by addBannerView is installed on the view, as with the fullscreen
        // formats.
        blocked.setListener(MibeFen.addBannerView(AdSdk.MAX, blocked, blockedPublisher, blockedRecorder));
        blocked.loadAd(served("banner-blocked", "Liftoff Monetize", vungle));
        assertTrue(WatchHost.await(() -> !blockedRecorder.blocked.isEmpty() && reported(server, "block")
                && blockedPublisher.calls.contains("loaded")));
        assertEquals(Collections.singleton(AdBlockReason.AD_CONTENT_RULE), blockedRecorder.blocked.get(0));
        // The network is resolved from the served adapter, as VUNGLE.
        assertEquals(AdSdk.VUNGLE, blockedRecorder.networks.get(0));
        assertTrue(blockedRecorder.verified.isEmpty());

        // A host that set its listener on the view hands in none: the wrapper takes the view's own and forwards to it.
        VungleMediationAdapter cleanVungle = new VungleMediationAdapter(sdk());
        cleanVungle.setLoadedAds(null, null, new BannerAd("placement", html(WatchHost.CLEAN_URL)));
        MaxAdView clean = new MaxAdView("banner-clean", RuntimeEnvironment.getApplication());
        Publisher publisher = new Publisher();
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        clean.setListener(publisher);
        // The returned listener is not installed, yet the check still runs, as the verified entry
        // below shows.
        MibeFen.addBannerView(AdSdk.MAX, clean, null, recorder);
        clean.loadAd(served("banner-clean", "Liftoff Monetize", cleanVungle));
        assertTrue(WatchHost.await(() -> !recorder.verified.isEmpty() && publisher.calls.contains("loaded")));
        assertTrue(recorder.blocked.isEmpty());
    }

    @Test
    public void aReportOnlyRuleReportsTheAdAndLetsItShow() throws Exception {
        ChartboostMediationAdapter chartboost = new ChartboostMediationAdapter(sdk());
        // The reported URL is matched with the same content-rule reason a block uses, but it leads
        // only to a report.
        chartboost.setLoadedAds(null, new Rewarded("location", vast(WatchHost.REPORTED_URL), null), null);
        MaxRewardedAd ad = MaxRewardedAd.getInstance("rewarded-reported", null);
        Publisher publisher = new Publisher();
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        ad.setListener(MibeFen.addRewardedAd(AdSdk.MAX, ad, publisher, recorder));
        ad.loadAd(served("rewarded-reported", "Chartboost", chartboost));
        assertTrue(WatchHost.await(() -> !recorder.reported.isEmpty() && reported(server, "report")
                && publisher.calls.contains("loaded")));
        // Recorded as reported with AD_CONTENT_RULE, while the blocked list and the server's block
        // reports stay empty.
        assertEquals(Collections.singleton(AdBlockReason.AD_CONTENT_RULE), recorder.reported.get(0));
        assertTrue(recorder.blocked.isEmpty());
        assertFalse(reported(server, "block"));
        ad.showAd();
        ad.grantReward(null);
        ad.dismiss();
        // A reported ad keeps its reward.
        assertEquals(Arrays.asList("loaded", "displayed", "rewarded", "hidden"), publisher.calls);
    }

    @Test
    public void anAdOfANetworkTheSdkConfigDoesNotSupportIsNotVerified() throws Exception {
        // Unity Ads is in the app, but the SDK config has no versions for it.
        MaxInterstitialAd ad = new MaxInterstitialAd("interstitial-unity", null);
        Publisher publisher = new Publisher();
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        ad.setListener(MibeFen.addInterstitial(AdSdk.MAX, ad, publisher, recorder));
        // The response names the Unity Ads adapter only by class name. The MediatedAd below gets
        // null as its adapter, unlike those built by served().
        MaxNetworkResponseInfo response = new MaxNetworkResponseInfo(
                new MaxMediatedNetworkInfo("Unity Ads", "com.applovin.mediation.adapters.UnityAdsMediationAdapter"),
                MaxNetworkResponseInfo.AdLoadState.AD_LOADED, new Bundle());
        ad.loadAd(new MediatedAd("interstitial-unity", "Unity Ads", "creative-1", null,
                new MaxAdWaterfallInfo(Collections.singletonList(response)), null));
        assertTrue(WatchHost.await(() -> recorder.heard() && publisher.calls.contains("loaded")));
        // Exactly one not-verified reason, network not supported, and no verification.
        assertEquals(Collections.singletonList(DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED),
                recorder.notVerified);
        assertTrue(recorder.verified.isEmpty());
    }

    @Test
    public void removeStopsTheWatching() throws Exception {
        ChartboostMediationAdapter chartboost = new ChartboostMediationAdapter(sdk());
        chartboost.setLoadedAds(new Interstitial("location", vast(WatchHost.BLOCKED_URL), null),
                new Rewarded("location", vast(WatchHost.BLOCKED_URL), null), null);
        MaxInterstitialAd interstitial = new MaxInterstitialAd("interstitial-removed", null);
        MaxRewardedAd rewarded = MaxRewardedAd.getInstance("rewarded-removed", null);
        Publisher publisher = new Publisher();
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        interstitial.setListener(MibeFen.addInterstitial(AdSdk.MAX, interstitial, publisher, recorder));
        rewarded.setListener(MibeFen.addRewardedAd(AdSdk.MAX, rewarded, publisher, recorder));
        // Removal comes before any load, so every later callback goes straight from the ad to the
        // publisher.
        MibeFen.removeInterstitial(interstitial);
        MibeFen.removeRewardedAd(rewarded);
        // The ads call the publisher's listener again, at once: nothing is checked, the blocked ad gives its reward.
        interstitial.loadAd(served("interstitial-removed", "Chartboost", chartboost));
        rewarded.loadAd(served("rewarded-removed", "Chartboost", chartboost));
        rewarded.showAd();
        rewarded.grantReward(null);
        // Both ads share one Publisher, hence two loaded entries. Both creatives hold the blocked
        // URL, yet the reward passes, so no check ran.
        assertEquals(Arrays.asList("loaded", "loaded", "displayed", "rewarded"), publisher.calls);
        // Runs the main looper's queued work first, so that a check still pending there would have
        // reached the recorder before the asserts.
        ShadowLooper.idleMainLooper();
        assertFalse(recorder.heard());
        assertFalse(reported(server, "block"));
    }

    /** Whether the server got a report of that type. */
    static boolean reported(AdQualityServer server, String reportType) {
        // Turns a failed read into an AssertionError, so callers such as await predicates need no
        // throws clause.
        try {
            return !WatchHost.reports(server, reportType).isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every adapter gets the AppLovinSdk instance of Robolectric's application.
     */
    static AppLovinSdk sdk() {
        return AppLovinSdk.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The ad MAX loaded: its waterfall's loaded response names the serving network's adapter, which the ad holds. */
    static MaxAd served(String adUnitId, String network, Object adapter) {
        // A one-response waterfall with AD_LOADED. It records the adapter's runtime class name as
        // the network's adapter class.
        MaxNetworkResponseInfo response = new MaxNetworkResponseInfo(
                new MaxMediatedNetworkInfo(network, adapter.getClass().getName()),
                MaxNetworkResponseInfo.AdLoadState.AD_LOADED, new Bundle());
        // The adapter object is passed last so the ad holds it. The fourth argument is null, and
        // creative-1 is a fixed creative id.
        return new MediatedAd(adUnitId, network, "creative-1", null,
                new MaxAdWaterfallInfo(Collections.singletonList(response)), adapter);
    }

    static String vast(String clickUrl) {
        // A minimal inline VAST 3.0 ad. The click URL is the ClickThrough and the media file is
        // fixed, so blocked, reported and clean creatives differ only in the click URL.
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><Creatives><Creative><Linear><VideoClicks><ClickThrough>"
                + clickUrl + "</ClickThrough></VideoClicks><MediaFiles><MediaFile type=\"video/mp4\">"
                + "https://cdn.good-ad-example.com/ad.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>";
    }

    static String html(String clickUrl) {
        // An HTML creative whose anchor href is the click URL and whose image is fixed.
        return "<html><body><a href=\"" + clickUrl + "\"><img src=\"https://cdn.good-ad-example.com/ad.png\"></a>"
                + "</body></html>";
    }

    /** The publisher's listener: what it heard, in order. */
    static final class Publisher implements MaxRewardedAdListener, MaxAdViewAdListener {
        /**
         * A thread-safe list, so the await predicates can read it while callbacks append to it.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        /**
         * Each callback appends one label, and the tests compare the whole ordered list, so an
         * extra or missing callback fails the assertion.
         */
        @Override
        public void onAdLoaded(MaxAd ad) {
            calls.add("loaded");
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            calls.add("displayed");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            calls.add("hidden");
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            calls.add("clicked");
        }

        /**
         * No test expects loadFailed, so any load failure shows up as a mismatch in the calls.
         */
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            calls.add("loadFailed");
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            calls.add("displayFailed");
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            calls.add("rewarded");
        }

        /**
         * expanded and collapsed come from MaxAdViewAdListener and apply only to banners.
         */
        @Override
        public void onAdExpanded(MaxAd ad) {
            calls.add("expanded");
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
            calls.add("collapsed");
        }
    }
}
