/*
 * Carries the SDK's findings to a Unity C# script. The script's initialize stores its bridge,
 * version and debug flag in static volatile fields. ahAnalyze, an AHListener, turns each callback
 * into one flat JSON object through sendEvent. sendEvent hands the string to
 * NativeToUnityBridgeUtils, which sends it on a background coroutine. Events raised while the
 * bridge is null, including before initialize, are dropped. LevelPlay watching goes through one
 * shared LevelPlayWatcher that the script starts and stops.
 */
package com.mibefen.unity.mediation;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

import unity.harbor.bridge.LevelPlayWatcher;

/**
 * Entry class of the SDK's Unity plug-in, which a C# script calls through its Java proxy: the script hands in its
 * {@link NativeToUnityBridge}, the version of the Unity engine it runs on and whether it runs in debug, then starts and
 * stops the watching of its LevelPlay interstitials. The SDK's findings on a watched ad reach the bridge as JSON events.
 */
public final class AHUnityMediators {
    /**
     * Null until initialize or setUnityVersion sets it.
     */
    private static volatile String unityVersion;
    private static volatile NativeToUnityBridge nativeToUnityBridge;
    /**
     * One watcher for the process; start and stop both act on this instance.
     */
    private static final LevelPlayWatcher levelPlayWatcher = new LevelPlayWatcher();

    /** Whether the Unity script runs in debug: the bridge then logs what it does. */
    public static volatile boolean isPublisherRunOnDebug;

    /** Tells Unity, through its bridge, what the SDK found on a watched ad. */
    public static final AHListener ahAnalyze = new AHListener() {
        @Override
        public void onAdVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId) {
            // Only the format, network and ad unit id are sent; the ad object itself never leaves
            // the process.
            sendEvent("onAdVerified", adFormat, adNetwork, adUnitId);
        }

        @Override
        public void onAdNotVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId,
                                    DirectMediationAdNotVerifyReason reason) {
            sendEvent("onAdNotVerified", adFormat, adNetwork, adUnitId, "reason", reason);
        }

        @Override
        public void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adNetwork, String creativeId, String adUnitId,
                                 Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons) {
            // Both reason sets go out as JSON arrays of enum names, in each set's iteration order.
            sendEvent("onAdAnalyzed", adFormat, adNetwork, adUnitId, "creativeId", creativeId,
                    "blockReasons", names(blockReasons), "reportReasons", names(reportReasons));
        }
    };

    private AHUnityMediators() {
    }

    /** The Unity script's start: its bridge for the SDK's events, its Unity version, and whether it runs in debug. */
    public static void initialize(NativeToUnityBridge bridge, String version, boolean debug) {
        // No null check: passing a null bridge silently stops every later event.
        nativeToUnityBridge = bridge;
        unityVersion = version;
        isPublisherRunOnDebug = debug;
    }

    /** Watches the LevelPlay interstitials that the LevelPlay Unity plugin shows. */
    public static void startWatchingLevelPlay() {
        levelPlayWatcher.startWatching();
    }

    /** Stops watching them and gives LevelPlay the plugin's own listener back. */
    public static void stopWatchingLevelPlay() {
        levelPlayWatcher.stopWatching(AdFormat.INTERSTITIAL);
    }

    public static void setUnityVersion(String version) {
        unityVersion = version;
    }

    /** The Unity engine's version, or null when the app is not a Unity app. */
    public static String getUnityVersion() {
        return unityVersion;
    }

    private static JSONArray names(Set<AdBlockReason> reasons) {
        JSONArray names = new JSONArray();
        // One entry per reason, by enum name; an empty set gives an empty array.
        for (AdBlockReason reason : reasons) {
            names.put(reason.name());
        }
        return names;
    }

    /** Sends {"event", "adFormat", "adNetwork", "adUnitId", and the event's own keys and values} to the Unity script. */
    private static void sendEvent(String event, AdFormat adFormat, AdSdk adNetwork, String adUnitId, Object... values) {
        // The volatile field is read once, so a concurrent initialize cannot swap the bridge
        // between the null check and the send.
        NativeToUnityBridge bridge = nativeToUnityBridge;
        if (bridge == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            // values holds key and value pairs in turn, and i + 1 < length drops an unpaired last
            // key. Example: five values give keys at 0 and 2, and the fifth is ignored.
            for (int i = 0; i + 1 < values.length; i += 2) {
                data.put((String) values[i], values[i + 1]);
            }
            // The fixed keys are put last, so they replace an event key of the same name.
            // org.json's put with a null value removes the key, so a null adUnitId is left out.
            data.put("event", event).put("adFormat", adFormat).put("adNetwork", adNetwork).put("adUnitId", adUnitId);
            // Sending is queued, so this returns before Unity has received the data.
            NativeToUnityBridgeUtils.sendDataToUnityInBackgroundThread(bridge, data.toString());
        } catch (JSONException e) {
            // not sent
        }
    }
}
