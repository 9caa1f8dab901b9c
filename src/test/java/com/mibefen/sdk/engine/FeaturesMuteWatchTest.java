/*
 * Plays a myTarget rewarded video through the SDK's wrapped listener against a server whose
 * settings turn muting on or off. It then checks the volume of a proxied ExoPlayer and the
 * unmuted-video reports the server received. playRewardedVideo loads the ad, waits until the
 * publisher hears the load, puts the proxy player into myTarget's activity and fires onDisplay.
 * Both tests build their config with muteAds(true), so the server's mute flag alone decides the
 * outcome. Each test starts its own server, and stop shuts it down.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.ExoPlayer;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.models.IAdLoadingError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import adquality.server.AdQualityServer;

/** A watched video ad's player is muted when the settings ask for it, and the unmuted video is reported. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesMuteWatchTest {
    private static final String VIDEO_AD = "{\"id\":\"mt-creative-1\",\"video\":{\"src\":\"https://good-ad-example.com/ad.mp4\"}}";

    private AdQualityServer server;

    @After
    public void stop() {
        WatchHost.stop(server);
    }

    @Test
    public void aMyTargetRewardedVideoPlayingWithSoundIsMutedAndReported() throws Exception {
        // The server enables mute and the config asks for it, so the proxy must receive
        // setVolume(0).
        server = WatchHost.start(mute(true), new AHSdkConfiguration.Builder().muteAds(true).build());
        float[] volume = {1f};
        playRewardedVideo(volume);
        // Muting shows as the shared volume cell dropping from 1 to 0.
        assertTrue(WatchHost.await(() -> volume[0] == 0f));
        assertTrue(WatchHost.await(() -> muteReports().size() == 1));
        JSONObject report = muteReports().get(0);
        assertEquals("mytarget", report.getString("ad_network"));
        // The report names myTarget and the slot id the ad was created with.
        assertEquals("slot-1", report.getString("ad_unit_id"));
    }

    @Test
    public void muteIsOffWhenTheBlockListTurnsItOff() throws Exception {
        server = WatchHost.start(mute(false), new AHSdkConfiguration.Builder().muteAds(true).build());
        float[] volume = {1f};
        playRewardedVideo(volume);
        // The ad is watched (its display reported) while its player keeps its sound.
        assertTrue(WatchHost.await(() -> reportsOf("display") == 1));
        // This advances the main looper by five seconds of delayed tasks, waits half a second,
        // then drains the looper again. A mute scheduled for later would therefore run before the
        // volume is checked.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1f, volume[0], 0f);
        assertTrue(muteReports().isEmpty());
    }

    /**
     * Plays myTarget: a rewarded video ad loads, then shows in myTarget's activity, whose player plays it with sound
     * (the player's volume is volume[0]).
     */
    private static void playRewardedVideo(float[] volume) throws Exception {
        RewardedAd ad = new RewardedAd("slot-1", VIDEO_AD);
        Publisher publisher = new Publisher();
        // The wrapped listener from addRewardedAd is set on the ad, so every myTarget event passes
        // through the SDK before it reaches the publisher.
        RewardedAd.RewardedAdListener sdkListener = MibeFen.addRewardedAd(AdSdk.MYTARGET, ad, publisher,
                new WatchHost.Recorder());
        ad.setListener(sdkListener);
        // The load is fired by hand on the wrapper, and the publisher hearing it is awaited.
        sdkListener.onLoad(ad);
        assertTrue(WatchHost.await(() -> publisher.loaded));
        MyTargetActivity activity = Robolectric.buildActivity(MyTargetActivity.class).setup().get();
        // The player is set on the built activity before onDisplay fires.
        activity.player = playingPlayer(volume);
        sdkListener.onDisplay(ad);
        // Runs the work that onDisplay posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** An ExoPlayer that plays with sound at volume[0]: only what a player muter asks of it answers. */
    private static ExoPlayer playingPlayer(float[] volume) {
        // Only the methods named in the switch answer; any other call throws, so a muter asking
        // more of the player fails the test at once.
        return (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[]{ExoPlayer.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isPlaying":
                            return true;
                        case "getVolume":
                            return volume[0];
                        case "setVolume":
                            // setVolume writes into the caller's array, the same cell the tests
                            // read.
                            volume[0] = (Float) args[0];
                            return null;
                        case "getDuration":
                            // The duration is a fixed 15000 ms, and isPlaying is always true, so
                            // the player always looks mid-playback.
                            return 15000L;
                        // Identity-based hashCode and equals keep the proxy usable as a map key
                        // and in equality checks.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "ExoPlayer(volume " + volume[0] + ")";
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private static JSONObject mute(boolean on) throws Exception {
        // Builds the server settings in the shape {"ff":{"mute":{"e":on}}}.
        return new JSONObject().put("ff", new JSONObject().put("mute", new JSONObject().put("e", on)));
    }

    private int reportsOf(String type) {
        try {
            return WatchHost.reports(server, type).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The reports of an unmuted video: the ad's params as the features got them, with no report type. */
    private List<JSONObject> muteReports() {
        List<JSONObject> reports = new ArrayList<>();
        for (AdQualityServer.Request request : server.getRequests()) {
            // Only non-empty bodies sent to a path ending in /report are parsed.
            if (request.path.endsWith("/report") && !request.body.isEmpty()) {
                try {
                    JSONObject body = new JSONObject(request.body);
                    // Typed reports, such as the display report, are skipped; an unmuted-video
                    // report is one with no report_type.
                    if (!body.has("report_type")) {
                        reports.add(body);
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }
        return reports;
    }

    static final class Publisher implements RewardedAd.RewardedAdListener {
        /**
         * volatile because onLoad writes this flag while await reads it on the test thread.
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
}
