/*
 * Starts MibeFen against a local AdQualityServer and checks what a start leaves behind: the
 * in-memory SDK config and block list, the LocalStorage flags, and the key sent to the server.
 * Each test gets a fresh server from startServer, which publishes its URL through the
 * HttpRequest.SERVER_PROPERTY system property; stopServer clears it again. The initialize helper
 * drives a start by idling Robolectric's main looper until MibeFenState reports a SyncResult. The
 * tests cover an accepted key, a refused key after an accepted one, and a server that is down,
 * both with and without stored copies.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.mibefen.sdk.configuration.AHSdkConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import adquality.server.AdQualityServer;
import p.haeg.mediation.HttpRequest;
import p.haeg.mediation.LocalStorage;
import p.haeg.mediation.MibeFenState;
import p.haeg.mediation.RemoteConfig;
import p.haeg.mediation.SyncResult;

@RunWith(RobolectricTestRunner.class)
public class MibeFenInitializeTest {
    private AdQualityServer server;

    /** The served SDK config: more than 12 keys make it valid (apiUrl is added by the server). */
    static JSONObject sdkConfig() throws Exception {
        JSONObject config = AdQualityServer.readSdkConfig();
        assertTrue(config.length() > 12);
        return config;
    }

    /**
     * Block list the server hands out: one domain entry, an empty click-domain map, and an
     * sdk_settings block. The first test reads the entry back through getDomainBlockList and the
     * settings through getUsableSdks.
     */
    static JSONObject blockList() throws Exception {
        return new JSONObject()
                .put("domains", new JSONObject().put("moc.dab", "1#11:m"))
                .put("clkDomains", new JSONObject())
                .put("sdk_settings", new JSONObject().put("ff", new JSONObject()
                        .put("fc", new JSONObject().put("e", true).put("mt", 15).put("usan", new JSONArray().put(1)))));
    }

    @Before
    public void startServer() throws Exception {
        // Only "good-key" is in the server's accepted key set, so any other key is refused. The
        // server must exist before its URL can be published on the next line.
        server = new AdQualityServer(sdkConfig(), blockList(), new JSONObject().put("w", 1), Collections.singleton("good-key"));
        System.setProperty(HttpRequest.SERVER_PROPERTY, server.getUrl());
    }

    @After
    public void stopServer() {
        server.close();
        // Cleared so a later test never reaches a closed server's URL.
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
    }

    /**
     * Starts the SDK with a default configuration and polls every 10 ms for up to 15 s, idling the
     * main looper each round so tasks posted to it can run. Returns null if no status arrived in
     * time, and otherwise the status held when the loop stops.
     */
    private static SyncResult initialize(String apiKey) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        MibeFen.initialize(context, apiKey, new AHSdkConfiguration.Builder().build());
        long end = System.currentTimeMillis() + 15000;
        while (MibeFenState.INSTANCE.getInitStatus() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return MibeFenState.INSTANCE.getInitStatus();
    }

    @Test
    public void aGoodStartLoadsAndStoresTheConfigsAndTheBlockList() throws Exception {
        assertTrue(initialize("good-key") != SyncResult.FAILURE_AND_STOP);
        assertTrue(MibeFen.isInitialized());
        // the first SUCCESS can come from the last loader to store its file while another one is still
        // applying its config in memory on its own thread
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for both the apiUrl and the block-list entry before the asserts below
        // read them.
        while ((RemoteConfig.INSTANCE.getConfig().getString("apiUrl").isEmpty()
                || !RemoteConfig.INSTANCE.blockListConfig().getDomainBlockList().has("moc.dab"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        LocalStorage storage = LocalStorage.getInstance();
        assertTrue(storage.getBoolean("ge_sdk_c_exist", false));
        assertTrue(storage.getBoolean("ge_bl_exist", false));
        assertTrue(storage.getBoolean("ge_sdk_w_exist", false));
        assertTrue(storage.getBoolean("client_active", false));
        // The port is cut out of the server URL: the greedy pattern runs to the last colon
        // followed by digits and a slash. So a URL ending in ":4567/" yields "4567", and the
        // expected value becomes the loopback host, that port and "/api/".
        assertEquals("//127.0.0.1:" + server.getUrl().replaceAll(".*:(\\d+)/", "$1") + "/api/",
                RemoteConfig.INSTANCE.getConfig().getString("apiUrl"));
        assertEquals("1#11:m", RemoteConfig.INSTANCE.blockListConfig().getDomainBlockList().getString("moc.dab"));
        assertEquals(Collections.singletonList(AdSdk.ADMOB), RemoteConfig.INSTANCE.blockListConfig().getUsableSdks());
        boolean keySent = false;
        for (AdQualityServer.Request request : server.getRequests()) {
            // The && keeps a body from being parsed as JSON unless the path is the block-list
            // call. The |= keeps the flag set once any matching request has been seen.
            keySent |= request.path.endsWith("/v2/bl") && new JSONObject(request.body).getString("key").equals("good-key");
        }
        assertTrue(keySent);
    }

    @Test
    public void aRefusedKeyStopsTheStartAndMarksTheClientInactive() throws Exception {
        assertTrue(initialize("good-key") != SyncResult.FAILURE_AND_STOP);
        // a start with another key asks the server again, even with fresh stored copies
        initialize("unknown-key");
        // the SDK config's loader may first report the copies stored for the earlier key; the refusal follows
        long end = System.currentTimeMillis() + 10000;
        while (MibeFenState.INSTANCE.getInitStatus() != SyncResult.FAILURE_AND_STOP && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(SyncResult.FAILURE_AND_STOP, MibeFenState.INSTANCE.getInitStatus());
        assertFalse(MibeFen.isInitialized());
        LocalStorage storage = LocalStorage.getInstance();
        // Defaults of true mean these pass only if false was actually stored, not merely if the
        // flag is missing.
        assertFalse(storage.getBoolean("ge_bl_exist", true));
        assertFalse(storage.getBoolean("client_active", true));
        assertEquals("unknown-key", storage.getValue("client_last_key"));
    }

    @Test
    public void anUnreachableServerLeavesTheStoredConfigsOrStopsWithoutThem() throws Exception {
        server.close();
        // With the server closed and nothing stored yet, the start has nothing to fall back on and
        // must stop.
        assertEquals(SyncResult.FAILURE_AND_STOP, initialize("good-key"));
        assertFalse(MibeFen.isInitialized());

        // Called directly to get a new server and republish its URL, since the old one was closed.
        startServer();
        assertTrue(initialize("good-key") != SyncResult.FAILURE_AND_STOP);
        server.close();
        LocalStorage storage = LocalStorage.getInstance();
        // stale copies: the next start asks the (now unreachable) server again
        for (String key : new String[]{"sdk_c_last_update", "bl_last_update", "sdk_w_last_update"}) {
            storage.put(key, 0L);
        }
        // Counted after the close, so an unchanged count shows that no request was recorded during
        // the start below.
        int requestsBefore = server.getRequests().size();
        assertTrue(initialize("good-key") != SyncResult.FAILURE_AND_STOP);
        assertTrue(MibeFen.isInitialized());
        assertEquals(requestsBefore, server.getRequests().size());
        // getIntOr falls back to 0, so 5 has to come from the stored SDK config, just as the
        // domain entry below has to come from the stored block list.
        assertEquals(5, RemoteConfig.INSTANCE.getConfig().getIntOr("dp_max_stats", 0));
        assertEquals("1#11:m", RemoteConfig.INSTANCE.blockListConfig().getDomainBlockList().getString("moc.dab"));
    }
}
