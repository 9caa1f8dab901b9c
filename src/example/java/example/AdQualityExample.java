/*
 * Starts the SDK twice against a local AdQualityServer: once with an API key the server accepts
 * and once with one it does not. For each key it prints the init result, the stored-config and
 * block-list flags, and what RemoteConfig holds. The server URL reaches the SDK through the
 * HttpRequest.SERVER_PROPERTY system property. That property is set before any initialize and
 * cleared in finally, even if the run throws. Only the accepted key goes on to the adapter check
 * and the four watch examples, which reuse the same server. The server's full request log is
 * printed last.
 */
package example;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.MibeFen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import adquality.server.AdQualityServer;
import p.haeg.mediation.AdapterManager;
import p.haeg.mediation.AdapterMismatchInfo;
import p.haeg.mediation.HttpRequest;
import p.haeg.mediation.LocalStorage;
import p.haeg.mediation.MibeFenState;
import p.haeg.mediation.RemoteConfig;

/** The host app's part, under Robolectric: starts the SDK against the stand-in server and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class AdQualityExample {
    @Test
    public void run() throws Exception {
        JSONObject sdkConfig = AdQualityServer.readSdkConfig();
        // The block list is built here with a single domain entry and empty clkDomains and
        // sdk_settings.
        JSONObject blockList = new JSONObject()
                .put("domains", new JSONObject().put("moc.elpmaxe-da-dab", "1#11:m"))
                .put("clkDomains", new JSONObject())
                .put("sdk_settings", new JSONObject());
        // Only "demo-api-key" is in the accepted set, so the second pass of the loop exercises the
        // rejected key. Try-with-resources closes the server.
        try (AdQualityServer server = new AdQualityServer(sdkConfig, blockList, new JSONObject(), Collections.singleton("demo-api-key"))) {
            System.setProperty(HttpRequest.SERVER_PROPERTY, server.getUrl());
            for (String apiKey : new String[]{"demo-api-key", "unknown-api-key"}) {
                MibeFen.initialize(RuntimeEnvironment.getApplication(), apiKey, new AHSdkConfiguration.Builder().build());
                // Polls for up to 15 s of wall time until getInitStatus is non-null, idling the
                // main looper on each pass so tasks posted to it run. On timeout the loop simply
                // ends and null is printed.
                long end = System.currentTimeMillis() + 15000;
                while (MibeFenState.INSTANCE.getInitStatus() == null && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(10);
                }
                // The prints read flags that initialize left in LocalStorage, each defaulting to
                // false when absent, and the config and block list RemoteConfig now holds.
                LocalStorage storage = LocalStorage.getInstance();
                System.out.println("API key " + apiKey + ": result " + MibeFenState.INSTANCE.getInitStatus()
                        + ", initialized " + MibeFen.isInitialized());
                System.out.println("  SDK config stored " + storage.getBoolean("ge_sdk_c_exist", false)
                        + ", apiUrl " + RemoteConfig.INSTANCE.getConfig().getString("apiUrl"));
                System.out.println("  block list stored " + storage.getBoolean("ge_bl_exist", false)
                        + ", blocked domains " + RemoteConfig.INSTANCE.blockListConfig().getDomainBlockList());
                if (apiKey.equals("demo-api-key")) {
                    printAdapterCheck();
                    // the watch part: ads of each mediator, and of a direct mediation, with a blocked and a clean creative
                    WatchMaxExample.run(server);
                    WatchGoogleExample.run(server);
                    WatchNetworkMediatorsExample.run(server);
                    WatchDirectMediationExample.run(server);
                }
            }
            // The log covers both keys, in the order the server recorded the requests.
            for (AdQualityServer.Request request : server.getRequests()) {
                System.out.println("server got " + request.method + " " + request.path + " " + request.body);
            }
        } finally {
            System.clearProperty(HttpRequest.SERVER_PROPERTY);
        }
    }

    /**
     * The SDK config that was applied built the registry of the ad SDKs in the app and checked their versions
     * against its "native_ad_support": prints the debug table the SDK logged, then what the host's mismatch
     * listener is told.
     */
    private static void printAdapterCheck() throws InterruptedException {
        // Waits up to 5 s for AdapterManager.instance to exist and report adapter configs. Unlike
        // the init wait, this loop never idles the main looper.
        long end = System.currentTimeMillis() + 5000;
        while ((AdapterManager.instance == null || !AdapterManager.instance.hasAdapterConfigs())
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Only messages logged under the tag MibeFen that contain the debugger heading are
        // printed, taken from Robolectric's ShadowLog.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MibeFen")) {
            if (item.msg.contains("AD NETWORKS DEBUGGER")) {
                System.out.println(item.msg);
            }
        }
        // The listener prints each mismatch's ad SDK, adapter version, supported versions and SDK
        // version whenever the SDK calls it.
        MibeFen.setAdapterMismatchListener(mismatches -> {
            for (AdapterMismatchInfo info : mismatches.values()) {
                System.out.println("adapter mismatch: " + info.adSdk + " " + info.adapterVersion
                        + ", supported up to " + info.supportedVersions + " (on SDK " + info.sdkVersion + ")");
            }
        });
    }
}
