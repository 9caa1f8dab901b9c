/*
 * Plays a game script's calls in order, against a local ad-quality server started with a block
 * list. Once the SDK has reported an init status, the script installs the plugin's listener and
 * starts watching through the bridge. LevelPlay is then driven through load, open, show and close
 * for a creative whose click URL matches the block list and for one that does not. Events sent to
 * Unity are collected in toUnity, and the test waits on it for each verdict. At the end, the
 * server's report requests are printed and the system property that pointed the SDK at the server
 * is cleared.
 */
package example;

import com.ironsource.adapters.ironsource.IronSourceAdapter;
import com.ironsource.mediationsdk.AdapterRepository;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.sdk.IronSourceAdInstance;
import com.ironsource.unity.androidbridge.AndroidBridge;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.unity.mediation.AHUnityMediators;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adquality.server.AdQualityServer;
import p.haeg.mediation.HttpRequest;
import p.haeg.mediation.MibeFenState;

/**
 * A Unity game's part, under Robolectric: its C# script (here its calls, as it makes them through its Java proxies)
 * sets the LevelPlay plugin's interstitial listener, starts the SDK and the Unity bridge, and has LevelPlay load and
 * show an interstitial with a blocked creative, then a clean one; prints what reached Unity and the plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeExample {
    /**
     * Written by the bridge's background thread while the test thread reads it; a copy-on-write
     * list lets subList and stream iterate without locking.
     */
    private static final List<String> toUnity = new CopyOnWriteArrayList<>();

    @Test
    public void run() throws Exception {
        // The block list has one entry under domains, used as given, and empty clkDomains and
        // sdk_settings objects.
        JSONObject blockList = new JSONObject()
                .put("domains", new JSONObject().put("moc.elpmaxe-da-dab", "1#11:m"))
                .put("clkDomains", new JSONObject())
                .put("sdk_settings", new JSONObject());
        // try-with-resources closes the server even if a step throws, and the finally block clears
        // the property either way.
        try (AdQualityServer server = new AdQualityServer(AdQualityServer.readSdkConfig(), blockList, new JSONObject(),
                Collections.singleton("demo-api-key"))) {
            // Set before MibeFen.initialize so that HttpRequest sends the SDK's requests to this
            // server.
            System.setProperty(HttpRequest.SERVER_PROPERTY, server.getUrl());
            MibeFen.initialize(RuntimeEnvironment.getApplication(), "demo-api-key", new AHSdkConfiguration.Builder().build());
            // Polls for up to 15 s, idling the main looper each time; if no status arrives, the
            // test goes on and prints null.
            waitFor(() -> MibeFenState.INSTANCE.getInitStatus() != null, 15000);
            System.out.println("SDK started: " + MibeFenState.INSTANCE.getInitStatus());

            // The C# script: LevelPlay's plugin gets the game's listener, then the bridge is started.
            LevelPlayInterstitialListener plugin = new PluginListener();
            // The plugin's listener is installed before the bridge starts, so the comparison after
            // startWatchingLevelPlay shows whether the bridge replaced it in IronSource.
            AndroidBridge.getInstance().setLevelPlayInterstitialListener(plugin);
            AHUnityMediators.initialize(toUnity::add, "2022.3.10f1", true);
            AHUnityMediators.startWatchingLevelPlay();
            System.out.println("watching: LevelPlay's listener is the plugin's: "
                    + (IronSource.levelPlayInterstitialListener == plugin));

            // LevelPlay: ironSource's adapter of its own network holds the ad of each instance.
            IronSourceAdapter ironSource = new IronSourceAdapter();
            // Registered under the key IronSource, so lookups for that provider find the adapter
            // whose ad map loadAndShow fills.
            AdapterRepository.getInstance().mProviderAdapters.put("IronSource", ironSource);
            loadAndShow(ironSource, "7001", "https://bad-ad-example.com/landing");
            loadAndShow(ironSource, "7002", "https://good-ad-example.com/landing");

            // Compared again after stopping, to show whether the plugin's listener is back in
            // place.
            AHUnityMediators.stopWatchingLevelPlay();
            System.out.println("stopped: LevelPlay's listener is the plugin's: "
                    + (IronSource.levelPlayInterstitialListener == plugin));
            for (AdQualityServer.Request request : server.getRequests()) {
                // Only requests whose path ends in /report are printed, and each by its
                // report_type field.
                if (request.path.endsWith("/report")) {
                    System.out.println("server got report " + new JSONObject(request.body).optString("report_type"));
                }
            }
        } finally {
            System.clearProperty(HttpRequest.SERVER_PROPERTY);
        }
    }

    /** LevelPlay loads an ironSource ad whose JSON links to that URL for the instance, shows it and closes it. */
    private static void loadAndShow(IronSourceAdapter ironSource, String instanceId, String url) throws Exception {
        System.out.println("LevelPlay interstitial of instance " + instanceId + " linking to " + url + ":");
        // The map key is IronSource_ plus the instance id, and the JSON's click field carries the
        // URL under test.
        ironSource.mDemandSourceToISAd.put("IronSource_" + instanceId, new IronSourceAdInstance(instanceId,
                "{\"ad\":{\"click\":\"" + url + "\",\"image\":\"https://cdn.good-ad-example.com/i.png\"}}"));
        // Impression data for the same instance id, so adInfo.getInstanceId matches the ad placed
        // in the map.
        AdInfo adInfo = new AdInfo(new ImpressionData("auction-" + instanceId, "ironsource", "Bidding", instanceId,
                "interstitial", "BID", 0.02));
        // The list's size before the callbacks marks where this interstitial's events begin, so
        // the wait and the prints look only at new events.
        int heard = toUnity.size();
        // Whatever listener IronSource holds at this point receives the four callbacks in the
        // order a shown ad produces them: ready, opened, show succeeded, closed.
        LevelPlayInterstitialListener levelPlay = IronSource.levelPlayInterstitialListener;
        levelPlay.onAdReady(adInfo);
        levelPlay.onAdOpened(adInfo);
        levelPlay.onAdShowSucceeded(adInfo);
        levelPlay.onAdClosed(adInfo);
        // The bridge sends its events on a background thread: wait for the verdict's onAdAnalyzed.
        waitFor(() -> toUnity.subList(heard, toUnity.size()).stream().anyMatch(e -> e.contains("\"onAdAnalyzed\"")), 10000);
        for (String event : toUnity.subList(heard, toUnity.size())) {
            System.out.println("  to Unity: " + event);
        }
    }

    /**
     * Returns when the condition holds or the time is up, without failing. For 10000 ms that is at
     * most about 1000 checks 10 ms apart, each after the main looper has been idled.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The LevelPlay Unity plugin's listener: it would hand each callback on to the C# script. */
    private static final class PluginListener implements LevelPlayInterstitialListener {
        /**
         * Error callbacks without an AdInfo pass null, and then only the callback name is printed.
         */
        private static void heard(String callback, AdInfo adInfo) {
            System.out.println("  plugin's listener: " + callback + (adInfo != null ? " " + adInfo.getInstanceId() : ""));
        }

        @Override
        public void onAdReady(AdInfo adInfo) {
            heard("onAdReady", adInfo);
        }

        @Override
        public void onAdLoadFailed(IronSourceError error) {
            heard("onAdLoadFailed", null);
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            heard("onAdOpened", adInfo);
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
            heard("onAdShowSucceeded", adInfo);
        }

        @Override
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
            heard("onAdShowFailed", adInfo);
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            heard("onAdClicked", adInfo);
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            heard("onAdClosed", adInfo);
        }
    }
}
