/*
 * Runs each self-mediated network's ad through MibeFen the way a host would and checks three
 * things. It checks whether the recorder saw the ad blocked, verified or not verified, and whether
 * a block reached the server with the right network and ad unit. It also checks whether the
 * publisher's own listener still heard every callback played. Depending on the network,
 * MibeFen.add* either returns a listener for the host to install, or puts its own listener on the
 * ad and returns null; in the second case the remove call puts the publisher's listener back. Some
 * ads are keyed by an object and some by a zone or placement string, and Pangle's are checked at
 * once.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAd;
import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.dalnenor.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.my.target.common.models.IAdLoadingError;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adquality.server.AdQualityServer;

/**
 * Watching the ads of the networks that are their own mediators (Meta, Mintegral, InMobi, AdColony, FairBid, Pangle,
 * myTarget, Unity Ads) as a host does: MibeFen.add* with the network's ad and the publisher's listener, the returned
 * listener installed where the SDK takes it, and the SDK played through the listener the ad holds.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnMediatorWatchTest {
    /**
     * Creatives in JSON form, each with one anchor: the first links to the blocked domain, the
     * second to the clean one.
     */
    private static final String BLOCKED_JSON = "{\"id\":\"c1\",\"html\":\"<a href='" + WatchHost.BLOCKED_URL + "'>x</a>\"}";
    private static final String CLEAN_JSON = "{\"id\":\"c2\",\"html\":\"<a href='" + WatchHost.CLEAN_URL + "'>x</a>\"}";
    /**
     * The same two links as bare HTML markup, for ads that carry a page rather than JSON.
     */
    private static final String BLOCKED_HTML = "<html><a href=\"" + WatchHost.BLOCKED_URL + "\">x</a></html>";
    private static final String CLEAN_HTML = "<html><a href=\"" + WatchHost.CLEAN_URL + "\">x</a></html>";

    private AdQualityServer server;
    private Context context;
    /** What the publisher's listeners heard. */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = WatchHost.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        WatchHost.stop(server);
    }

    /**
     * Polls the server's reports of the given type until one names the network in ad_network, then
     * returns it. The one-slot array carries the match out of the lambda, which can only capture
     * effectively final locals. The assert message names the type and network that never arrived.
     */
    private JSONObject awaitReport(String type, String network) throws Exception {
        JSONObject[] found = new JSONObject[1];
        assertTrue(type + " report of " + network, WatchHost.await(() -> {
            try {
                for (JSONObject report : WatchHost.reports(server, type)) {
                    if (network.equals(report.optString("ad_network"))) {
                        found[0] = report;
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        return found[0];
    }

    @Test
    public void metaInterstitialJsonIsBlockedAndBannerMarkupVerified() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // An interstitial with placement "fb-int" built around the blocked JSON creative.
        InterstitialAd interstitial = new InterstitialAd("fb-int", BLOCKED_JSON);
        InterstitialAdListener publisher = new InterstitialAdListener() {
            @Override public void onInterstitialDisplayed(Ad ad) { heard.add("displayed"); }
            @Override public void onInterstitialDismissed(Ad ad) { heard.add("dismissed"); }
            @Override public void onError(Ad ad, AdError adError) { heard.add("error"); }
            @Override public void onAdLoaded(Ad ad) { heard.add("loaded"); }
            @Override public void onAdClicked(Ad ad) { heard.add("clicked"); }
            @Override public void onLoggingImpression(Ad ad) { heard.add("impression"); }
        };
        // Meta takes the listener with the load config: the host installs the one it gets back.
        InterstitialAdListener sdkListener = MibeFen.addInterstitial(AdSdk.FACEBOOK, interstitial, publisher, recorder);
        assertNotNull(sdkListener);
        assertNotSame(publisher, sdkListener);
        // Playing the load on the returned listener is what starts the check, and the publisher
        // hears it too.
        sdkListener.onAdLoaded(interstitial);
        assertTrue(WatchHost.await(() -> !recorder.blocked.isEmpty()));
        // One block event, whose reason set is only the content rule.
        assertEquals(Collections.singleton(AdBlockReason.AD_CONTENT_RULE), recorder.blocked.get(0));
        JSONObject report = awaitReport("block", "facebook");
        assertEquals("facebook", report.getString("mediator"));
        assertEquals("fb-int", report.getString("ad_unit_id"));
        // Being blocked does not stop later callbacks from reaching the publisher, as the heard
        // list shows.
        sdkListener.onInterstitialDisplayed(interstitial);
        sdkListener.onInterstitialDismissed(interstitial);
        assertEquals(List.of("loaded", "displayed", "dismissed"), heard);

        WatchHost.Recorder bannerRecorder = new WatchHost.Recorder();
        // The banner gets clean markup directly on its adMarkup field.
        AdView banner = new AdView(context, "fb-banner");
        banner.adMarkup = CLEAN_HTML;
        // The cast gives the null publisher listener a type, so the call resolves with AdListener
        // as the listener it returns.
        AdListener bannerListener = MibeFen.addBannerView(AdSdk.FACEBOOK, banner, (AdListener) null, bannerRecorder);
        bannerListener.onAdLoaded(banner);
        assertTrue(WatchHost.await(() -> !bannerRecorder.verified.isEmpty()));
        // The verified entry is the banner object itself.
        assertSame(banner, bannerRecorder.verified.get(0));
        assertTrue(bannerRecorder.blocked.isEmpty());
    }

    @Test
    public void mintegralHandlersCarryTheWatchingListenerUntilRemoved() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        MBInterstitialVideoHandler handler = new MBInterstitialVideoHandler("mb-int", BLOCKED_JSON);
        InterstitialVideoListener publisher = new InterstitialVideoListener() {
            @Override public void onLoadSuccess(MBridgeIds ids) { heard.add("load"); }
            @Override public void onVideoLoadSuccess(MBridgeIds ids) { heard.add("videoLoad"); }
            @Override public void onVideoLoadFail(MBridgeIds ids, String message) { }
            @Override public void onAdShow(MBridgeIds ids) { heard.add("show"); }
            @Override public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) { }
            @Override public void onShowFail(MBridgeIds ids, String message) { }
            @Override public void onVideoAdClicked(MBridgeIds ids) { }
            @Override public void onVideoComplete(MBridgeIds ids) { }
            @Override public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) { }
            @Override public void onEndcardShow(MBridgeIds ids) { }
        };
        // Set before the add call, so the wrapper finds the publisher's listener on the handler
        // and can restore it on removal.
        handler.setInterstitialVideoListener(publisher);
        // The wrapper puts its listener on the handler itself: nothing to install.
        assertNull(MibeFen.addInterstitial(AdSdk.MINTEGRAL, handler, publisher, recorder));
        // After the add, the handler holds the watching listener, which forwards to the publisher.
        InterstitialVideoListener installed = handler.getInterstitialVideoListener();
        assertNotSame(publisher, installed);
        installed.onVideoLoadSuccess(new MBridgeIds("mb-pl", "mb-int"));
        assertTrue(WatchHost.await(() -> !recorder.blocked.isEmpty()));
        awaitReport("block", "mintegral");
        installed.onAdShow(new MBridgeIds("mb-pl", "mb-int"));
        // onLoadSuccess was never played, so "load" is absent and only the two forwarded callbacks
        // appear.
        assertEquals(List.of("videoLoad", "show"), heard);
        MibeFen.removeInterstitial(handler);
        // Removal puts the publisher's listener back on the handler.
        assertSame(publisher, handler.getInterstitialVideoListener());

        WatchHost.Recorder rewardedRecorder = new WatchHost.Recorder();
        MBBidRewardVideoHandler rewarded = new MBBidRewardVideoHandler("mb-rw", CLEAN_JSON);
        // Even with a null publisher, a watching listener is placed on the handler, so the next
        // line can play the load on it.
        MibeFen.addRewardedAd(AdSdk.MINTEGRAL, rewarded, null, rewardedRecorder);
        rewarded.getRewardVideoListener().onVideoLoadSuccess(new MBridgeIds("mb-pl", "mb-rw"));
        assertTrue(WatchHost.await(() -> !rewardedRecorder.verified.isEmpty()));
        assertTrue(rewardedRecorder.blocked.isEmpty());
    }

    @Test
    public void inMobiMarkupBlockIsReportedAndBannerVerified() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // The interstitial is built with its own event listener, and that same listener is then
        // passed as the publisher's.
        InMobiInterstitial interstitial = new InMobiInterstitial(1001L, new InterstitialAdEventListener() {
            @Override public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) { heard.add("loaded"); }
        }, BLOCKED_HTML);
        assertNull(MibeFen.addInterstitial(AdSdk.INMOBI, interstitial, interstitial.getListener(), recorder));
        // getListener() now returns the watching listener, which runs the check and forwards
        // "loaded".
        interstitial.getListener().onAdLoadSucceeded(interstitial, new AdMetaInfo("im-crid", null));
        assertTrue(WatchHost.await(() -> !recorder.blocked.isEmpty()));
        // The markup was checked on the WebView path: its block goes to the server too.
        JSONObject report = awaitReport("block", "inmobi");
        // The long placement id is reported as a string.
        assertEquals("1001", report.getString("ad_unit_id"));
        // The reported URL is the anchor's href exactly as it appears in the markup.
        assertEquals(WatchHost.BLOCKED_URL, report.getJSONObject("details").getString("url"));

        // The banner's publisher listener is the one the banner holds.
        WatchHost.Recorder bannerRecorder = new WatchHost.Recorder();
        InMobiBanner banner = new InMobiBanner(context, 1002L);
        banner.adMarkup = CLEAN_HTML;
        BannerAdEventListener bannerPublisher = new BannerAdEventListener() {
            @Override public void onAdFetchSuccessful(InMobiBanner b, AdMetaInfo info) { heard.add("fetched"); }
        };
        banner.setListener(bannerPublisher);
        // No publisher listener is passed here. The "fetched" entry below shows that the listener
        // the banner held is still called.
        MibeFen.addBannerView(AdSdk.INMOBI, banner, null, bannerRecorder);
        banner.getListener().onAdFetchSuccessful(banner, new AdMetaInfo("im-crid2", null));
        assertTrue(WatchHost.await(() -> !bannerRecorder.verified.isEmpty()));
        assertEquals(List.of("loaded", "fetched"), heard);
        MibeFen.removeBannerView(banner);
        // Removal gives the banner back the listener it held before the add.
        assertSame(bannerPublisher, banner.getListener());
    }

    @Test
    public void anInMobiRewardedAdIsVerifiedAndItsLoadReachesThePublisher() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        InMobiInterstitial rewarded = new InMobiInterstitial(1003L, new InterstitialAdEventListener() {
            @Override public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) { heard.add("loaded"); }
        }, CLEAN_HTML);
        // A rewarded ad uses the same InMobiInterstitial class, here with the clean page.
        MibeFen.addRewardedAd(AdSdk.INMOBI, rewarded, rewarded.getListener(), recorder);
        rewarded.getListener().onAdLoadSucceeded(rewarded, new AdMetaInfo("im-crid3", null));
        // Both must hold: the ad is verified and the load is forwarded.
        assertTrue(WatchHost.await(() -> !recorder.verified.isEmpty() && heard.contains("loaded")));
    }

    @Test
    public void adColonyWatchesTheZoneUntilTheRequestIsFilled() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // Watched by zone id, since no ad exists yet. The returned listener is what the host
        // installs, and the ad appears only when the request is filled.
        AdColonyInterstitialListener sdkListener = MibeFen.addInterstitial(AdSdk.ADCOLONY, "ac-zone-1",
                new AdColonyInterstitialListener() {
                    @Override public void onRequestFilled(AdColonyInterstitial ad) { heard.add("filled"); }
                }, recorder);
        // The filled ad shares the zone id, and its markup links to the blocked domain.
        sdkListener.onRequestFilled(new AdColonyInterstitial("ac-zone-1", BLOCKED_HTML));
        assertTrue(WatchHost.await(() -> !recorder.blocked.isEmpty()));
        // The zone id is what the block report carries as its ad unit.
        assertEquals("ac-zone-1", awaitReport("block", "adcolony").getString("ad_unit_id"));
        assertEquals(List.of("filled"), heard);

        WatchHost.Recorder bannerRecorder = new WatchHost.Recorder();
        // The cast gives the null publisher listener its type, so the call returns an
        // AdColonyAdViewListener.
        AdColonyAdViewListener bannerListener = MibeFen.addBannerView(AdSdk.ADCOLONY, "ac-zone-2",
                (AdColonyAdViewListener) null, bannerRecorder);
        AdColonyAdView banner = new AdColonyAdView(context, "ac-zone-2");
        banner.adMarkup = CLEAN_HTML;
        bannerListener.onRequestFilled(banner);
        assertTrue(WatchHost.await(() -> !bannerRecorder.verified.isEmpty()));
        // The filled banner became the watched ad.
        assertSame(banner, bannerRecorder.verified.get(0));
    }

    @Test
    public void fairBidInterstitialIsWatchedByItsPlacement() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        InterstitialListener publisher = new InterstitialListener() {
            @Override public void onShow(String placementId, ImpressionData data) { heard.add("show " + placementId); }
            @Override public void onClick(String placementId) { }
            @Override public void onHide(String placementId) { heard.add("hide " + placementId); }
            @Override public void onShowFailure(String placementId, ImpressionData data) { }
            @Override public void onAvailable(String placementId) { heard.add("available " + placementId); }
            @Override public void onUnavailable(String placementId) { }
            @Override public void onRequestStart(String placementId) { }
        };
        // Watched by placement id with no ad object; the availability callback is what starts the
        // check.
        InterstitialListener sdkListener = MibeFen.addInterstitial(AdSdk.FYBER, "fb-pl-7", publisher, recorder);
        sdkListener.onAvailable("fb-pl-7");
        assertTrue(WatchHost.await(() -> !recorder.verified.isEmpty()));
        // Exactly one network entry, AdSdk.FYBER.
        assertEquals(List.of(AdSdk.FYBER), recorder.networks);
        sdkListener.onShow("fb-pl-7", new ImpressionData("fyber"));
        sdkListener.onHide("fb-pl-7");
        // Each forwarded callback keeps the placement id it was played with.
        assertEquals(List.of("available fb-pl-7", "show fb-pl-7", "hide fb-pl-7"), heard);
    }

    @Test
    public void pangleIsCheckedAsSoonAsItIsWatched() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // A clean JSON creative, so the check should end verified.
        PAGInterstitialAd interstitial = new PAGInterstitialAd(CLEAN_JSON);
        PAGInterstitialAdInteractionListener publisher = new PAGInterstitialAdInteractionListener() {
            @Override public void onAdShowed() { heard.add("showed"); }
            @Override public void onAdClicked() { }
            @Override public void onAdDismissed() { heard.add("dismissed"); }
        };
        // Null, since the wrapper sets its listener on the ad itself.
        assertNull(MibeFen.addInterstitial(AdSdk.PANGLE, interstitial, publisher, recorder));
        // No load callback: the loaded ad was handed in, and its JSON is checked at once.
        assertTrue(WatchHost.await(() -> !recorder.verified.isEmpty()));
        assertTrue(recorder.notVerified.isEmpty());
        assertEquals(AdSdk.PANGLE, recorder.networks.get(0));
        // The ad's interaction listener is now the watching one, and both plays reach the
        // publisher in order.
        interstitial.getAdInteractionListener().onAdShowed();
        interstitial.getAdInteractionListener().onAdDismissed();
        assertEquals(List.of("showed", "dismissed"), heard);

        WatchHost.Recorder rewardedRecorder = new WatchHost.Recorder();
        MibeFen.addRewardedAd(AdSdk.PANGLE, new PAGRewardedAd(CLEAN_JSON), null, rewardedRecorder);
        assertTrue(WatchHost.await(() -> !rewardedRecorder.verified.isEmpty()));
        WatchHost.Recorder bannerRecorder = new WatchHost.Recorder();
        // A banner wrapping an empty FrameLayout, with no JSON given, is still expected to end
        // verified.
        MibeFen.addBannerView(AdSdk.PANGLE, new PAGBannerAd(new FrameLayout(context)), null, bannerRecorder);
        assertTrue(WatchHost.await(() -> !bannerRecorder.verified.isEmpty()));
    }

    @Test
    public void myTargetInterstitialJsonIsBlocked() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // The ad's JSON as the SDK keeps it, its URLs' slashes escaped.
        com.my.target.ads.InterstitialAd interstitial = new com.my.target.ads.InterstitialAd("mt-slot",
                new JSONObject(BLOCKED_JSON).toString());
        // The returned listener is the one to install; the publisher listener sees only what it
        // forwards.
        com.my.target.ads.InterstitialAd.InterstitialAdListener sdkListener = MibeFen.addInterstitial(AdSdk.MYTARGET,
                interstitial, new com.my.target.ads.InterstitialAd.InterstitialAdListener() {
                    @Override public void onLoad(com.my.target.ads.InterstitialAd ad) { heard.add("load"); }
                    @Override public void onNoAd(IAdLoadingError error, com.my.target.ads.InterstitialAd ad) { }
                    @Override public void onClick(com.my.target.ads.InterstitialAd ad) { }
                    @Override public void onDismiss(com.my.target.ads.InterstitialAd ad) { }
                    @Override public void onVideoCompleted(com.my.target.ads.InterstitialAd ad) { }
                    @Override public void onDisplay(com.my.target.ads.InterstitialAd ad) { heard.add("display"); }
                }, recorder);
        // Playing the load on the returned listener starts the check and forwards "load".
        sdkListener.onLoad(interstitial);
        assertTrue(WatchHost.await(() -> !recorder.blocked.isEmpty() && heard.contains("load")));
        assertEquals("mt-slot", awaitReport("block", "mytarget").getString("ad_unit_id"));
        // The block leaves the verified list empty.
        assertTrue(recorder.verified.isEmpty());
        sdkListener.onDisplay(interstitial);
        assertEquals(List.of("load", "display"), heard);
    }

    @Test
    public void unityAdsBannerIsNotSupported() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        BannerView banner = new BannerView(context, "unity-banner");
        BannerView.IListener publisher = new BannerView.IListener() {
            @Override public void onBannerLoaded(BannerView view) { heard.add("loaded"); }
            @Override public void onBannerShown(BannerView view) { heard.add("shown"); }
            @Override public void onBannerClick(BannerView view) { }
            @Override public void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo) { }
            @Override public void onBannerLeftApplication(BannerView view) { }
        };
        // Null is returned here too, yet the banner's listener is replaced, since the next line
        // plays the load through getListener().
        assertNull(MibeFen.addBannerView(AdSdk.UNITY, banner, publisher, recorder));
        banner.getListener().onBannerLoaded(banner);
        // recorder::heard waits for any outcome at all, since neither a block nor a verification
        // is expected.
        assertTrue(WatchHost.await(recorder::heard));
        // The banner is reported as not verified because the network is unsupported, and its
        // network entry is AdSdk.NONE rather than AdSdk.UNITY.
        assertEquals(List.of(DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED), recorder.notVerified);
        assertEquals(List.of(AdSdk.NONE), recorder.networks);
        banner.getListener().onBannerShown(banner);
        // The publisher still hears both callbacks even though the ad was not checked.
        assertEquals(List.of("loaded", "shown"), heard);
    }
}
