/*
 * Checks the Unity bridge around LevelPlay interstitials. AHUnityMediators is initialized with a
 * sink that stores each message sent to Unity, startWatchingLevelPlay puts its own listener on
 * IronSource in place of the plugin's, and stopWatchingLevelPlay puts the plugin's listener back.
 * loadAndShow drives the LevelPlay listener by hand after it stores an ironSource ad instance
 * carrying the ad's JSON. The test then reads the events sent to Unity and the server's reports,
 * and PluginListener records every callback to prove the plugin still hears each one.
 */
package com.mibefen.unity.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ironsource.adapters.ironsource.IronSourceAdapter;
import com.ironsource.mediationsdk.AdapterRepository;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.sdk.IronSourceAdInstance;
import com.ironsource.unity.androidbridge.AndroidBridge;
import com.mibefen.sdk.engine.WatchHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adquality.server.AdQualityServer;

/** A Unity game has its LevelPlay interstitials watched through the bridge, as its C# script calls it. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    /**
     * Each message sent to Unity, stored as the JSON string received.
     */
    private final List<String> toUnity = new CopyOnWriteArrayList<>();
    /**
     * The names of the callbacks the plugin's listener heard, in order.
     */
    private final List<String> pluginHeard = new CopyOnWriteArrayList<>();
    private AdQualityServer server;

    @Before
    public void setUp() throws Exception {
        server = WatchHost.start();
    }

    @After
    public void tearDown() {
        WatchHost.stop(server);
    }

    @Test
    public void watchesLevelPlayInterstitialsTellsUnityAndRestoresThePluginsListener() throws Exception {
        LevelPlayInterstitialListener plugin = new PluginListener();
        // Set through AndroidBridge before the watch starts.
        AndroidBridge.getInstance().setLevelPlayInterstitialListener(plugin);
        // toUnity::add is the sink for messages to Unity.
        AHUnityMediators.initialize(toUnity::add, "2022.3.10f1", true);
        AHUnityMediators.startWatchingLevelPlay();
        // Once watching, IronSource holds a listener other than the plugin's.
        assertNotSame(plugin, IronSource.levelPlayInterstitialListener);

        IronSourceAdapter ironSource = new IronSourceAdapter();
        // Registered under the provider name "IronSource", the same prefix that loadAndShow uses
        // for its instance keys.
        AdapterRepository.getInstance().mProviderAdapters.put("IronSource", ironSource);
        // Instance 7001's ad clicks through to the blocked URL.
        loadAndShow(ironSource, "7001", WatchHost.BLOCKED_URL);
        assertTrue(WatchHost.await(() -> has("onAdAnalyzed")));
        JSONObject analyzed = event("onAdAnalyzed");
        // The analyzed event gives the reasons, network and format as names.
        assertEquals("AD_CONTENT_RULE", analyzed.getJSONArray("blockReasons").getString(0));
        assertEquals("IRONSOURCE", analyzed.getString("adNetwork"));
        assertEquals("INTERSTITIAL", analyzed.getString("adFormat"));
        assertTrue(WatchHost.await(() -> !reports("block").isEmpty()));

        // Instance 7002's ad clicks through to the clean URL and must be verified.
        loadAndShow(ironSource, "7002", WatchHost.CLEAN_URL);
        assertTrue(WatchHost.await(() -> has("onAdVerified")));
        // The plugin hears all four callbacks of both ads in order, those of the blocked ad
        // included.
        assertEquals(List.of("onAdReady", "onAdOpened", "onAdShowSucceeded", "onAdClosed",
                "onAdReady", "onAdOpened", "onAdShowSucceeded", "onAdClosed"), pluginHeard);

        AHUnityMediators.stopWatchingLevelPlay();
        // Stopping restores the very same plugin listener object.
        assertSame(plugin, IronSource.levelPlayInterstitialListener);
    }

    @Test
    public void stoppingAWatchThatNeverStartedKeepsThePluginsListener() {
        LevelPlayInterstitialListener plugin = new PluginListener();
        // Set directly on IronSource; stopping a watch that never started must leave it in place.
        IronSource.setLevelPlayInterstitialListener(plugin);
        AHUnityMediators.stopWatchingLevelPlay();
        assertSame(plugin, IronSource.levelPlayInterstitialListener);
    }

    /** LevelPlay loads an ad of ironSource's own network for that instance, then shows and closes it. */
    private static void loadAndShow(IronSourceAdapter ironSource, String instanceId, String url) {
        // The key is "IronSource_" plus the instance id, for example "IronSource_7001"; ad.click
        // holds the URL the verdict depends on, and the image URL is fixed.
        ironSource.mDemandSourceToISAd.put("IronSource_" + instanceId, new IronSourceAdInstance(instanceId,
                "{\"ad\":{\"click\":\"" + url + "\",\"image\":\"https://cdn.good-ad-example.com/i.png\"}}"));
        // The AdInfo carries the same instance id, with an auction id built from it, for example
        // auction-7001.
        AdInfo adInfo = new AdInfo(new ImpressionData("auction-" + instanceId, "ironsource", "Bidding", instanceId,
                "interstitial", "BID", 0.02));
        // Read after the watch starts, so this is the watcher's listener, and the plugin hears
        // each call through it.
        LevelPlayInterstitialListener levelPlay = IronSource.levelPlayInterstitialListener;
        levelPlay.onAdReady(adInfo);
        levelPlay.onAdOpened(adInfo);
        levelPlay.onAdShowSucceeded(adInfo);
        levelPlay.onAdClosed(adInfo);
    }

    private JSONObject event(String name) throws Exception {
        // Returns the first message whose event field equals name, or null; a message that isn't
        // JSON throws.
        for (String data : toUnity) {
            JSONObject event = new JSONObject(data);
            if (name.equals(event.optString("event"))) {
                return event;
            }
        }
        return null;
    }

    private boolean has(String name) {
        try {
            return event(name) != null;
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so has can run inside await's
            // BooleanSupplier lambda.
            throw new AssertionError(e);
        }
    }

    private List<JSONObject> reports(String type) {
        try {
            // Wraps WatchHost.reports the same way, so it can run inside await conditions.
            return WatchHost.reports(server, type);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The LevelPlay Unity plugin's listener, which would hand each callback to the C# script. */
    private final class PluginListener implements LevelPlayInterstitialListener {
        @Override
        public void onAdReady(AdInfo adInfo) {
            pluginHeard.add("onAdReady");
        }

        @Override
        public void onAdLoadFailed(IronSourceError error) {
            pluginHeard.add("onAdLoadFailed");
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            pluginHeard.add("onAdOpened");
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
            pluginHeard.add("onAdShowSucceeded");
        }

        @Override
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
            pluginHeard.add("onAdShowFailed");
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            pluginHeard.add("onAdClicked");
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            pluginHeard.add("onAdClosed");
        }
    }
}
