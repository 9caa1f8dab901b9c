/*
 * Tests AdnSdk fullscreen ads of the "composite" and "web_stream" types end to end under
 * Robolectric. Each test starts a local AdnLocalServer, which AdnTestHost also sets as the
 * analytics endpoint, initializes the SDK, loads an ad from a bid payload built here, shows it and
 * drives the activity the host was asked to start. Checks cover the Recorder's ordered listener
 * calls, the tracker and media requests the server logged, and the pages opened through
 * ACTION_VIEW intents. Time moves only through AdnTestHost.tick, waitFor and idleUntil, so the
 * step counts given to waitFor bound how much main-looper time each wait may take.
 */
package io.voodoo.adn.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import adn.server.AdnLocalServer;

/** composite and web-stream (MRAID) fullscreen ads from a bid response, through AdnSdk. */
@RunWith(RobolectricTestRunner.class)
public class CompositeAndWebStreamAdTest {
    /**
     * One server per test; its request log covers the whole test, so counts include every load
     * made in it.
     */
    private AdnLocalServer server;
    /**
     * URLs returned by server.serve for the bundled test resources, used as creative content.
     */
    private String video;
    private String image;

    @Before
    public void start() throws Exception {
        server = AdnTestHost.startServer();
        AdnTestHost.initialize();
        video = server.serve("/media/video.mp4", AdnTestHost.resource("video.mp4"), "video/mp4");
        image = server.serve("/media/card.png", AdnTestHost.resource("card.png"), "image/png");
    }

    @After
    public void stop() {
        AdnTestHost.stopServer(server);
    }

    /**
     * The served image is always the main creative here; only the second creative and the strategy
     * vary.
     */
    private String composite(String secondUrl, String strategy) throws Exception {
        return composite(image, secondUrl, strategy);
    }

    private String composite(String mainUrl, String secondUrl, String strategy) throws Exception {
        // The first creative is the main one and carries the click trackers and click-through; the
        // second is a video with no trackers of its own.
        JSONObject adm = new JSONObject()
                .put("impressionTrackers", new JSONArray().put(server.getUrl() + "/t/impression"))
                .put("creatives", new JSONArray()
                        .put(new JSONObject().put("type", "image/png").put("content", mainUrl)
                                .put("clickTrackers", new JSONArray().put(server.getUrl() + "/t/click"))
                                .put("clickThroughUrl", "https://advertiser.example/"))
                        .put(new JSONObject().put("type", "video/mp4").put("content", secondUrl)));
        // The strategy goes into the "als" feature flag; the tests use "0" for parallel loading
        // and "1" for main-first.
        return AdnTestHost.bidPayload(adm.toString(), "composite", new JSONObject().put("als", strategy));
    }

