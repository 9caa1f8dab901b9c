/*
 * Starts the SDK against a local AdQualityServer whose block list enables the mute, fc, fcr and
 * ana entries under ff, with a configuration that mutes ads and sets 2-second limits. It drives
 * three ads by calling, by hand, the listeners that MibeFen.addInterstitial and addRewardedAd
 * return: a myTarget rewarded video, a LevelPlay rewarded ad and a LevelPlay interstitial. Each ad
 * is paired with a Robolectric activity, and the test advances the Robolectric clock and polls
 * with await until the expected effect shows. A second start is followed by a wait for a
 * /v2/sdkabn request. The run ends by printing selected server requests and the rows of
 * levelplay_table, and the server property is cleared in finally.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.sdk.controller.ControllerActivity;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.listeners.RewardedAdDisplayListener;
import com.mibefen.sdk.engine.mediators.ironsource.interstitial.IronsourceInterstitialAd;
import com.mibefen.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.models.IAdLoadingError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adquality.server.AdQualityServer;
import p.haeg.mediation.HttpRequest;

/**
 * The host app's part, under Robolectric: starts the SDK with the mute, time-limit and abnormal-ad settings, watches a
 * LevelPlay interstitial that stays open past its limit, and prints the mute, the force close, the abnormal-ad upload
 * the stand-in server got and the LevelPlay missed-ad row.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesExample {
    @Test
    public void run() throws Exception {
        // Each entry under ff has e set to true; fc and fcr also carry mt 2, and ana carries mof
        // 7.
        JSONObject blockList = new JSONObject()
                .put("domains", new JSONObject())
                .put("clkDomains", new JSONObject())
                .put("sdk_settings", new JSONObject().put("ff", new JSONObject()
                        .put("mute", new JSONObject().put("e", true))
                        .put("fc", new JSONObject().put("e", true).put("mt", 2))
                        .put("fcr", new JSONObject().put("e", true).put("mt", 2))
                        .put("ana", new JSONObject().put("e", true).put("mof", 7))));
        // muteAds(true), a 2-second limit for INTERSTITIAL and REWARDED, and
        // rewardedAdTimeLimit(2). The clock steps below add up to exactly these 2 seconds.
        AHSdkConfiguration configuration = new AHSdkConfiguration.Builder().muteAds(true)
                .timeLimit(2, Arrays.asList(AdFormat.INTERSTITIAL, AdFormat.REWARDED), null).rewardedAdTimeLimit(2).build();
        try (AdQualityServer server = new AdQualityServer(AdQualityServer.readSdkConfig(), blockList, new JSONObject(),
                Collections.singleton("demo-api-key"))) {
            System.setProperty(HttpRequest.SERVER_PROPERTY, server.getUrl());
            // start returns once isInitialized is true or after 10 s. The mute line then reads
            // Google Mobile Ads' and AppLovin's own mute flags.
            start(configuration);
            System.out.println("mute: Google Mobile Ads muted " + MobileAds.isAppMuted() + ", AppLovin muted "
                    + AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getSettings().isMuted());
            videoAndRewarded();

            IronsourceInterstitialAd ad = new IronsourceInterstitialAd("placement-1");
            // The returned listener is what the test calls in place of the LevelPlay SDK.
            // Publisher is the app's own listener, which prints when closed, and Printer is the
            // AHListener.
            LevelPlayInterstitialListener sdkListener = MibeFen.addInterstitial(AdSdk.IRONSOURCE, ad, new Publisher(),
                    new Printer());
            // One AdInfo is passed to every callback below, so they all describe a single
            // impression.
            AdInfo adInfo = new AdInfo(new ImpressionData("auction-1", "ironSource", "ironSource-inst", "1",
                    "interstitial", "BID", 1.0));
            sdkListener.onAdReady(adInfo);
            // The activity is built and set up before onAdOpened, so an ad activity already exists
            // when the open is reported.
            ControllerActivity activity = Robolectric.buildActivity(ControllerActivity.class).setup().get();
            sdkListener.onAdOpened(adInfo);
            sdkListener.onAdShowSucceeded(adInfo);
            // The first 1-second step leaves the clock under the 2-second limit, and the finishing
            // flag printed then shows the state before the limit. The second step reaches the
            // limit, and await then polls until the activity is finishing.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("after 1 s on the Robolectric clock: ad activity finishing " + activity.isFinishing());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            await(activity::isFinishing);
            System.out.println("after 2 s: ad activity finishing " + activity.isFinishing());
            // Waits for any request body containing "force_close". await does not fail on timeout,
            // so the run continues either way.
            await(() -> server.getRequests().stream().anyMatch(r -> r.body.contains("\"force_close\"")));

            // A second initialize with the same configuration, followed by a wait for a request
            // whose path ends with /v2/sdkabn.
            start(configuration);
            await(() -> server.getRequests().stream().anyMatch(r -> r.path.endsWith("/v2/sdkabn")));
            for (AdQualityServer.Request request : server.getRequests()) {
                // Only paths ending in /report or /v2/sdkabn are printed.
                if (request.path.endsWith("/report") || request.path.endsWith("/v2/sdkabn")) {
                    System.out.println("server got " + request.method + " " + request.path + " " + request.body);
                }
            }
            // Opens mibefen.db directly with mode 0 and reads levelplay_table. Try-with-resources
            // closes the cursor first, then the database.
            try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("mibefen.db", 0, null);
                 Cursor cursor = db.rawQuery("SELECT ad_format, total_ads, missed_ads, instance_name FROM levelplay_table",
                         null)) {
                while (cursor.moveToNext()) {
                    System.out.println("levelplay_table: ad_format " + cursor.getInt(0) + ", total_ads " + cursor.getInt(1)
                            + ", missed_ads " + cursor.getInt(2) + ", instance_name " + cursor.getString(3));
                }
            }
        } finally {
            System.clearProperty(HttpRequest.SERVER_PROPERTY);
        }
    }

    /**
     * A myTarget rewarded video whose player plays with sound is muted (and reported); a LevelPlay rewarded ad kept open
     * past its limit is closed and its reward given. Each ad's activity is destroyed after it, as the app moves on.
     */
    private static void videoAndRewarded() throws Exception {
        RewardedAd video = new RewardedAd("slot-1", "{\"id\":\"mt-1\",\"video\":{\"src\":\"https://good-ad-example.com/ad.mp4\"}}");
        VideoPublisher publisher = new VideoPublisher();
        // The returned listener is set on the ad, so the ad's callbacks pass through it, and
        // onLoad is then called on it by hand. await polls until VideoPublisher.loaded is set,
        // which only its onLoad does.
        RewardedAd.RewardedAdListener myTarget = MibeFen.addRewardedAd(AdSdk.MYTARGET, video, publisher, new Printer());
        video.setListener(myTarget);
        myTarget.onLoad(video);
        await(() -> publisher.loaded);
        // The activity is set up before its player field is assigned and before onDisplay is sent.
        ActivityController<MyTargetActivity> videoActivity = Robolectric.buildActivity(MyTargetActivity.class).setup();
        // A one-element array so the proxy's handler can change the volume. It starts at 1f,
        // meaning sound is on.
        float[] volume = {1f};
        // ExoPlayer is built as a java.lang.reflect.Proxy: it reports playing, returns and stores
        // the volume, gives a 15000 ms duration, and uses identity for hashCode and equals. Every
        // other method returns null, so any method with a primitive return that gets called must
        // be listed here, because a null return there throws NullPointerException.
        videoActivity.get().player = (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(),
                new Class<?>[]{ExoPlayer.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isPlaying": return true;
                        case "getVolume": return volume[0];
                        case "setVolume": volume[0] = (Float) args[0]; return null;
                        case "getDuration": return 15000L;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return null;
                    }
                });
        myTarget.onDisplay(video);
        // Polls until setVolume has stored 0f, which the next line prints.
        await(() -> volume[0] == 0f);
        System.out.println("myTarget rewarded video, its player playing with sound: volume now " + volume[0]);
        // Pausing, stopping and destroying the activity ends this ad before the next one starts.
        videoActivity.pause().stop().destroy();

        // Prints rewarded ads shown in an activity; the dialog case is left empty. The listener is
        // cleared with null at the end of this method.
        MibeFen.setRewardedAdDisplayListener(new RewardedAdDisplayListener() {
            @Override
            public void onRewardedAdDisplayedByActivity(Activity activity, AdSdk adNetwork, String adUnitId) {
                System.out.println("rewarded-display listener: " + activity.getClass().getSimpleName() + " " + adNetwork);
            }

            @Override
            public void onRewardedAdDisplayedByDialog(Dialog dialog, AdSdk adNetwork, String adUnitId) {
            }
        });
        // Registers placement "rewarded_video" with reward name "coins" and amount 10, the same
        // values onAdRewarded passes below.
        IronSource.rewardedVideoPlacements.put("rewarded_video", new Placement("rewarded_video", "coins", 10));
        LevelPlayRewardedVideoListener rewarded = MibeFen.addRewardedAd(AdSdk.IRONSOURCE,
                new IronsourceRewardedAd("placement-2"), new RewardedPublisher(), new Printer());
        AdInfo adInfo = new AdInfo(new ImpressionData("auction-2", "ironSource", "ironSource-inst", "1",
                "rewarded_video", "BID", 1.0));
        rewarded.onAdAvailable(adInfo);
        ActivityController<ControllerActivity> activity = Robolectric.buildActivity(ControllerActivity.class).setup();
        rewarded.onAdOpened(adInfo);
        // Advances the Robolectric clock by the full 2-second rewarded limit at once, then polls
        // until the activity is finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(activity.get()::isFinishing);
        System.out.println("rewarded after 2 s: ad activity finishing " + activity.get().isFinishing());
        // The reward is sent after the activity began finishing, and RewardedPublisher prints
        // "rewarded 10 coins".
        rewarded.onAdRewarded(new Placement("rewarded_video", "coins", 10), adInfo);
        activity.pause().stop().destroy();
        MibeFen.setRewardedAdDisplayListener(null);
    }

    /** A start of the SDK (a round of its config sync), waited for. */
    private static void start(AHSdkConfiguration configuration) throws InterruptedException {
        // Always uses "demo-api-key", the only key the server accepts.
        MibeFen.initialize(RuntimeEnvironment.getApplication(), "demo-api-key", configuration);
        await(MibeFen::isInitialized);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 s of wall time, idling the main looper between checks. On timeout it
        // returns without error, so callers print whatever state was reached.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The host's AHListener: prints what the SDK tells of the watched ad. */
    static final class Printer implements AHListener {
        @Override
        public void onAdVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId) {
            System.out.println("AHListener: verified " + adNetwork + " " + adFormat);
        }

        @Override
        public void onAdNotVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId,
                                    DirectMediationAdNotVerifyReason reason) {
            System.out.println("AHListener: not verified " + adNetwork + " " + adFormat + " " + reason);
        }

        @Override
        public void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adNetwork, String creativeId, String adUnitId,
                                 Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons) {
            // Only the block reasons are printed; reportReasons is ignored.
            System.out.println("AHListener: analyzed " + adNetwork + " " + adFormat + ", blocked for " + blockReasons);
        }
    }

    /** The publisher of the myTarget video: knows when it loaded. */
    static final class VideoPublisher implements RewardedAd.RewardedAdListener {
        /**
         * volatile so a write from whichever thread calls onLoad is visible to the test thread
         * polling it in await.
         */
        volatile boolean loaded;

        @Override
        public void onLoad(RewardedAd ad) {
            loaded = true;
        }

        @Override
        public void onNoAd(IAdLoadingError error, RewardedAd ad) {
        }

        @Override
        public void onClick(RewardedAd ad) {
        }

        @Override
        public void onDismiss(RewardedAd ad) {
        }

        @Override
        public void onDisplay(RewardedAd ad) {
        }

        @Override
        public void onReward(Reward reward, RewardedAd ad) {
        }
    }

    /** The publisher of the LevelPlay rewarded ad: prints the rewards it gets. */
    static final class RewardedPublisher implements LevelPlayRewardedVideoListener {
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
            System.out.println("publisher: rewarded " + placement.getRewardAmount() + " " + placement.getRewardName());
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
        }
    }

    /**
     * The app's own interstitial listener. Only onAdClosed prints, so "publisher: closed" shows
     * that a close reached the app.
     */
    static final class Publisher implements LevelPlayInterstitialListener {
        @Override
        public void onAdReady(AdInfo adInfo) {
        }

        @Override
        public void onAdLoadFailed(IronSourceError error) {
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
        }

        @Override
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            System.out.println("publisher: closed");
        }
    }
}
