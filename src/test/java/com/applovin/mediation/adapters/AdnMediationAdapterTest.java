/*
 * Runs the adapter end to end under Robolectric against a local ad server. MaxAdapterDriver loads
 * the adapter by class name, records each callback it receives as a string in getCalls, and the
 * tests compare those lists. Every test first runs start, which starts the server, gets a host
 * activity, sets privacy and initializes, so each recorded list opens with
 * onCompletion(INITIALIZED_SUCCESS). Ads come from bid payloads that vastPayload builds around
 * media served by that server, and watchAndClose plays a shown ad until its hidden callback
 * arrives.
 */
package com.applovin.mediation.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import com.applovin.impl.mediation.MaxAdapterDriver;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import adn.server.AdnLocalServer;
import io.voodoo.adn.sdk.open.AdnAdError;
import io.voodoo.adn.sdk.open.AdnTestHost;

/** AdnMediationAdapter driven by the MAX stand-in, as MAX drives it. */
@RunWith(RobolectricTestRunner.class)
public class AdnMediationAdapterTest {
    private AdnLocalServer server;
    private Activity activity;
    private MaxAdapterDriver max;

    @Before
    public void start() throws Exception {
        server = AdnTestHost.startServer();
        activity = AdnTestHost.host();
        max = new MaxAdapterDriver(activity, "com.applovin.mediation.adapters.AdnMediationAdapter", "placement-1");
        max.setPrivacy(true, false);
        max.initialize();
    }

    @After
    public void stop() {
        AdnTestHost.stopServer(server);
    }

    /**
     * Serves the given bytes as the video at path plus a card image, then wraps both in an inline
     * VAST bid payload; bytes that are not a video give an ad that still loads.
     */
    private String vastPayload(String path, byte[] video) throws Exception {
        String videoUrl = server.serve(path, video, "video/mp4");
        String card = server.serve("/media/card.png", AdnTestHost.resource("card.png"), "image/png");
        return AdnTestHost.bidPayload(AdnTestHost.inlineVast(server.getUrl(),
                AdnTestHost.mediaFile(videoUrl, "video/mp4", 320, 480), card), null, null);
    }

    /** Plays the shown ad: its video runs to the end (or fails), then the end card is closed. */
    private void watchAndClose(String lastCall) {
        // Counted before playing so the wait below needs a new creativeView request, not one left
        // by an earlier ad in the same test, which matters when one test plays three ads.
        int endCards = server.getRequests("/t/creativeView").size();
        AdnTestHost.tick(2);
        Activity screen = AdnTestHost.openStarted(activity);
        assertTrue(AdnTestHost.waitFor(() -> server.getRequests("/t/creativeView").size() > endCards, 80));
        // The close is only clicked once a new creativeView tracking request has reached the
        // server.
        AdnTestHost.clickWhenReady(screen, "AdClose", 80);
        // lastCall is the hidden callback, so once it is recorded the adapter is done with the ad
        // and its whole call list can be compared.
        assertTrue(AdnTestHost.waitFor(() -> max.getCalls().contains(lastCall), 20));
    }

    @Test
    public void initializesThroughMaxAndEveryLaterCallReportsTheSameStatus() throws Exception {
        // Initialization completes asynchronously, so the test idles until a status arrives before
        // starting a second driver.
        assertTrue(AdnTestHost.idleUntil(() -> max.getInitializationStatus() != null));
        MaxAdapterDriver second = new MaxAdapterDriver(activity, "com.applovin.mediation.adapters.AdnMediationAdapter", "p2");
        second.initialize();
        assertEquals(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, max.getInitializationStatus());
        // The second driver, on another placement, gets only the completion callback carrying the
        // status already reached.
        assertEquals(List.of("onCompletion(INITIALIZED_SUCCESS)"), second.getCalls());
    }

    @Test
    public void theSignalIsTheBidTokenAndOtherFormatsFail() throws Exception {
        // The signal comes back asynchronously as Base64 text of a JSON bid token.
        max.collectSignal(MaxAdFormat.REWARDED);
        assertTrue(AdnTestHost.idleUntil(() -> max.getSignal() != null));
        JSONObject token = new JSONObject(new String(Base64.decode(max.getSignal(), Base64.NO_WRAP), StandardCharsets.UTF_8));
        // The token carries the SDK version string, so changing that version changes this
        // expectation.
        assertEquals("2.11.0", token.getString("sdk_version"));
        assertTrue(token.has("device_model"));

        // Banner fails synchronously: the failure is already the last recorded call, with no wait.
        max.collectSignal(MaxAdFormat.BANNER);
        assertEquals("onSignalCollectionFailed(Signal collection failed: not implemented Ad format)",
                max.getCalls().get(max.getCalls().size() - 1));
    }

    @Test
    public void interstitialLoadsFromItsBidResponseAndReportsDisplayAndHide() throws Exception {
        max.loadInterstitial(vastPayload("/media/video.mp4", AdnTestHost.resource("video.mp4")));
        // Loading fetches the media from the local server, hence the wait before showing.
        assertTrue(AdnTestHost.waitFor(() -> max.getCalls().contains("onInterstitialAdLoaded"), 100));
        max.showInterstitial();
        watchAndClose("onInterstitialAdHidden");
        // Exactly these callbacks in this order, so any extra or repeated callback fails the test.
        assertEquals(List.of("onCompletion(INITIALIZED_SUCCESS)", "onInterstitialAdLoaded", "onInterstitialAdDisplayed",
                "onInterstitialAdHidden"), max.getCalls());
    }

