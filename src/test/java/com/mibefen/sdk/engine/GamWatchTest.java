/*
 * Tests the SDK against Google Ad Manager objects under Robolectric. Each test routes a GAM
 * banner, interstitial, rewarded or rewarded-interstitial load through a MibeFen.add* call. It
 * then loads creative markup, built by AdMobWatchTest's helpers, that links to WatchHost's clean
 * or blocked URL. The checks read the Recorder's verified and blocked lists and the server's block
 * reports. The publisher callbacks count each event, to show it reaches the app exactly once, and
 * that a blocked ad's load is still passed on. The last test adds an InAppBidding source, so
 * banners won by a Nimbus or APS bid are judged by that bid's creative rather than by the markup
 * GAM renders.
 */
package com.mibefen.sdk.engine;

import static com.mibefen.sdk.engine.AdMobWatchTest.GOOGLE;
import static com.mibefen.sdk.engine.AdMobWatchTest.markup;
import static com.mibefen.sdk.engine.AdMobWatchTest.served;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.adsbynimbus.request.NimbusResponse;
import com.amazon.device.ads.DTBAdResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.mibefen.sdk.engine.mediators.gam.rewardedinterstitial.AHGAMRewardedInterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import adquality.server.AdQualityServer;

/** A host app watching ads it loads through Google Ad Manager, its own line items and in-app bidding ones. */
@RunWith(RobolectricTestRunner.class)
public class GamWatchTest {
    /**
     * The Robolectric application, used to build the ad views and the WebViews that render the
     * markup.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private AdQualityServer server;

    @Before
    public void start() throws Exception {
        // Every test here uses the server's default settings, so it is started once per test
        // before the test body.
        server = WatchHost.start();
    }

    @After
    public void stop() {
        WatchHost.stop(server);
    }

    /**
     * Counts the reports of one type the server has received, using AdMobWatchTest's reader.
     */
    private int count(String reportType) {
        return AdMobWatchTest.reports(server, reportType).size();
    }

    @Test
    public void aGamBannerIsVerifiedAndItsOpeningReachesThePublisher() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // heard[0] counts loads and heard[1] counts openings. An array lets the anonymous listener
        // change the counts.
        int[] heard = new int[2];
        AdListener publisher = new AdListener() {
            @Override
            public void onAdLoaded() {
                heard[0]++;
            }

            @Override
            public void onAdOpened() {
                heard[1]++;
            }
        };
        AdManagerAdView view = new AdManagerAdView(context);
        view.setAdUnitId("gam-banner");
        // The publisher is set on the view and also passed to addBannerView. Later the opening is
        // fired through whatever listener the view holds, as GAM would, and must reach the
        // publisher once.
        view.setAdListener(publisher);
        // For a GAM banner view, addBannerView returns nothing the app has to install.
        assertNull(MibeFen.addBannerView(AdSdk.GAM, view, publisher, recorder));
        // The ad is served by Google with markup linking to the clean URL, so it must be verified
        // and never blocked.
        view.loadAd(served(GOOGLE), null, markup(WatchHost.CLEAN_URL), new WebView(context));