    /** Loads a rewarded composite (image, then video) and shows it: its screen. */
    private Activity showComposite(AdnTestHost.Recorder recorder) throws Exception {
        Activity host = AdnTestHost.host();
        AdnFullscreenAd ad = AdnSdk.getRewardedAdInstance(host, recorder);
        // Rewarded placement, so the ad can report "rewarded" as well as "closed".
        ad.load(AdnAdRequest.bidRequest(AdnAdPlacement.REWARDED, composite(video, "0")));
        // Up to 100 steps of 100 ms of looper clock for the media to download and the ad to report
        // loaded.
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("loaded"), 100));

        ad.show();
        // Two ticks let show() ask the host to start the ad activity; openStarted then builds it
        // from the recorded Intent.
        AdnTestHost.tick(2);
        return AdnTestHost.openStarted(host);
    }

    @Test
    public void compositeShowsItsCreativesInOrderAndCloseMovesToTheNextOne() throws Exception {
        AdnTestHost.Recorder recorder = new AdnTestHost.Recorder();
        Activity screen = showComposite(recorder);
        assertEquals("CompositeAdActivity", screen.getClass().getSimpleName());
        ViewFlipper creatives = screen.findViewById(io.voodoo.adn.R.id.adn__compositeAdContentLayout);
        // Both creatives are inflated up front into the flipper, which starts on child 0, the
        // image.
        assertEquals(2, creatives.getChildCount());
        assertEquals(0, creatives.getDisplayedChild());
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("impression"), 10));

        // Clicking the image creative produces "clicked", the click tracker request and the
        // click-through page checked at the end.
        AdnTestHost.findByTag(screen, "AdImageCreative").performClick();
        // The skip button's zone is clickable only once its countdown ends; 200 steps allow up to
        // 20 s of looper clock.
        AdnTestHost.clickWhenReady(screen, "AdSkip", 200);
        AdnTestHost.tick(2);
        // Skipping the first creative moves the flipper to the video instead of closing the ad.
        assertEquals(1, creatives.getDisplayedChild());
        // the video, last creative, closes the ad when it ends (3 s)
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("closed"), 50));
        assertTrue(screen.isFinishing());

        // "rewarded" arrives before "closed", and each event is heard exactly once.
        assertEquals(List.of("loaded", "shown", "impression", "clicked", "rewarded", "closed"), recorder.snapshot());
        // Trackers are sent in the background, so the test waits for both before checking that
        // each was requested exactly once.
        assertTrue(AdnTestHost.waitFor(() -> !server.getRequests("/t/impression").isEmpty()
                && !server.getRequests("/t/click").isEmpty(), 40));
        assertEquals(1, server.getRequests("/t/impression").size());
        assertEquals(1, server.getRequests("/t/click").size());
        // Only the click-through was opened; tracker URLs are requested, not opened as pages.
        assertEquals(List.of("https://advertiser.example/"), AdnTestHost.openedPages());
    }

    @Test
    public void thePrivacyButtonOfACompositeOpensThePrivacyPage() throws Exception {
        Activity screen = showComposite(new AdnTestHost.Recorder());
        screen.findViewById(io.voodoo.adn.R.id.adn__compositeAdPrivacyButton).performClick();
        // The privacy page is a fixed URL; it does not come from the payload.
        assertEquals(List.of("https://www.adnetwork.example/privacy"), AdnTestHost.openedPages());
    }

    @Test
    public void inParallelEveryCreativeMustLoadWhileMainFirstNeedsOnlyTheMainOne() throws Exception {
        // A path the server never served, so any load that needs this creative fails.
        String missing = server.getUrl() + "/media/missing.mp4";
        AdnTestHost.Recorder parallel = new AdnTestHost.Recorder();
        AdnSdk.getInterstitialAdInstance(AdnTestHost.host(), parallel)
                .load(AdnAdRequest.bidRequest(AdnAdPlacement.INTERSTITIAL, composite(missing, "0")));
        assertTrue(AdnTestHost.waitFor(() -> !parallel.calls.isEmpty(), 100));
        // With strategy "0" every creative must load, so the missing video fails the whole ad with
        // INTERNAL_ERROR and no other call.
        assertEquals(List.of("loadFailed:INTERNAL_ERROR"), parallel.snapshot());

        AdnTestHost.Recorder mainFirst = new AdnTestHost.Recorder();
        AdnSdk.getInterstitialAdInstance(AdnTestHost.host(), mainFirst)
                .load(AdnAdRequest.bidRequest(AdnAdPlacement.INTERSTITIAL, composite(
                        server.serve("/media/main.png", AdnTestHost.resource("card.png"), "image/png"), missing, "1")));
        assertTrue(AdnTestHost.waitFor(() -> !mainFirst.calls.isEmpty(), 100));
        // The secondary is still requested after "loaded"; the count includes the parallel load's
        // request, since the log spans the test.
        assertTrue(AdnTestHost.waitFor(() -> server.getRequests("/media/missing.mp4").size() == 2, 50));
        // With strategy "1" the ad loads once the main image is in, even though the secondary
        // never arrives.
        assertEquals(List.of("loaded"), mainFirst.snapshot());
        // main first: the secondary is asked for only once the main creative is in
        List<AdnLocalServer.Request> requests = server.getRequests("/media/");
        // The last two media requests show the order: main first, then the secondary.
        assertEquals("GET /media/main.png", requests.get(requests.size() - 2).toString());
        assertEquals("GET /media/missing.mp4", requests.get(requests.size() - 1).toString());

        AdnTestHost.Recorder empty = new AdnTestHost.Recorder();
        AdnSdk.getInterstitialAdInstance(AdnTestHost.host(), empty).load(AdnAdRequest.bidRequest(AdnAdPlacement.INTERSTITIAL,
                AdnTestHost.bidPayload("{\"creatives\":[]}", "composite", null)));
        assertTrue(AdnTestHost.waitFor(() -> !empty.calls.isEmpty(), 50));
        assertEquals(List.of("loadFailed:INTERNAL_ERROR"), empty.snapshot());
    }

    /**
     * A subresource request (not main frame, no gesture), the kind shouldInterceptRequest receives
     * for a script the page includes.
     */
    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void webStreamLoadsWhenItsPageSaysSoAndFollowsThePageCommands() throws Exception {
        String html = "<html><head><script src=\"mraid.js\"></script></head><body>"
                + "<div onclick=\"mraid.open('https://advertiser.example/')\">ad</div>"
                + "<script>location.href = 'adn://load-success';</script></body></html>";
        // Unlike a composite, trackers and click-through sit at the top level of the markup.
        JSONObject adm = new JSONObject().put("html", html)
                .put("impressionTrackers", new JSONArray().put(server.getUrl() + "/t/impression"))
                .put("clickTrackers", new JSONArray().put(server.getUrl() + "/t/click"))
                .put("clickThroughUrl", "https://advertiser.example/");
        Activity host = AdnTestHost.host();
        AdnTestHost.Recorder recorder = new AdnTestHost.Recorder();
        AdnFullscreenAd ad = AdnSdk.getInterstitialAdInstance(host, recorder);
        ad.load(AdnAdRequest.bidRequest(AdnAdPlacement.INTERSTITIAL, AdnTestHost.bidPayload(adm.toString(), "web_stream", null)));

        // the page is laid out in the host's screen while it loads, from the SDK's own origin
        assertTrue(AdnTestHost.idleUntil(() -> AdnTestHost.findWebView(host.getWindow().getDecorView()) != null));
        WebView page = AdnTestHost.findWebView(host.getWindow().getDecorView());
        assertTrue(AdnTestHost.idleUntil(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null));
        // The markup is loaded with loadDataWithBaseURL under this base URL rather than the ad
        // server's.
        assertEquals("https://appassets.androidplatform.net/", Shadows.shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        // A request for mraid.js is answered locally with the SDK's bridge script, even from
        // another host.
        WebResourceResponse script = Shadows.shadowOf(page).getWebViewClient()
                .shouldInterceptRequest(page, get("https://cdn.example/js/mraid.js"));
        assertNotNull(script);
        assertTrue(new String(script.getData().readAllBytes(), StandardCharsets.UTF_8).contains("window.mraidbridge"));

        AdnTestHost.tick(5);
        // Five ticks with no signal from the page leave the ad unloaded: loading waits for the
        // page, not for a timer.
        assertTrue(recorder.snapshot().isEmpty());
        AdnTestHost.navigate(page, "adn://load-success");
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("loaded"), 50));
        ad.show();
        AdnTestHost.tick(2);
        // The controller is kept so the screen can be recreated below.
        ActivityController<Activity> screenController = AdnTestHost.startedScreen(host);
        assertEquals("WebStreamActivity", screenController.get().getClass().getSimpleName());
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("impression"), 10));
        // a configuration change recreates the screen: the ad goes on in the new one, each event heard once
        Activity screen = screenController.recreate().get();
        // The same WebView instance moves into the new screen, so the page and its state carry on.
        assertEquals(page, AdnTestHost.findWebView(screen.getWindow().getDecorView()));

        // The URL parameter is percent-encoded; the SDK reports the click and answers the page
        // with nativeCallComplete("open").
        AdnTestHost.navigate(page, "mraid://open?url=https%3A%2F%2Fadvertiser.example%2F");
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("clicked"), 10));
        assertEquals("mraidbridge.nativeCallComplete(\"open\")", Shadows.shadowOf(page).getLastEvaluatedJavascript());
        AdnTestHost.navigate(page, "mraid://close");
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("closed"), 10));

        // Despite the recreation, each event appears once, in this order.
        assertEquals(List.of("loaded", "shown", "impression", "clicked", "closed"), recorder.snapshot());
        assertTrue(AdnTestHost.waitFor(() -> !server.getRequests("/t/impression").isEmpty()
                && !server.getRequests("/t/click").isEmpty(), 40));
        assertEquals(1, server.getRequests("/t/impression").size());
        assertEquals(1, server.getRequests("/t/click").size());
        assertEquals(List.of("https://advertiser.example/"), AdnTestHost.openedPages());
        assertTrue(screen.isFinishing());
    }
}
