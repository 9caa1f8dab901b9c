/*
 * Wraps AdMob banner views and load callbacks with the SDK's add methods, then loads ads whose
 * markup or JSON points at the server's blocked, clean or reported URL. It checks the verdicts a
 * WatchHost.Recorder collects and the reports the server receives. It also checks that the
 * publisher's own listeners are still called. served(adapter) names the adapter class that
 * answered the load. The tests expect the recorded network to follow that class: Google's own
 * adapter gives admob, the Bigo, Yandex and BidMachine custom event classes give their networks,
 * and an unknown class gives NONE. Results arrive asynchronously, so every check of them sits
 * behind WatchHost.await.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd;
import com.mibefen.sdk.engine.mediators.gam.rewardedinterstitial.AHGAMRewardedInterstitialAd;

import org.json.JSONArray;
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
import io.bidmachine.BidMachineAd;
import io.bidmachine.models.AuctionResult;

/** A host app watching ads it loads through AdMob: Google's own creatives and those of the networks AdMob mediates. */
@RunWith(RobolectricTestRunner.class)
public class AdMobWatchTest {
    /**
     * These are adapter class names as ResponseInfo carries them. UNKNOWN maps to no network in
     * the config, so its ads end as not verified.
     */
    static final String GOOGLE = "com.google.ads.mediation.admob.AdMobAdapter";
    static final String BIGO_INTERSTITIAL = "sg.bigo.ads.mediation.admob.BigoCustomEventInterstitial";
    static final String YANDEX_INTERSTITIAL = "com.yandex.mobile.ads.mediation.admob.YandexInterstitial";
    static final String BIDMACHINE_REWARDED = "io.bidmachine.ads.networks.admob.BidMachineCustomEventRewarded";
    static final String UNKNOWN = "com.example.ads.mediation.UnknownAdapter";
    private final Context context = RuntimeEnvironment.getApplication();
    private AdQualityServer server;

    @Before
    public void start() throws Exception {
        server = WatchHost.start();
    }

    @After
    public void stop() {
        WatchHost.stop(server);
    }

    /** Google's answer to a load that the adapter of that class name served. */
    static ResponseInfo served(String adapter) {
        // The same class name is both the response's adapter and its single adapter response
        // entry.
        return new ResponseInfo(adapter, Collections.singletonList(new AdapterResponseInfo(adapter, null, null)));
    }

    static String markup(String url) {
        return "<html><body><a href=\"" + url + "\">Play now</a></body></html>";
    }