    @Test
    public void rewardGoesToTheUserOnCompletionOrWhenMaxAlwaysRewards() throws Exception {
        Bundle reward = new Bundle();
        // The server parameters give the reward's label and amount, which show up as "5 coins" in
        // onUserRewarded.
        reward.putString(MediationAdapterBase.REWARD_LABEL, "coins");
        reward.putInt(MediationAdapterBase.REWARD_AMOUNT, 5);
        max.setServerParameters(reward);
        max.loadRewarded(vastPayload("/media/video.mp4", AdnTestHost.resource("video.mp4")));
        assertTrue(AdnTestHost.waitFor(() -> max.getCalls().contains("onRewardedAdLoaded"), 100));
        max.showRewarded();
        watchAndClose("onRewardedAdHidden");
        // Video started and completed come between displayed and the reward, and the reward comes
        // before hidden.
        assertEquals(List.of("onCompletion(INITIALIZED_SUCCESS)", "onRewardedAdLoaded", "onRewardedAdDisplayed",
                "onRewardedAdVideoStarted", "onRewardedAdVideoCompleted", "onUserRewarded(5 coins)", "onRewardedAdHidden"),
                max.getCalls());

        // a video that fails to play earns nothing, unless MAX always rewards
        byte[] broken = "not a video".getBytes(StandardCharsets.UTF_8);
        // Each pass uses a fresh driver so its list holds only this ad; assigning it to max lets
        // watchAndClose read that driver's calls.
        for (boolean alwaysReward : new boolean[]{false, true}) {
            MaxAdapterDriver driver = new MaxAdapterDriver(activity, "com.applovin.mediation.adapters.AdnMediationAdapter", "p");
            max = driver;
            reward.putBoolean(MediationAdapterBase.ALWAYS_REWARD_USER, alwaysReward);
            driver.setServerParameters(reward);
            // The served bytes are not a video, so playback fails, yet the ad loads, is shown and
            // is closed.
            driver.loadRewarded(vastPayload("/media/broken.mp4", broken));
            assertTrue(AdnTestHost.waitFor(() -> driver.getCalls().contains("onRewardedAdLoaded"), 100));
            driver.showRewarded();
            watchAndClose("onRewardedAdHidden");
            // Comparing with the flag checks both ways: the reward call is absent when it is false
            // and present when it is true.
            assertEquals(alwaysReward, driver.getCalls().contains("onUserRewarded(5 coins)"));
        }
    }

    @Test
    public void showWithoutALoadedAdFailsWith4205() throws Exception {
        // Nothing has been loaded yet, so the show fails at once with -4205.
        max.showInterstitial();
        // Malformed JSON fails the load with -5203, reported asynchronously.
        max.loadRewarded("{not a bid response");
        assertTrue(AdnTestHost.waitFor(() -> max.getCalls().contains("onRewardedAdLoadFailed(-5203)"), 50));
        max.showRewarded();
        max.loadInterstitial(vastPayload("/media/video.mp4", AdnTestHost.resource("video.mp4")));
        // Destroyed right after loading; after the tick the list holds no interstitial loaded
        // call, so the show fails with -4205 again.
        max.destroy();
        AdnTestHost.tick(30);
        max.showInterstitial();
        assertEquals(List.of("onCompletion(INITIALIZED_SUCCESS)", "onInterstitialAdDisplayFailed(-4205)",
                "onRewardedAdLoadFailed(-5203)", "onRewardedAdDisplayFailed(-4205)", "onInterstitialAdDisplayFailed(-4205)"),
                max.getCalls());
    }

    @Test
    public void everyAdnErrorMapsToItsMaxError() throws Exception {
        // toMaxError is private, so it is reached by reflection and invoked on the adapter
        // instance the driver built.
        Method toMaxError = AdnMediationAdapter.class.getDeclaredMethod("toMaxError", AdnAdError.class);
        toMaxError.setAccessible(true);
        Object adapter = max.getAdapter();
        // SDK_NOT_INITIALIZED maps to UNSPECIFIED; every other code maps to the constant of the
        // same name.
        assertSame(MaxAdapterError.UNSPECIFIED, toMaxError.invoke(adapter, AdnAdError.SDK_NOT_INITIALIZED));
        assertSame(MaxAdapterError.BAD_REQUEST, toMaxError.invoke(adapter, AdnAdError.BAD_REQUEST));
        assertSame(MaxAdapterError.INTERNAL_ERROR, toMaxError.invoke(adapter, AdnAdError.INTERNAL_ERROR));
        assertSame(MaxAdapterError.TIMEOUT, toMaxError.invoke(adapter, AdnAdError.TIMEOUT));
        assertSame(MaxAdapterError.NO_CONNECTION, toMaxError.invoke(adapter, AdnAdError.NO_CONNECTION));
        assertSame(MaxAdapterError.SERVER_ERROR, toMaxError.invoke(adapter, AdnAdError.SERVER_ERROR));
        assertSame(MaxAdapterError.NO_FILL, toMaxError.invoke(adapter, AdnAdError.NO_FILL));
        assertSame(MaxAdapterError.AD_EXPIRED, toMaxError.invoke(adapter, AdnAdError.AD_EXPIRED));
    }
}
