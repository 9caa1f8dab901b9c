/*
 * Checks that the SDK watches ads from Prebid's rendering ad units (banners, interstitials and
 * rewarded videos) while the publisher's own listener still hears every callback. Each test starts
 * the server and SDK through WatchHost before it and stops them after. It builds a bid response
 * whose creative links to a blocked or a clean URL and registers the ad unit with MibeFen together
 * with a Recorder and a recording listener proxy. It then loads the ad and polls the main looper
 * until the verdict, the publisher's callbacks and the server's reports all match.
 */
package com.mibefen.sdk.engine;

import static com.mibefen.sdk.engine.AdMobWatchTest.GOOGLE;
import static com.mibefen.sdk.engine.AdMobWatchTest.markup;
import static com.mibefen.sdk.engine.AdMobWatchTest.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.rendering.BannerView;
import org.prebid.mobile.api.rendering.InterstitialAdUnit;
import org.prebid.mobile.api.rendering.RewardedAdUnit;
import org.prebid.mobile.api.rendering.listeners.BannerViewListener;
import org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener;
import org.prebid.mobile.api.rendering.listeners.RewardedAdUnitListener;
import org.prebid.mobile.eventhandlers.GamBannerEventHandler;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adquality.server.AdQualityServer;

/** A host app watching the ads of Prebid's own ad units (Prebid as the mediator). */
@RunWith(RobolectricTestRunner.class)
public class PrebidWatchTest {
    /**
     * The Robolectric application context, used to build the WebViews and the GAM view.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AdQualityServer server;

    @Before
    public void start() throws Exception {
        // A fresh server for each test; WatchHost.start asserts that the SDK is initialized and
        // the block list applied before the test body runs.
        server = WatchHost.start();
    }

    @After
    public void stop() {
        WatchHost.stop(server);
    }

    /**
     * The number of reports of that type found on the server so far, which await conditions poll;
     * count("block") == 1 means exactly one block report has arrived.
     */
    private int count(String reportType) {
        return AdMobWatchTest.reports(server, reportType).size();
    }

    /** A winning Prebid bid response whose creative is that markup. */
    static BidResponse bid(String adm) throws Exception {
        // The targeting map goes under ext.prebid.targeting and its values are fixed, so bids
        // built here differ only in their adm.
        JSONObject targeting = new JSONObject().put("hb_pb", "1.00").put("hb_bidder", "appnexus")
                .put("hb_cache_id", "cache-1");
        // adm is the only varying field of the single bid, so the verdict on a bid depends on its
        // markup alone.
        JSONObject bid = new JSONObject().put("impid", "imp-1").put("crid", "prebid-creative").put("adm", adm)
                .put("ext", new JSONObject().put("prebid", new JSONObject().put("targeting", targeting)));
        // Wraps the bid as seatbid[0].bid[0] and hands BidResponse the JSON as a string.
        return new BidResponse(new JSONObject().put("seatbid", new JSONArray()
                .put(new JSONObject().put("bid", new JSONArray().put(bid)))).toString());
    }

    /** A VAST document of a video ad whose click goes to that URL. */
    static String vast(String clickUrl) {
        // The click URL goes inside CDATA, so it is taken as written; the media file URL is fixed,
        // so only the click decides whether the video is blocked or clean.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"><Ad id=\"vast-ad\"><InLine><AdSystem>Prebid</AdSystem><Creatives><Creative>"
                + "<Linear><Duration>00:00:15</Duration><VideoClicks><ClickThrough><![CDATA[" + clickUrl
                + "]]></ClickThrough></VideoClicks><MediaFiles><MediaFile type=\"video/mp4\" width=\"640\" "
                + "height=\"360\"><![CDATA[https://cdn.video-example.com/ad.mp4]]></MediaFile></MediaFiles></Linear>"
                + "</Creative></Creatives></InLine></Ad></VAST>";
    }