    /**
     * Failures become an AssertionError because this runs inside await conditions, which cannot
     * throw checked exceptions.
     */
    static List<JSONObject> reports(AdQualityServer server, String reportType) {
        try {
            return WatchHost.reports(server, reportType);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The publisher's full-screen callback: counts the shows it hears. */
    static final class Shows extends FullScreenContentCallback {
        int shown;

        @Override
        public void onAdShowedFullScreenContent() {
            shown++;
        }
    }

    @Test
    public void bannersWithGooglesMarkupAreBlockedOrVerifiedAndRemoveGivesTheListenerBack() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        int[] loads = new int[1];
        AdListener publisher = new AdListener() {
            @Override
            public void onAdLoaded() {
                loads[0]++;
            }
        };
        AdView blocked = new AdView(context);
        AdView clean = new AdView(context);
        // Both views share one publisher listener and are registered before they load.
        // addBannerView returns null here, and the publisher must still count two loads.
        for (AdView view : new AdView[]{blocked, clean}) {
            view.setAdUnitId("admob-banner");
            view.setAdListener(publisher);
            assertNull(MibeFen.addBannerView(AdSdk.ADMOB, view, publisher, recorder));
        }
        // Each load gets Google's adapter, markup on one of the two URLs, and a WebView of its
        // own.
        blocked.loadAd(served(GOOGLE), null, markup(WatchHost.BLOCKED_URL), new WebView(context));
        clean.loadAd(served(GOOGLE), null, markup(WatchHost.CLEAN_URL), new WebView(context));

        // Waits for one block, the clean view among the verified ones, both publisher loads and
        // exactly one block report on the server.
        assertTrue(WatchHost.await(() -> recorder.blocked.size() == 1 && recorder.verified.contains(clean)
                && loads[0] == 2 && reports(server, "block").size() == 1));
        // The block reasons are kept as a set, and the blocked view's only reason is the content
        // rule.
        assertEquals(Collections.singleton(AdBlockReason.AD_CONTENT_RULE), recorder.blocked.get(0));
        JSONObject report = reports(server, "block").get(0);
        assertEquals("admob", report.getString("ad_network"));
        // The report's details carry the URL that caused the block.
        assertEquals(WatchHost.BLOCKED_URL, report.getJSONObject("details").getString("url"));

        // After removal, the view's listener must be the publisher's own again.
        MibeFen.removeBannerView(blocked);
        assertSame(publisher, blocked.getAdListener());
    }

    @Test
    public void anInterstitialOfABigoCustomEventIsBlocked() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        Shows shows = new Shows();
        InterstitialAd[] loaded = new InterstitialAd[1];
        // The publisher keeps the ad and sets its own full-screen callback, which must still hear
        // the show after the ad is blocked.
        InterstitialAdLoadCallback publisher = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loaded[0] = ad;
                ad.setFullScreenContentCallback(shows);
            }
        };
        // Bigo's ad holds the blocked markup and its WebView. AdMob reaches it only through a
        // CustomEventAdapter and a response that names Bigo's custom event class.
        sg.bigo.ads.api.InterstitialAd bigoAd =
                new sg.bigo.ads.api.InterstitialAd(markup(WatchHost.BLOCKED_URL), new WebView(context));
        InterstitialAd ad = new InterstitialAd("admob-interstitial", served(BIGO_INTERSTITIAL),
                new CustomEventAdapter(bigoAd), null, null);
        // AdMob's load is given the returned callback, not the publisher, so the SDK sees the ad
        // before the publisher does.
        InterstitialAdLoadCallback callback = MibeFen.addInterstitial(AdSdk.ADMOB, ad, publisher, recorder);
        InterstitialAd.load(ad, callback);

        assertTrue(WatchHost.await(() -> recorder.blocked.size() == 1 && loaded[0] == ad
                && reports(server, "block").size() == 1));
        // The network comes from the custom event class: BIGO_ADS, reported as "bigo_ads".
        assertEquals(AdSdk.BIGO_ADS, recorder.networks.get(0));
        assertEquals("bigo_ads", reports(server, "block").get(0).getString("ad_network"));
        // A block does not stop the ad from showing, and the publisher's callback still counts one
        // show.
        ad.show(null);
        assertEquals(1, shows.shown);
    }

    @Test
    public void aHeldInterstitialOfYandexIsVerifiedOnLoad() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        Shows shows = new Shows();
        int[] loads = new int[1];
        InterstitialAdLoadCallback publisher = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loads[0]++;
                ad.setFullScreenContentCallback(shows);
            }
        };
        // The holder starts empty, and the test expects the loaded ad to be placed in it.
        AHAdMobInterstitialAd holder = new AHAdMobInterstitialAd();
        InterstitialAdLoadCallback callback = MibeFen.addInterstitial(AdSdk.ADMOB, holder, publisher, recorder);
        // Yandex's creative as JSON: native.ads[0] with id "yandex-creative" and link.url set to
        // the clean URL.
        String response = new JSONObject().put("native", new JSONObject().put("ads", new JSONArray().put(
                new JSONObject().put("id", "yandex-creative").put("link", new JSONObject().put("url", WatchHost.CLEAN_URL)))))
                .toString();
        InterstitialAd ad = new InterstitialAd("admob-interstitial", served(YANDEX_INTERSTITIAL),
                new CustomEventAdapter(new com.yandex.mobile.ads.interstitial.InterstitialAd(response)), null, null);
        InterstitialAd.load(ad, callback);

        // A Yandex interstitial's JSON is checked when it loads.
        assertTrue(WatchHost.await(() -> !recorder.verified.isEmpty() && loads[0] == 1));
        assertTrue(recorder.notVerified.isEmpty());
        // The callback put the loaded ad into the holder passed to addInterstitial.
        assertSame(ad, holder.getInterstitialAd());
        assertEquals(AdSdk.YANDEX, recorder.networks.get(0));
        ad.show(null);
        assertEquals(1, shows.shown);
        assertTrue(recorder.blocked.isEmpty());
    }

    @Test
    public void aRewardedAdOfBidMachineFoundDeepInTheAdIsBlocked() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        RewardedAd[] loaded = new RewardedAd[1];
        RewardedAdLoadCallback publisher = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loaded[0] = ad;
            }
        };
        // The blocked markup is nested: the RewardedAd holds a CustomEventAdapter, which holds the
        // BidMachine ad with its WebView and markup.
        BidMachineAd bidMachineAd = new BidMachineAd(new WebView(context),
                new AuctionResult("bm-creative", Collections.emptyMap()), markup(WatchHost.BLOCKED_URL));
        RewardedAd ad = new RewardedAd("admob-rewarded", served(BIDMACHINE_REWARDED),
                new CustomEventAdapter(bidMachineAd), null, null, new RewardItem(1, "coin"));
        RewardedAdLoadCallback callback = MibeFen.addRewardedAd(AdSdk.ADMOB, ad, publisher, recorder);
        RewardedAd.load(ad, callback);

        assertTrue(WatchHost.await(() -> recorder.blocked.size() == 1 && loaded[0] == ad
                && reports(server, "block").size() == 1));
        // The recorded network is BID_MACHINE, taken from the BidMachine custom event class.
        assertEquals(AdSdk.BID_MACHINE, recorder.networks.get(0));
    }

    @Test
    public void aRewardedAdAddedBeforeItExistsIsCheckedWhenItLoads() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        BidMachineAd bidMachineAd = new BidMachineAd(new WebView(context),
                new AuctionResult("bm-creative", Collections.emptyMap()), markup(WatchHost.BLOCKED_URL));
        RewardedAd ad = new RewardedAd("admob-rewarded", served(BIDMACHINE_REWARDED),
                new CustomEventAdapter(bidMachineAd), null, null, new RewardItem(1, "coin"));
        // No ad is passed to addRewardedAd and the publisher callback is empty, yet the ad given
        // to the load must still be found and blocked.
        RewardedAdLoadCallback callback = MibeFen.addRewardedAd(AdSdk.ADMOB, null, new RewardedAdLoadCallback() { },
                recorder);
        RewardedAd.load(ad, callback);
        assertTrue(WatchHost.await(() -> recorder.blocked.size() == 1));
    }

    @Test
    public void aRewardedInterstitialWithAReportedDomainIsReportedOnly() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        int[] loads = new int[1];
        RewardedInterstitialAdLoadCallback publisher = new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                loads[0]++;
            }
        };
        AHAdmobRewardedInterstitialAd holder = new AHAdmobRewardedInterstitialAd();
        RewardedInterstitialAdLoadCallback callback =
                MibeFen.addRewardedInterstitial(AdSdk.ADMOB, holder, publisher, recorder);
        // Google's own adapter serves markup on REPORTED_URL, which must lead to a report, not a
        // block.
        RewardedInterstitialAd ad = new RewardedInterstitialAd("admob-rewarded-interstitial", served(GOOGLE), null,
                markup(WatchHost.REPORTED_URL), new WebView(context), new RewardItem(1, "coin"));
        RewardedInterstitialAd.load(ad, callback);

        // Waits for one reported verdict, one publisher load and one report-type report on the
        // server.
        assertTrue(WatchHost.await(() -> recorder.reported.size() == 1 && loads[0] == 1
                && reports(server, "report").size() == 1));
        assertTrue(recorder.blocked.isEmpty());
        // The holder receives the loaded ad, as with the interstitial holder.
        assertSame(ad, holder.getRewardedInterstitialAd());
        assertEquals("admob", reports(server, "report").get(0).getString("ad_network"));
    }

    @Test
    public void adsOfANetworkTheConfigDoesNotKnowAreNotVerifiedAndStillReachThePublisher() throws Exception {
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        List<Object> loaded = new CopyOnWriteArrayList<>();
        // The adapter is a plain Object and the response names UNKNOWN, so there is nothing to
        // inspect.
        InterstitialAd interstitial = new InterstitialAd("admob-interstitial", served(UNKNOWN), new Object(), null, null);
        InterstitialAd.load(interstitial, MibeFen.addInterstitial(AdSdk.ADMOB, interstitial,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        loaded.add(ad);
                    }
                }, recorder));
        RewardedInterstitialAdLoadCallback publisher = new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                loaded.add(ad);
            }
        };
        RewardedInterstitialAd admobAd = new RewardedInterstitialAd("admob-ri", served(UNKNOWN), new Object(), null,
                null, new RewardItem(1, "coin"));
        // The same unknown adapter is loaded once through ADMOB and once through GAM, each with
        // its own holder type.
        RewardedInterstitialAd.load(admobAd, MibeFen.addRewardedInterstitial(AdSdk.ADMOB,
                new AHAdmobRewardedInterstitialAd(), publisher, recorder));
        RewardedInterstitialAd gamAd = new RewardedInterstitialAd("gam-ri", served(UNKNOWN), new Object(), null,
                null, new RewardItem(1, "coin"));
        RewardedInterstitialAd.load(gamAd, MibeFen.addRewardedInterstitial(AdSdk.GAM,
                new AHGAMRewardedInterstitialAd(), publisher, recorder));

        // All three loads must reach the publishers even though none of them is verified.
        assertTrue(WatchHost.await(() -> loaded.size() == 3 && recorder.notVerified.size() == 3));
        assertEquals(Collections.nCopies(3, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED),
                recorder.notVerified);
        // Each not-verified verdict records NONE as the network.
        assertEquals(Collections.nCopies(3, AdSdk.NONE), recorder.networks);
    }
}
