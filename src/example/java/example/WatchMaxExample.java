/*
 * Watches two MAX rewarded ads in turn, one whose VAST click URL is on the blocked host and one on
 * the clean host, then lists every report both caused by type and mediator unit. watchRewarded
 * builds a MediatedAd whose waterfall and adapter name Chartboost, with Chartboost's Rewarded
 * holding the VAST, and registers the MaxRewardedAd through addRewardedAd. It loads the ad, waits
 * for both the publisher's load and an AHListener verdict, then shows the ad, grants the reward
 * and dismisses it. Publisher and AHListener write into one list, so their interleaving prints in
 * arrival order.
 */
package example;

import android.os.Bundle;

import com.applovin.impl.mediation.MediatedAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapters.ChartboostMediationAdapter;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.ads.Rewarded;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import adquality.server.AdQualityServer;

/**
 * The host's part of watching AppLovin MAX ads, run once the SDK is started: a MAX rewarded ad that Chartboost
 * served, with a VAST whose click URL is blocked, then with a clean one; prints what the host's listeners heard and
 * the reports the server got.
 */
public class WatchMaxExample {
    public static void run(AdQualityServer server) throws Exception {
        // Counted before both ads, so the summary covers the reports of both runs.
        int seen = server.getRequests().size();
        watchRewarded("max-rewarded-blocked", "https://bad-ad-example.com/landing");
        watchRewarded("max-rewarded-clean", "https://good-ad-example.com/landing");
        List<AdQualityServer.Request> requests = server.getRequests();
        StringBuilder reports = new StringBuilder();
        for (AdQualityServer.Request request : requests.subList(seen, requests.size())) {
            // Skips other paths and empty bodies; a non-JSON body makes JSONObject throw out of
            // run.
            if (request.path.endsWith("/report") && !request.body.isEmpty()) {
                JSONObject report = new JSONObject(request.body);
                // A report with report_type x and mediator_unit_id y appends " x(y)"; optString
                // yields an empty string for a missing key.
                reports.append(' ').append(report.optString("report_type")).append('(')
                        .append(report.optString("mediator_unit_id")).append(')');
            }
        }
        System.out.println("MAX: the server got the reports" + reports);
    }

    private static void watchRewarded(String adUnitId, String clickUrl) throws Exception {
        // MAX loaded the ad through Chartboost: MAX's Chartboost adapter holds Chartboost's ad with its VAST.
        ChartboostMediationAdapter chartboost =
                new ChartboostMediationAdapter(AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()));
        // The Rewarded, built from this call's VAST, goes in the middle slot; the other two are
        // null.
        chartboost.setLoadedAds(null, new Rewarded("location", vast(clickUrl), null), null);
        // The single waterfall entry names Chartboost's adapter class and AD_LOADED, marking
        // Chartboost as the network that served.
        MaxNetworkResponseInfo response = new MaxNetworkResponseInfo(
                new MaxMediatedNetworkInfo("Chartboost", ChartboostMediationAdapter.class.getName()),
                MaxNetworkResponseInfo.AdLoadState.AD_LOADED, new Bundle());
        // The loaded ad carries this unit id, Chartboost as network, its creative id, the
        // waterfall and the adapter holding Chartboost's ad.
        MaxAd loaded = new MediatedAd(adUnitId, "Chartboost", "creative-1", null,
                new MaxAdWaterfallInfo(Collections.singletonList(response)), chartboost);

        List<String> heard = new CopyOnWriteArrayList<>();
        MaxRewardedAd ad = MaxRewardedAd.getInstance(adUnitId, null);
        // The listener MibeFen returns replaces the publisher's on the ad, so MAX events reach the
        // publisher only through it.
        ad.setListener(MibeFen.addRewardedAd(AdSdk.MAX, ad, publisher(heard), ahListener(heard)));
        ad.loadAd(loaded);
        long end = System.currentTimeMillis() + 10000;
        // Needs both the publisher's load and any AHListener line; after 10 s it stops waiting
        // regardless.
        while (!(heard.contains("publisher: loaded") && heard.stream().anyMatch(h -> h.startsWith("AHListener")))
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Show, reward and dismiss follow a rewarded view's order and run even if the wait timed
        // out.
        ad.showAd();
        ad.grantReward(null);
        ad.dismiss();
        System.out.println("MAX rewarded ad from Chartboost, click URL " + clickUrl + ":");
        for (String line : heard) {
            System.out.println("  " + line);
        }
    }

    private static MaxRewardedAdListener publisher(List<String> heard) {
        return new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                heard.add("publisher: loaded");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                heard.add("publisher: displayed");
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                heard.add("publisher: rewarded");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                heard.add("publisher: hidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                heard.add("publisher: clicked");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                heard.add("publisher: load failed");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                heard.add("publisher: display failed");
            }
        };
    }

    private static AHListener ahListener(List<String> heard) {
        return new AHListener() {
            @Override
            public void onAdVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId) {
                heard.add("AHListener: verified, " + adNetwork);
            }

            @Override
            public void onAdNotVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId,
                                        DirectMediationAdNotVerifyReason reason) {
                heard.add("AHListener: not verified, " + adNetwork + ", " + reason);
            }

            @Override
            public void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adNetwork, String creativeId, String adUnitId,
                                     Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons) {
                heard.add("AHListener: analyzed, " + adNetwork + ", blocked for " + blockReasons
                        + ", reported for " + reportReasons);
            }
        };
    }

    private static String vast(String clickUrl) {
        // Only the ClickThrough varies; the media file URL is fixed, so the two ads differ only in
        // their click URL.
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><Creatives><Creative><Linear><VideoClicks><ClickThrough>"
                + clickUrl + "</ClickThrough></VideoClicks><MediaFiles><MediaFile type=\"video/mp4\">"
                + "https://cdn.good-ad-example.com/ad.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "</InLine></Ad></VAST>";
    }
}
