/*
 * Drives VAST fullscreen ads end to end under Robolectric. Each test starts a local HTTP server
 * that hosts the video, the end-card image and the tracker paths, and initializes the SDK against
 * that server. It then loads an ad from a bid payload through AdnSdk and checks the recorded
 * listener callbacks and the server paths that were requested. The server's request log is the
 * shared state, so a download or tracker that fires twice shows up in the counts. The last two
 * tests call the creative repository and the tracker macro functions directly.
 */
package io.voodoo.adn.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adn.server.AdnLocalServer;
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.VastTrackerKtKt;
import io.voodoo.adn.sdk.internal.core.shared.repository.AdCreativeRepositoryImpl;
import io.voodoo.adn.sdk.internal.core.shared.services.HttpClientKtKt;

/** VAST fullscreen ads loaded from a bid response and shown, through AdnSdk. */
@RunWith(RobolectricTestRunner.class)
public class VastAdTest {
    /**
     * Created fresh in start() and closed in stop(), so request counts never carry over from one
     * test to the next.
     */
    private AdnLocalServer server;
    private String video;
    private String card;

    @Before
    public void start() throws Exception {
        server = AdnTestHost.startServer();
        AdnTestHost.initialize();
        // video and card hold the full URLs the server returns for these paths. The asset check on
        // /t/complete compares against video exactly, so the two must stay the same string.
        video = server.serve("/media/video.mp4", AdnTestHost.resource("video.mp4"), "video/mp4");
        card = server.serve("/media/card.png", AdnTestHost.resource("card.png"), "image/png");
    }

    @After
    public void stop() {
        AdnTestHost.stopServer(server);
    }

    /**
     * One 320x480 MP4 plus the end card. The trackers in the returned XML point at this server's
     * /t/ paths, which the tests then count.
     */
    private String inline() {
        return AdnTestHost.inlineVast(server.getUrl(), AdnTestHost.mediaFile(video, "video/mp4", 320, 480), card);
    }

    /** A wrapper served by the local server, pointing at the inline VAST. */
    private String wrapper() {
        // The inline XML sits behind a fixed path, so the SDK must fetch it over HTTP to resolve
        // the wrapper. The wrapper's own impression and complete trackers come on top of the
        // inline ones.
        String inlineUrl = server.serve("/vast/inline.xml", inline(), "application/xml");
        return "<VAST version=\"3.0\"><Ad><Wrapper><AdSystem>net</AdSystem>"
                + "<VASTAdTagURI><![CDATA[" + inlineUrl + "]]></VASTAdTagURI>"
                + "<Impression>" + server.getUrl() + "/t/wrapper-impression</Impression>"
                + "<Creatives><Creative><Linear><TrackingEvents><Tracking event=\"complete\">" + server.getUrl()
                + "/t/wrapper-complete</Tracking></TrackingEvents></Linear></Creative></Creatives></Wrapper></Ad></VAST>";
    }

    /**
     * Any placement other than REWARDED gets an interstitial instance. The load only starts here
     * and its result reaches the recorder later, so callers must wait for it.
     */
    private AdnFullscreenAd load(AdnAdPlacement placement, Activity host, AdnTestHost.Recorder recorder, String payload) {
        AdnFullscreenAd ad = placement == AdnAdPlacement.REWARDED
                ? AdnSdk.getRewardedAdInstance(host, recorder)
                : AdnSdk.getInterstitialAdInstance(host, recorder);
        ad.load(AdnAdRequest.bidRequest(placement, payload));
        return ad;
    }

    /**
     * True once at least one logged request has this path; it says nothing about how many.
     */
    private boolean hit(String path) {
        return !server.getRequests(path).isEmpty();
    }

