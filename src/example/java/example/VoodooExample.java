/*
 * Drives the ad SDK end to end in one Robolectric test against a local server that serves media,
 * counts tracker hits and collects analytics. It first sets privacy flags, initializes the SDK and
 * decodes a bid token. Three fullscreen ads then run in turn, a VAST one, a composite one and a
 * web-stream one, each loaded from a bid payload, shown, opened into its activity by hand, and
 * driven until the listener records closed. Progress is judged by tracker hits and recorded
 * callbacks, not by timing alone. Last, the mediation adapter is driven through the driver class
 * with the VAST payload, and the analytics event types are printed.
 */
package example;

import static io.voodoo.adn.sdk.open.AdnTestHost.clickWhenReady;
import static io.voodoo.adn.sdk.open.AdnTestHost.findWebView;
import static io.voodoo.adn.sdk.open.AdnTestHost.host;
import static io.voodoo.adn.sdk.open.AdnTestHost.idleUntil;
import static io.voodoo.adn.sdk.open.AdnTestHost.navigate;
import static io.voodoo.adn.sdk.open.AdnTestHost.openStarted;
import static io.voodoo.adn.sdk.open.AdnTestHost.resource;
import static io.voodoo.adn.sdk.open.AdnTestHost.tick;
import static io.voodoo.adn.sdk.open.AdnTestHost.waitFor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;

import com.applovin.impl.mediation.MaxAdapterDriver;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapters.MediationAdapterBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import adn.server.AdnLocalServer;
import io.voodoo.adn.sdk.open.AdnAdError;
import io.voodoo.adn.sdk.open.AdnAdPlacement;
import io.voodoo.adn.sdk.open.AdnAdRequest;
import io.voodoo.adn.sdk.open.AdnFullscreenAd;
import io.voodoo.adn.sdk.open.AdnFullscreenAdListener;
import io.voodoo.adn.sdk.open.AdnMediationType;
import io.voodoo.adn.sdk.open.AdnSdk;