        assertTrue(WatchHost.await(() -> recorder.verified.contains(view) && heard[0] == 1));
        // The network the Recorder sees for this ad is GAM itself, since no bidder is involved.
        assertEquals(AdSdk.GAM, recorder.networks.get(0));
        view.getAdListener().onAdOpened();
        assertTrue(WatchHost.await(() -> heard[1] == 1));
        assertTrue(recorder.blocked.isEmpty());
    }

    @Test
    public void aGamInterstitialIsBlocked() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        InterstitialAd[] loaded = new InterstitialAd[1];
        InterstitialAdLoadCallback publisher = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loaded[0] = ad;
            }
        };
        AdManagerInterstitialAd ad = new AdManagerInterstitialAd("gam-interstitial", served(GOOGLE), null,
                markup(WatchHost.BLOCKED_URL), new WebView(context));
        // The load reports to the callback addInterstitial returns. A blocked ad must still reach
        // the publisher as the same object, with one block report on the server.
        InterstitialAd.load(ad, MibeFen.addInterstitial(AdSdk.GAM, ad, publisher, recorder));

        assertTrue(WatchHost.await(() -> recorder.blocked.size() == 1 && loaded[0] == ad && count("block") == 1));
        // The block is credited to GAM, the network that served the markup.
        assertEquals(AdSdk.GAM, recorder.networks.get(0));
    }

    @Test
    public void aHeldGamRewardedAdIsVerifiedAndItsShowAndCloseReachThePublisherOnce() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // heard[0] counts loads, heard[1] shows and heard[2] dismissals, all through the app's own
        // callbacks.
        int[] heard = new int[3];
        FullScreenContentCallback fullScreen = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                heard[1]++;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                heard[2]++;
            }
        };
        RewardedAdLoadCallback publisher = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                heard[0]++;
                // The app installs its full-screen callback on the loaded ad, as usual. The SDK
                // still has to see the show and the dismissal to clear the holder.
                ad.setFullScreenContentCallback(fullScreen);
            }
        };
        // The holder must give back the loaded ad once it is verified, and return null after the
        // dismissal.
        AHGamRewardedAd holder = new AHGamRewardedAd();
        RewardedAdLoadCallback callback = MibeFen.addRewardedAd(AdSdk.GAM, holder, publisher, recorder);
        RewardedAd ad = new RewardedAd("gam-rewarded", served(GOOGLE), null, markup(WatchHost.CLEAN_URL),
                new WebView(context), new RewardItem(5, "coin"));
        RewardedAd.load(ad, callback);

        assertTrue(WatchHost.await(() -> recorder.verified.size() == 1 && heard[0] == 1));
        assertSame(ad, holder.getGamRewardedAd());
        // Shown with a null activity and an empty reward handler. The test only follows the show
        // and dismiss callbacks.
        ad.show(null, reward -> { });
        ad.dismiss();
        assertTrue(WatchHost.await(() -> heard[2] > 0 && holder.getGamRewardedAd() == null));
        // This idle runs any posted callbacks that are still waiting. Only then is each event
        // checked to have arrived exactly once: {1, 1, 1}.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{1, 1, 1}, heard);
    }

    @Test
    public void aHeldGamRewardedInterstitialIsBlocked() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        int[] loads = new int[1];
        RewardedInterstitialAdLoadCallback publisher = new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                loads[0]++;
            }
        };
        // The rewarded-interstitial holder. It must still hold the ad after that ad is blocked.
        AHGAMRewardedInterstitialAd holder = new AHGAMRewardedInterstitialAd();
        RewardedInterstitialAdLoadCallback callback =
                MibeFen.addRewardedInterstitial(AdSdk.GAM, holder, publisher, recorder);
        RewardedInterstitialAd ad = new RewardedInterstitialAd("gam-rewarded-interstitial", served(GOOGLE), null,
                markup(WatchHost.BLOCKED_URL), new WebView(context), new RewardItem(1, "coin"));
        RewardedInterstitialAd.load(ad, callback);

        // The blocked ad is still passed on to the publisher's onAdLoaded, and the server gets one
        // block report.
        assertTrue(WatchHost.await(() -> recorder.blocked.size() == 1 && loads[0] == 1 && count("block") == 1));
        assertSame(ad, holder.getRewardedInterstitialAd());
    }

    /** The host's in-app bidding: the Nimbus and APS bids that won the auctions of its GAM ad units. */
    private static final class Bids implements InAppBidding {
        /**
         * The winning Nimbus response for gam-nimbus-banner. The APS response below belongs to
         * gam-aps-banner.
         */
        final NimbusResponse nimbus;
        final DTBAdResponse amazon;

        Bids(NimbusResponse nimbus, DTBAdResponse amazon) {
            this.nimbus = nimbus;
            this.amazon = amazon;
        }

        @Override
        public Object getAmazonObject(AdFormat adFormat, String mediationAdUnitId) {
            // Chosen by the GAM ad unit id. Only gam-aps-banner has an APS bid, and every other
            // unit gets null.
            return "gam-aps-banner".equals(mediationAdUnitId) ? amazon : null;
        }

        @Override
        public Object getNimbusObject(AdFormat adFormat, String mediationAdUnitId) {
            // Only gam-nimbus-banner has a Nimbus bid. Prebid always returns null, so no Prebid
            // bid is ever in play.
            return "gam-nimbus-banner".equals(mediationAdUnitId) ? nimbus : null;
        }

        @Override
        public Object getPrebidObject(AdFormat adFormat, String mediationAdUnitId) {
            return null;
        }
    }

    @Test
    public void gamBannersOfNimbusAndApsBidsAreCheckedByTheBidsCreatives() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        // The same auction id is put in the Nimbus bid and in the na_id of the script GAM renders,
        // which ties the rendered creative to that bid.
        String auctionId = "0b9f7ac1-5d0e-4c64-9a4e-3a5b7c1d2e3f";
        NimbusResponse nimbus = new NimbusResponse(new com.adsbynimbus.openrtb.response.BidResponse("static",
                auctionId, markup(WatchHost.BLOCKED_URL), "nimbus-creative", "nimbus"));
        // The APS bid id aps-bid-42 matches the amzn_b value in the script GAM renders, and its
        // template links to the clean URL.
        Bundle bundle = new Bundle();
        bundle.putString("bid_identifier", "aps-bid-42");
        bundle.putString("bid_html_template", markup(WatchHost.CLEAN_URL));
        Bids bids = new Bids(nimbus, new DTBAdResponse("aps-creative", "aps-bid-42", bundle));

        AdManagerAdView nimbusView = new AdManagerAdView(context);
        nimbusView.setAdUnitId("gam-nimbus-banner");
        AdManagerAdView apsView = new AdManagerAdView(context);
        apsView.setAdUnitId("gam-aps-banner");
        for (AdManagerAdView view : new AdManagerAdView[]{nimbusView, apsView}) {
            // Both views are registered before loading, with no publisher, the shared recorder and
            // the bids source.
            assertNull(MibeFen.addBannerView(AdSdk.GAM, view, null, recorder, bids));
        }
        // The rendered scripts only refer to the bids. The verdicts must therefore come from the
        // bids' creatives: Nimbus's blocked markup blocks nimbusView, and APS's clean template
        // verifies apsView.
        nimbusView.loadAd(served(GOOGLE), null, "<script src=\"https://ads.nimbus.example/render?na_id=" + auctionId
                + "\"></script>", new WebView(context));
        apsView.loadAd(served(GOOGLE), null, "<script>var amzn_b=aps-bid-42; amzn_h=aax-us-east.amazon-adsystem.com"
                + "</script>", new WebView(context));

        assertTrue(WatchHost.await(() -> recorder.blocked.size() == 1 && recorder.verified.contains(apsView)
                && count("block") == 1));
        assertTrue(recorder.networks.contains(AdSdk.NIMBUS));
        assertTrue(recorder.networks.contains(AdSdk.AMAZON));
        // The block report names the bidder, nimbus, as its ad network rather than GAM.
        assertEquals("nimbus", AdMobWatchTest.reports(server, "block").get(0).getString("ad_network"));
    }
}