    @Test
    public void rewardedVideoPlaysToTheEndThenItsEndCardShowsUntilClosed() throws Exception {
        Activity host = AdnTestHost.host();
        AdnTestHost.Recorder recorder = new AdnTestHost.Recorder();
        AdnFullscreenAd ad = load(AdnAdPlacement.REWARDED, host, recorder, AdnTestHost.bidPayload(wrapper(), null, null));
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("loaded"), 100));
        assertTrue(ad.canShow());

        ad.show();
        AdnTestHost.tick(2);
        Activity screen = AdnTestHost.openStarted(host);
        assertEquals("VastActivity", screen.getClass().getSimpleName());
        // This click on the video creative yields the clicked callback, the /t/click tracker and
        // the advertiser page checked at the end.
        AdnTestHost.findByTag(screen, "AdVideoCreative").performClick();
        // complete comes from the video reaching its end, and creativeView from the end card that
        // follows it.
        assertTrue(AdnTestHost.waitFor(() -> hit("/t/complete") && hit("/t/creativeView"), 80));
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("impression"), 20));

        AdnTestHost.clickWhenReady(screen, "AdClose", 80);
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("closed"), 20));
        // The order is fixed, with clicked and rewarded before impression, so any reordering of
        // callbacks fails here.
        assertEquals(List.of("loaded", "shown", "clicked", "rewarded", "impression", "closed"), recorder.snapshot());
        // One show uses the ad up; it cannot be shown again.
        assertFalse(ad.canShow());
        assertTrue(screen.isFinishing());

        // the wrapper's trackers fire beside the inline ad's, each once; the click went to the advertiser
        String[] trackers = {"/t/impression", "/t/wrapper-impression", "/t/firstQuartile", "/t/midpoint",
                "/t/complete", "/t/wrapper-complete", "/t/click", "/t/creativeView", "/t/close"};
        assertTrue(AdnTestHost.waitFor(() -> java.util.Arrays.stream(trackers).allMatch(this::hit), 80));
        // Exactly one request per tracker, so a tracker sent by both the wrapper and inline
        // layers, or sent again on close, fails here.
        for (String tracker : trackers) {
            assertEquals(tracker, 1, server.getRequests(tracker).size());
        }
        assertEquals(List.of("https://advertiser.example/"), AdnTestHost.openedPages());
        // The [CACHEBUSTING] macro turns into eight digits.
        assertTrue(server.getRequests("/t/impression").get(0).path.matches("/t/impression\\?cb=\\d{8}"));
        // The [ASSETURI] macro is filled with the played media URL in encoded form, so the URL's
        // colon and slashes show up as %3A and %2F.
        assertEquals("/t/complete?asset=" + java.net.URLEncoder.encode(video, "UTF-8"),
                server.getRequests("/t/complete").get(0).path);
    }

    @Test
    public void skippedInterstitialGoesToItsEndCardWithoutReward() throws Exception {
        Activity host = AdnTestHost.host();
        AdnTestHost.Recorder recorder = new AdnTestHost.Recorder();
        // layout config: skip button usable at once (sbde 0)
        String payload = new JSONObject(AdnTestHost.bidPayload(inline(), "vast", null))
                .put("lc", new JSONObject().put("sbde", "0")).toString();
        AdnFullscreenAd ad = load(AdnAdPlacement.INTERSTITIAL, host, recorder, payload);
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("loaded"), 100));
        ad.show();
        AdnTestHost.tick(2);
        Activity screen = AdnTestHost.openStarted(host);

        // The short wait is enough because the skip button is usable at once.
        AdnTestHost.clickWhenReady(screen, "AdSkip", 5);
        assertTrue(AdnTestHost.waitFor(() -> hit("/t/skip") && hit("/t/creativeView"), 20));
        AdnTestHost.clickWhenReady(screen, "AdClose", 80);
        assertTrue(AdnTestHost.waitFor(() -> recorder.has("closed"), 20));
        // There is no clicked or rewarded callback, and /t/complete is never requested: a skipped
        // interstitial goes straight to its end card.
        assertEquals(List.of("loaded", "shown", "impression", "closed"), recorder.snapshot());
        assertFalse(hit("/t/complete"));
    }

    @Test
    public void eachLoadFailureReachesTheListenerWithItsError() throws Exception {
        String flashOnly = AdnTestHost.inlineVast(server.getUrl(),
                AdnTestHost.mediaFile(server.getUrl() + "/media/ad.swf", "application/x-shockwave-flash", 320, 480), card);
        String missingMedia = AdnTestHost.inlineVast(server.getUrl(),
                AdnTestHost.mediaFile(server.getUrl() + "/media/missing.mp4", "video/mp4", 320, 480), card);
        // Each row pairs a payload with the one callback it must produce. An empty payload, or
        // JSON without adm, gives BAD_REQUEST. Broken XML, a Flash-only creative and a media URL
        // the server does not host all give INTERNAL_ERROR.
        String[][] cases = {
                {"", "loadFailed:BAD_REQUEST"},
                {"{\"no\":\"adm\"}", "loadFailed:BAD_REQUEST"},
                {AdnTestHost.bidPayload("<VAST><Ad>", null, null), "loadFailed:INTERNAL_ERROR"},
                {AdnTestHost.bidPayload(flashOnly, null, null), "loadFailed:INTERNAL_ERROR"},
                {AdnTestHost.bidPayload(missingMedia, null, null), "loadFailed:INTERNAL_ERROR"},
        };
        for (String[] loadCase : cases) {
            AdnTestHost.Recorder recorder = new AdnTestHost.Recorder();
            AdnFullscreenAd ad = load(AdnAdPlacement.INTERSTITIAL, AdnTestHost.host(), recorder, loadCase[0]);
            // Waits for the first callback of any kind and then requires it to be the only one, so
            // a stray later loaded would fail the snapshot check.
            assertTrue(loadCase[0], AdnTestHost.waitFor(() -> !recorder.calls.isEmpty(), 100));
            assertEquals(loadCase[0], List.of(loadCase[1]), recorder.snapshot());
            assertFalse(ad.canShow());
        }
        // the VAST error trackers got the VAST error codes: unsupported media, file not found
        AdnTestHost.waitFor(() -> server.getRequests("/t/error").size() == 2, 20);
        // Only the Flash-only and missing-file cases hit /t/error, in that order. The broken XML
        // carries no trackers, which is why exactly two requests arrive.
        assertEquals("/t/error?code=403", server.getRequests("/t/error").get(0).path);
        assertEquals("/t/error?code=401", server.getRequests("/t/error").get(1).path);

        // a media file slower than the load timeout (30 s on the ad's clock)
        String slow = server.serve("/media/slow.mp4", AdnTestHost.resource("video.mp4"), "video/mp4", 5000);
        AdnTestHost.Recorder recorder = new AdnTestHost.Recorder();
        load(AdnAdPlacement.INTERSTITIAL, AdnTestHost.host(), recorder, AdnTestHost.bidPayload(
                AdnTestHost.inlineVast(server.getUrl(), AdnTestHost.mediaFile(slow, "video/mp4", 320, 480), card), null, null));
        // The download must already have started before the clock jumps; otherwise the 31 s idle
        // would pass before the load began and prove nothing.
        assertTrue(AdnTestHost.idleUntil(() -> !server.getRequests("/media/slow.mp4").isEmpty()));
        // 31 s is one second past the load timeout, so the timeout fires while the slow response
        // is still pending.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(AdnTestHost.idleUntil(() -> !recorder.calls.isEmpty()));
        assertEquals(List.of("loadFailed:TIMEOUT"), recorder.snapshot());
    }

    @Test
    public void destroyBeforeTheLoadEndsLeavesNothingToShow() throws Exception {
        AdnTestHost.Recorder recorder = new AdnTestHost.Recorder();
        AdnFullscreenAd ad = load(AdnAdPlacement.INTERSTITIAL, AdnTestHost.host(), recorder, AdnTestHost.bidPayload(inline(), null, null));
        // destroy() is only called once the media download has started, so the load is midway when
        // it ends.
        AdnTestHost.idleUntil(() -> !server.getRequests("/media/video.mp4").isEmpty());
        ad.destroy();
        AdnTestHost.tick(50);
        // After destroy the listener gets nothing at all, not even loadFailed.
        assertTrue(recorder.snapshot().isEmpty());
        assertFalse(ad.canShow());
        // show() on a destroyed ad neither throws nor reports a show.
        ad.show();
        AdnTestHost.tick(2);
        assertTrue(recorder.snapshot().isEmpty());
    }

    @Test
    public void theMediaFileClosestToTheScreenIsDownloadedOnceAndThenServedFromTheCache() throws Exception {
        String large = server.serve("/media/large.mp4", AdnTestHost.resource("video.mp4"), "video/mp4");
        String fit = server.serve("/media/fit.mp4", AdnTestHost.resource("video.mp4"), "video/mp4");
        // There are three candidates: a 1920x1080 MP4, a 320x470 Flash file and a 320x480 MP4.
        // Only fit.mp4 may be requested, so the Flash file is passed over for its type and the
        // large MP4 for its size.
        String media = AdnTestHost.mediaFile(large, "video/mp4", 1920, 1080)
                + AdnTestHost.mediaFile(server.getUrl() + "/media/fit.swf", "application/x-shockwave-flash", 320, 470)
                + AdnTestHost.mediaFile(fit, "video/mp4", 320, 480);
        String payload = AdnTestHost.bidPayload(AdnTestHost.inlineVast(server.getUrl(), media, card), null, null);
        // The same payload is loaded twice. The second load must take fit.mp4 from the creative
        // cache instead of downloading it.
        for (int i = 0; i < 2; i++) {
            AdnTestHost.Recorder recorder = new AdnTestHost.Recorder();
            load(AdnAdPlacement.INTERSTITIAL, AdnTestHost.host(), recorder, payload);
            assertTrue(AdnTestHost.waitFor(() -> recorder.has("loaded"), 100));
        }
        // One request in total across both loads.
        assertEquals(1, server.getRequests("/media/fit.mp4").size());
        assertTrue(server.getRequests("/media/large.mp4").isEmpty());
        assertTrue(server.getRequests("/media/fit.swf").isEmpty());
    }

    @Test
    public void cleanupDropsExpiredAndUnfinishedCreativesAndKeepsFreshOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The repository keeps its creatives in this app-private directory, which the test fills
        // by hand.
        File dir = context.getDir("adn_assets", Context.MODE_PRIVATE);
        File fresh = new File(dir, "fresh");
        File expired = new File(dir, "expired");
        // A TEMP-prefixed name marks an unfinished download, which is removed even though its
        // modification time is fresh.
        File unfinished = new File(dir, "TEMP123_1");
        for (File file : new File[]{fresh, expired, unfinished}) {
            // createNewFile returns false when the file is left over from an earlier run, and that
            // case is accepted too.
            assertTrue(file.createNewFile() || file.exists());
        }
        // A file 8 days old must go and one 6 days old must stay, so the age limit lies between
        // them.
        assertTrue(expired.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)));
        assertTrue(fresh.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6)));

        new AdCreativeRepositoryImpl(context, HttpClientKtKt.httpClientInstance()).tryCleanup();
        // The deletions are polled for rather than checked right after tryCleanup returns.
        assertTrue(AdnTestHost.idleUntil(() -> !expired.exists() && !unfinished.exists()));
        assertTrue(fresh.exists());
    }

    @Test
    public void trackerMacrosAreFilledAndUnknownOnesRemoved() {
        String url = "https://t.example/e?c=[ERRORCODE]&p=[CONTENTPLAYHEAD]&a=[ASSETURI]&cb=[CACHEBUSTING]&x=[UNKNOWN]";
        // 3723004 ms is 1 h + 2 min + 3 s + 4 ms, shown as 01:02:03.004. The asset URI is
        // form-encoded, so the space becomes + and the slashes %2F. The unknown macro is left as
        // an empty value.
        assertEquals("https://t.example/e?c=405&p=01:02:03.004&a=https%3A%2F%2Fcdn.example%2Fa+b.mp4&cb=00000042&x=",
                VastTrackerKtKt.substituteMacroses(url, 405, 3723004, "https://cdn.example/a b.mp4", "00000042"));
        // With every argument null, each known macro becomes empty rather than the text null.
        assertEquals("https://t.example/e?c=&p=&a=&cb=&x=",
                VastTrackerKtKt.substituteMacroses(url, null, null, null, null));
        // Eight digits, the same shape as the cb value checked in the rewarded test.
        assertTrue(VastTrackerKtKt.createCacheBustingString().matches("\\d{8}"));
    }
}