/**
 * The host app's part for io.voodoo.adn, under Robolectric: starts the SDK, prints a bid token, shows a VAST, a
 * composite and a web-stream ad, then lets the MAX stand-in drive AdnMediationAdapter; creatives, trackers and the
 * analytics endpoint are on a local stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoodooExample {
    /**
     * Kept in a field so lambdas and helpers in the test can reach the server opened by
     * try-with-resources.
     */
    private AdnLocalServer server;
    /**
     * Ads load into this activity's window, and openAdActivity starts the activity the SDK asked
     * for from it.
     */
    private Activity host;

    @Test
    public void run() throws Exception {
        try (AdnLocalServer started = new AdnLocalServer()) {
            server = started;
            // Set before initialize so analytics go to the local server; the finally block clears
            // it.
            System.setProperty("adn.analytics.url", server.getAnalyticsUrl());
            host = host();

            // 1. start, privacy flags, bid token
            AdnSdk.setHasUserConsent(true);
            // The privacy flags and extra bid-token params are set before initialize and
            // getBidToken, so both can see them.
            AdnSdk.setIsAgeRestrictedUser(false);
            AdnSdk.setBidTokenExtraParams("{\"user_level\":12}");
            AdnSdk.initialize(host.getApplicationContext(), AdnMediationType.MAX_ADS,
                    status -> System.out.println("initialize: " + status));
            System.out.println("initialized " + AdnSdk.isInitialized() + ", SDK " + AdnSdk.getVersion());
            // getBidToken answers asynchronously, so the token is collected into a list and the
            // main looper is idled until one arrives.
            List<String> tokens = new ArrayList<>();
            AdnSdk.getBidToken(AdnAdPlacement.REWARDED, tokens::add);
            idleUntil(() -> !tokens.isEmpty());
            // The token is Base64 without line wrapping, so it is decoded with NO_WRAP and printed
            // as UTF-8 text.
            System.out.println("bid token (decoded): " + new String(Base64.decode(tokens.get(0), Base64.NO_WRAP), StandardCharsets.UTF_8));

            // 2. a rewarded VAST ad: the video plays to its end, then the end card shows until closed
            String video = server.serve("/media/video.mp4", resource("video.mp4"), "video/mp4");
            String card = server.serve("/media/card.png", resource("card.png"), "image/png");
            // A 3-second linear video with midpoint, complete and close trackers, plus a companion
            // image with a creativeView tracker. The /t/endcard hit from that tracker is what the
            // test waits on as the sign that the end card is showing.
            String vast = "<VAST version=\"3.0\"><Ad><InLine><Impression>" + server.getUrl() + "/t/impression</Impression>"
                    + "<Creatives><Creative><Linear><Duration>00:00:03</Duration><TrackingEvents>"
                    + "<Tracking event=\"midpoint\">" + server.getUrl() + "/t/midpoint?playhead=[CONTENTPLAYHEAD]</Tracking>"
                    + "<Tracking event=\"complete\">" + server.getUrl() + "/t/complete</Tracking>"
                    + "<Tracking event=\"closeLinear\">" + server.getUrl() + "/t/close</Tracking></TrackingEvents>"
                    + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"96\" height=\"160\">" + video
                    + "</MediaFile></MediaFiles></Linear></Creative><Creative><CompanionAds><Companion width=\"64\" height=\"96\">"
                    + "<StaticResource creativeType=\"image/png\">" + card + "</StaticResource><TrackingEvents>"
                    + "<Tracking event=\"creativeView\">" + server.getUrl() + "/t/endcard</Tracking></TrackingEvents>"
                    + "</Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>";
            // The same payload is loaded again by the mediation adapter later in the test.
            String vastPayload = new JSONObject().put("adm", vast).put("type", "vast").toString();
            List<String> calls = new ArrayList<>();
            // The listener appends each callback's label to calls, which the waits below test for
            // closed.
            AdnFullscreenAd ad = AdnSdk.getRewardedAdInstance(host, listener("vast", calls));
            ad.load(AdnAdRequest.bidRequest(AdnAdPlacement.REWARDED, vastPayload));
            waitFor(ad::canShow, 100);
            ad.show();
            Activity screen = openAdActivity();
            // Waits for the end card's tracker hit before clicking close, because the close
            // control is clicked only once the end card is up.
            waitFor(() -> !server.getRequests("/t/endcard").isEmpty(), 80);
            clickWhenReady(screen, "AdClose", 200);
            waitFor(() -> calls.contains("closed"), 20);
            System.out.println("vast callbacks: " + calls);
            // Prints every hit whose path starts with /t/, including the midpoint URL with its
            // playhead macro as requested.
            System.out.println("vast tracker hits: " + server.getRequests("/t/"));

            // 3. a composite ad: an image, then (after its skip button) a video that closes the ad at its end
            JSONObject composite = new JSONObject()
                    .put("impressionTrackers", new JSONArray().put(server.getUrl() + "/c/impression"))
                    .put("creatives", new JSONArray()
                            .put(new JSONObject().put("type", "image").put("content", card)
                                    .put("clickTrackers", new JSONArray().put(server.getUrl() + "/c/click")))
                            .put(new JSONObject().put("type", "video").put("content", video)));
            // calls is cleared before each ad, so each section prints only its own callbacks.
            calls.clear();
            AdnFullscreenAd compositeAd = AdnSdk.getInterstitialAdInstance(host, listener("composite", calls));
            compositeAd.load(AdnAdRequest.bidRequest(AdnAdPlacement.INTERSTITIAL,
                    new JSONObject().put("adm", composite.toString()).put("type", "composite").toString()));
            waitFor(compositeAd::canShow, 100);
            compositeAd.show();
            Activity compositeScreen = openAdActivity();
            // Only the skip button is clicked; the video that follows is expected to close the ad
            // at its end, which the wait for closed detects.
            clickWhenReady(compositeScreen, "AdSkip", 200);
            waitFor(() -> calls.contains("closed"), 60);
            System.out.println("composite callbacks: " + calls + ", trackers " + server.getRequests("/c/"));

            // 4. a web-stream (MRAID) ad: the page reports its load, then opens the advertiser and closes
            String html = "<html><head><script src=\"mraid.js\"></script></head><body onclick=\"mraid.open('https://advertiser.example/')\">"
                    + "<script>location.href = 'adn://load-success';</script></body></html>";
            // The page, its trackers and the click-through URL travel in one JSON object that is
            // passed as the adm string.
            JSONObject webStream = new JSONObject().put("html", html)
                    .put("impressionTrackers", new JSONArray().put(server.getUrl() + "/w/impression"))
                    .put("clickTrackers", new JSONArray().put(server.getUrl() + "/w/click"))
                    .put("clickThroughUrl", "https://advertiser.example/");
            calls.clear();
            AdnFullscreenAd webAd = AdnSdk.getInterstitialAdInstance(host, listener("web stream", calls));
            webAd.load(AdnAdRequest.bidRequest(AdnAdPlacement.INTERSTITIAL,
                    new JSONObject().put("adm", webStream.toString()).put("type", "web_stream").toString()));
            // The web view is created in the host's window while the ad loads, so the test waits
            // until it can be found before playing the page's navigations.
            idleUntil(() -> findWebView(host.getWindow().getDecorView()) != null);
            WebView page = findWebView(host.getWindow().getDecorView());
            // Robolectric runs no JavaScript: the example plays the page's navigations
            navigate(page, "adn://load-success");
            // canShow is expected only after the load-success navigation above, because that
            // navigation reports the page's load.
            waitFor(webAd::canShow, 50);
            webAd.show();
            openAdActivity();
            // The ticks between navigations let each one be handled before the next arrives.
            tick(3);
            navigate(page, "mraid://open?url=https%3A%2F%2Fadvertiser.example%2F");
            tick(3);
            navigate(page, "mraid://close");
            waitFor(() -> calls.contains("closed"), 20);
            // The last JavaScript the SDK evaluated in the page shows its final bridge call.
            System.out.println("web stream callbacks: " + calls + ", trackers " + server.getRequests("/w/")
                    + ", last bridge call " + Shadows.shadowOf(page).getLastEvaluatedJavascript());

            // 5. AppLovin MAX (stand-in) drives AdnMediationAdapter: start, signal, a rewarded ad from a bid response
            MaxAdapterDriver max = new MaxAdapterDriver(host, "com.applovin.mediation.adapters.AdnMediationAdapter", "rewarded-1");
            // Privacy is set before initialize, as in the first step for the SDK itself.
            max.setPrivacy(true, false);
            Bundle reward = new Bundle();
            reward.putString(MediationAdapterBase.REWARD_LABEL, "gems");
            reward.putInt(MediationAdapterBase.REWARD_AMOUNT, 10);
            // The reward label and amount are passed as server parameters before the adapter
            // starts.
            max.setServerParameters(reward);
            max.initialize();
            max.collectSignal(MaxAdFormat.REWARDED);
            // Signals are collected for a rewarded and a banner format, and the wait below
            // continues once any signal is present.
            max.collectSignal(MaxAdFormat.BANNER);
            idleUntil(() -> max.getSignal() != null);
            max.loadRewarded(vastPayload);
            waitFor(() -> max.getCalls().contains("onRewardedAdLoaded"), 100);
            // Earlier end-card hits remain on the server, so the count before show lets the wait
            // detect a new hit: after the first VAST ad it is at least 1, and the wait needs more
            // than that.
            int endCards = server.getRequests("/t/endcard").size();
            max.showRewarded();
            Activity maxScreen = openAdActivity();
            waitFor(() -> server.getRequests("/t/endcard").size() > endCards, 80);
            clickWhenReady(maxScreen, "AdClose", 200);
            waitFor(() -> max.getCalls().contains("onRewardedAdHidden"), 20);
            // The driver's calls are printed after destroy, so any callback the destroy causes is
            // included.
            max.destroy();
            System.out.println("MAX listener calls: " + max.getCalls());

            // 6. what reached the analytics endpoint
            tick(10);
            List<String> types = new ArrayList<>();
            // Each POST body is a JSON array of events; eventType is taken from each, in order,
            // across all batches.
            for (String batch : server.getAnalytics()) {
                JSONArray events = new JSONArray(batch);
                for (int i = 0; i < events.length(); i++) types.add(events.getJSONObject(i).getString("eventType"));
            }
            System.out.println("analytics: " + server.getAnalytics().size() + " POSTs, events " + types);
        } finally {
            System.clearProperty("adn.analytics.url");
        }
    }

    private static AdnFullscreenAdListener listener(String name, List<String> calls) {
        return new AdnFullscreenAdListener() {
            // Each callback only appends a short label, and the waits match labels exactly, for
            // example contains("closed").
            @Override public void onAdLoaded(AdnFullscreenAd ad) { calls.add("loaded"); }
            @Override public void onAdLoadFailed(AdnAdError error) { calls.add("loadFailed " + error); }
            @Override public void onAdShowFailed(AdnAdError error) { calls.add("showFailed " + error); }
            @Override public void onAdImpression() { calls.add("impression"); }
            @Override public void onAdClicked() { calls.add("clicked"); }
            @Override public void onAdExpired() { calls.add("expired"); }
            @Override public void onAdShown() { calls.add("shown"); }
            @Override public void onAdClosed() { calls.add("closed"); }
            @Override public void onAdRewarded() { calls.add("rewarded"); }
        };
    }

    /** Robolectric only records startActivity: the example creates the ad activity the SDK asked for. */
    private Activity openAdActivity() {
        // Ticks first so the SDK's start request is recorded, then creates the activity recorded
        // on the host.
        tick(2);
        return openStarted(host);
    }
}