    /** The publisher's listener of that type: it records the names of the calls it hears. */
    static <T> T listener(Class<T> type, List<String> calls) {
        // A dynamic proxy of the listener interface: every interface call other than the Object
        // methods is recorded by name, in order, and returns null, which fits void callbacks only.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                // Object methods are answered here instead of recorded, so hashing, comparing or
                // printing the listener adds nothing to calls.
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    // Identity equality, consistent with identityHashCode above.
                    return proxy == args[0];
                case "toString":
                    return type.getSimpleName();
                default:
                    calls.add(method.getName());
                    return null;
            }
        }));
    }

    @Test
    public void bannersOfPrebidsBidAndOfGamsLineItemAreCheckedUntilRemoved() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // A copy-on-write list, so callbacks can append while await conditions read it.
        List<String> calls = new CopyOnWriteArrayList<>();
        BannerViewListener publisher = listener(BannerViewListener.class, calls);
        // The first banner's bid links to the blocked URL, and its GAM event handler is given null
        // for a view.
        BannerView prebidBanner = new BannerView(bid(markup(WatchHost.BLOCKED_URL)), new WebView(context),
                new AdSize(320, 50), new GamBannerEventHandler("gam-unit", null));
        // The second banner's handler owns a real AdManagerAdView, and the test expects that view
        // to be verified with GAM as the network.
        AdManagerAdView gamView = new AdManagerAdView(context);
        gamView.setAdUnitId("gam-unit");
        BannerView gamBanner = new BannerView(bid(markup(WatchHost.CLEAN_URL)), new WebView(context),
                new AdSize(320, 50), new GamBannerEventHandler("gam-unit", gamView));
        // Both banners share one publisher listener and one recorder, and addBannerView must
        // return null for each.
        for (BannerView banner : new BannerView[]{prebidBanner, gamBanner}) {
            banner.setBannerListener(publisher);
            assertNull(MibeFen.addBannerView(AdSdk.PREBID, banner, publisher, recorder));
        }
        // The Prebid banner loads first; gamView gets its served ad before gamBanner loads.
        prebidBanner.loadAd();
        gamView.loadAd(served(GOOGLE), null, markup(WatchHost.CLEAN_URL), new WebView(context));
        gamBanner.loadAd();

        // Passes once exactly one ad is blocked, gamView is verified and the server holds exactly
        // one block report, which must name prebid as its network.
        assertTrue(WatchHost.await(() -> recorder.blocked.size() == 1 && recorder.verified.contains(gamView)
                && count("block") == 1));
        assertEquals("prebid", AdMobWatchTest.reports(server, "block").get(0).getString("ad_network"));
        assertTrue(recorder.networks.contains(AdSdk.GAM));
        // Two onAdLoaded calls, one per banner, show the publisher hears both loads, the blocked
        // one included.
        assertEquals(2, calls.stream().filter("onAdLoaded"::equals).count());
        prebidBanner.display();
        assertTrue(calls.contains("onAdDisplayed"));

        // Once removed, the banner's loads go to the publisher alone.
        MibeFen.removeBannerView(prebidBanner);
        // The number of verdicts heard so far; a load after removal must add none.
        int heard = recorder.networks.size();
        prebidBanner.loadAd();
        // Runs the load's pending callbacks before counting; a third onAdLoaded shows the
        // publisher still gets it.
        ShadowLooper.idleMainLooper();
        assertEquals(3, calls.stream().filter("onAdLoaded"::equals).count());
        assertEquals(heard, recorder.networks.size());
    }

    @Test
    public void thePublisherHearsTheLoadOfABannerRenderedByPrebidAlone() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        BannerViewListener publisher = listener(BannerViewListener.class, calls);
        BannerView banner = new BannerView(bid(markup(WatchHost.CLEAN_URL)), new WebView(context));
        banner.setBannerListener(publisher);
        // Only the publisher callback is checked here, so the Recorder is not kept.
        assertNull(MibeFen.addBannerView(AdSdk.PREBID, banner, publisher, new WatchHost.Recorder()));
        banner.loadAd();
        assertTrue(WatchHost.await(() -> calls.contains("onAdLoaded")));
    }

    @Test
    public void aPrebidInterstitialIsVerifiedAndShown() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        List<String> calls = new CopyOnWriteArrayList<>();
        InterstitialAdUnit adUnit = new InterstitialAdUnit(bid(markup(WatchHost.CLEAN_URL)));
        adUnit.setInterstitialAdUnitListener(listener(InterstitialAdUnitListener.class, calls));
        // The publisher argument is null because the listener is set on the ad unit directly.
        assertNull(MibeFen.addInterstitial(AdSdk.PREBID, adUnit, null, recorder));
        adUnit.loadAd();

        assertTrue(WatchHost.await(() -> recorder.verified.contains(adUnit) && calls.contains("onAdLoaded")));
        // The first verdict names Prebid as the network.
        assertEquals(AdSdk.PREBID, recorder.networks.get(0));
        // show and then dismiss must reach the publisher's listener as onAdDisplayed and
        // onAdClosed.
        adUnit.show();
        adUnit.dismiss();
        assertTrue(calls.contains("onAdDisplayed") && calls.contains("onAdClosed"));
    }

    @Test
    public void aPrebidRewardedVideoIsBlocked() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        List<String> calls = new CopyOnWriteArrayList<>();
        RewardedAdUnitListener publisher = listener(RewardedAdUnitListener.class, calls);
        // The creative is a VAST video whose ClickThrough is the blocked URL.
        RewardedAdUnit adUnit = new RewardedAdUnit(bid(vast(WatchHost.BLOCKED_URL)));
        adUnit.setRewardedAdUnitListener(publisher);
        assertNull(MibeFen.addRewardedAd(AdSdk.PREBID, adUnit, publisher, recorder));
        adUnit.loadAd();

        // A blocked rewarded ad still gives the publisher onAdLoaded.
        assertTrue(WatchHost.await(() -> recorder.blocked.size() == 1 && calls.contains("onAdLoaded")
                && count("block") == 1));
        assertEquals(AdSdk.PREBID, recorder.networks.get(0));
    }
}
