/*
 * Runs one LevelPlay rewarded ad through the SDK's force close under Robolectric, with no real ad
 * network. WatchHost starts a local AdQualityServer that serves a block list, and the test passes
 * the SDK configuration too. The test then fires by hand the callbacks LevelPlay would send, on
 * the listener MibeFen.addRewardedAd returns. It moves main-looper time forward to cross the limit
 * and checks three things: the activity is finished, the publisher gets exactly one reward, and
 * the server gets one force_close report. The display listener and LevelPlay's placement map are
 * static, so stop() resets both after each test.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.sdk.controller.ControllerActivity;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.RewardedAdDisplayListener;
import com.mibefen.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import adquality.server.AdQualityServer;

/** The rewarded force close: a LevelPlay rewarded ad kept open past its limit is closed and its reward given. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesRewardedWatchTest {
    private AdQualityServer server;

    @After
    public void stop() {
        // Both are static, so they would otherwise carry this test's listener and placement into
        // any later test run in the same JVM.
        MibeFen.setRewardedAdDisplayListener(null);
        IronSource.rewardedVideoPlacements.clear();
        WatchHost.stop(server);
    }

    @Test
    public void aRewardedAdPastItsLimitIsForceClosedAndTheRewardGivenOnce() throws Exception {
        // The block list enables the fcr section with mt 1. The configuration gives timeLimit 0
        // with only the REWARDED format, and rewardedAdTimeLimit 1. The checks below show the ad
        // is closed after 0.5 s and before 1.5 s of looper time.
        server = WatchHost.start(new JSONObject().put("ff", new JSONObject()
                        .put("fcr", new JSONObject().put("e", true).put("mt", 1))),
                new AHSdkConfiguration.Builder().timeLimit(0, Collections.singletonList(AdFormat.REWARDED), null)
                        .rewardedAdTimeLimit(1).build());
        // A copy-on-write list, because the SDK may add to it on another thread while the await
        // below polls it.
        List<String> displays = new CopyOnWriteArrayList<>();
        MibeFen.setRewardedAdDisplayListener(new RewardedAdDisplayListener() {
            @Override
            public void onRewardedAdDisplayedByActivity(Activity activity, AdSdk adNetwork, String adUnitId) {
                // Builds entries like "ControllerActivity IRONSOURCE placement-1", the exact
                // string awaited below. The activity's simple class name, AdSdk's string form and
                // the ad unit id all have to match.
                displays.add(activity.getClass().getSimpleName() + " " + adNetwork + " " + adUnitId);
            }

            @Override
            public void onRewardedAdDisplayedByDialog(Dialog dialog, AdSdk adNetwork, String adUnitId) {
                // A display through a dialog gets a different prefix, so the await below fails if
                // the ad is taken for a dialog.
                displays.add("dialog " + adNetwork + " " + adUnitId);
            }
        });
        // LevelPlay's rewarded placement, as the app's LevelPlay setup gives it.
        Placement placement = new Placement("rewarded_video", "coins", 10);
        // This map is the only place the test hands the placement to the SDK before the forced
        // reward, and that reward must equal this object.
        IronSource.rewardedVideoPlacements.put("rewarded_video", placement);
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        Publisher publisher = new Publisher();
        // The returned listener stands in for the one LevelPlay calls. The SDK forwards its events
        // to publisher and reports verify and block outcomes to recorder.
        LevelPlayRewardedVideoListener sdkListener = MibeFen.addRewardedAd(AdSdk.IRONSOURCE,
                new IronsourceRewardedAd("placement-1"), publisher, recorder);
        AdInfo adInfo = new AdInfo(new ImpressionData("auction-1", "ironSource", "ironSource-inst", "1",
                "rewarded_video", "BID", 1.0));
        sdkListener.onAdAvailable(adInfo);
        // The ad's activity is created before onAdOpened, so a live ControllerActivity exists when
        // the open is handled. The display listener then names it by class.
        ControllerActivity activity = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        sdkListener.onAdOpened(adInfo);
        // Runs the main-thread work the open posted, so the display callback can fire.
        ShadowLooper.idleMainLooper();
        assertTrue(WatchHost.await(() -> displays.contains("ControllerActivity IRONSOURCE placement-1")));

        // The limit not yet reached: the ad stays, no reward is given.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        assertTrue(publisher.rewards.isEmpty());

        // One more second makes 1.5 s of looper time, past the limit. The SDK finishes the
        // activity, reports a block whose only reason is APP_EXPERIENCE_FORCE_CLOSE_AD, and gives
        // the publisher the reward itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(WatchHost.await(() -> activity.isFinishing()
                && recorder.blocked.contains(Collections.singleton(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD))));
        assertTrue(WatchHost.await(() -> publisher.rewards.size() == 1));
        assertEquals(placement, publisher.rewards.get(0));
        assertTrue(WatchHost.await(() -> reportsOf("force_close") == 1));

        // LevelPlay's own reward for the closed ad does not reach the publisher a second time.
        sdkListener.onAdRewarded(placement, adInfo);
        // The close that follows must still reach the publisher, and exactly once, so closed ends
        // at 1 while rewards stays at 1.
        sdkListener.onAdClosed(adInfo);
        ShadowLooper.idleMainLooper();
        assertEquals(1, publisher.rewards.size());
        assertEquals(1, publisher.closed);
    }

    /**
     * Turns any exception from reading the server's reports into an AssertionError, so the count
     * can be used in await conditions with no checked exception.
     */
    private int reportsOf(String type) {
        try {
            return WatchHost.reports(server, type).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Records only what reaches the app: each reward's placement, in order, and the number of
     * closes. Every other callback is a no-op.
     */
    static final class Publisher implements LevelPlayRewardedVideoListener {
        final List<Placement> rewards = new CopyOnWriteArrayList<>();
        int closed;

        @Override
        public void onAdAvailable(AdInfo adInfo) {
        }

        @Override
        public void onAdUnavailable() {
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
        }

        @Override
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        }

        @Override
        public void onAdClicked(Placement placement, AdInfo adInfo) {
        }

        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            rewards.add(placement);
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            closed++;
        }
    }
}
