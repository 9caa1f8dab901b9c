/*
 * Sets up the shared environment for the watch tests. start builds an AdQualityServer with an SDK
 * config and a block list, puts its URL in HttpRequest's system property, initializes MibeFen with
 * the key the server accepts and waits until the block list appears in RemoteConfig; stop closes
 * the server and clears the property. await runs Robolectric's main looper while it polls a
 * condition, reports filters the requests the server logged, and Recorder collects the SDK's
 * verdicts through AHListener. Because the server URL is a global property, start must come before
 * each test and stop after it.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertTrue;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import adquality.server.AdQualityServer;
import p.haeg.mediation.HttpRequest;
import p.haeg.mediation.MibeFenState;
import p.haeg.mediation.RemoteConfig;

/**
 * The host of the watch tests: the stand-in server with a block list that blocks one domain and only reports another,
 * the SDK started against it, and an {@link AHListener} that records what the SDK tells.
 */
public final class WatchHost {
    /**
     * Tests use BLOCKED_URL for creatives they expect to be blocked and CLEAN_URL for ones they
     * expect to be verified.
     */
    public static final String BLOCKED_URL = "https://bad-ad-example.com/landing";
    public static final String REPORTED_URL = "https://risky-ad-example.com/landing";
    public static final String CLEAN_URL = "https://good-ad-example.com/landing";

    /**
     * Private constructor, since the class only holds static helpers.
     */
    private WatchHost() {
    }

    /** Starts the server and the SDK; waits until the block list is applied. */
    public static AdQualityServer start() throws Exception {
        // Uses the SDK config from readSdkConfig unchanged.
        return start(AdQualityServer.readSdkConfig());
    }

    /** As {@link #start()}, with the SDK config the server serves (the data file's, changed for a test). */
    public static AdQualityServer start(JSONObject sdkConfig) throws Exception {
        // Two domain entries with different values, with empty clkDomains and empty sdk_settings.
        JSONObject blockList = new JSONObject()
                .put("domains", new JSONObject()
                        .put("moc.elpmaxe-da-dab", "1#11:m")
                        .put("moc.elpmaxe-da-yksir", "0#11:m"))
                .put("clkDomains", new JSONObject())
                .put("sdk_settings", new JSONObject());
        // The one accepted key is the same key that initialize passes below.
        AdQualityServer server = new AdQualityServer(sdkConfig, blockList,
                new JSONObject().put("w", 1), Collections.singleton("watch-key"));
        // Set before initialize, so the SDK's requests during initialization go to this server.
        System.setProperty(HttpRequest.SERVER_PROPERTY, server.getUrl());
        MibeFen.initialize(RuntimeEnvironment.getApplication(), "watch-key", new AHSdkConfiguration.Builder().build());
        // Waits for the init status, the initialized flag and the first domain key in the applied
        // block list; if 10 s pass first, the assertion fails the test.
        assertTrue(await(() -> MibeFenState.INSTANCE.getInitStatus() != null && MibeFen.isInitialized()
                && RemoteConfig.INSTANCE.blockListConfig().getDomainBlockList().has("moc.elpmaxe-da-dab")));
        return server;
    }

    public static void stop(AdQualityServer server) {
        // Clearing the property leaves the next start to set its own server's URL.
        server.close();
        System.clearProperty(HttpRequest.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10000 ms from now; a condition that already holds returns true at once,
        // without idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each round runs the main looper's pending tasks, then sleeps 10 ms, so about 1000
            // rounds fit before the deadline.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return true;
    }

    /** The bodies of the reports of that type ("block", "report", "ad_response"...) the server got. */
    public static List<JSONObject> reports(AdQualityServer server, String reportType) throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        for (AdQualityServer.Request request : server.getRequests()) {
            // Parses only the non-empty bodies of requests whose path ends in /report; a body that
            // is not JSON throws out of this method.
            if (request.path.endsWith("/report") && !request.body.isEmpty()) {
                JSONObject body = new JSONObject(request.body);
                // optString keeps bodies that have no report_type from throwing.
                if (reportType.equals(body.optString("report_type"))) {
                    reports.add(body);
                }
            }
        }
        return reports;
    }

    /** Records what the SDK tells the host of its watched ads. */
    public static final class Recorder implements AHListener {
        /**
         * Copy-on-write lists, so tests can read them in await conditions while the SDK appends.
         */
        public final List<Object> verified = new CopyOnWriteArrayList<>();
        public final List<DirectMediationAdNotVerifyReason> notVerified = new CopyOnWriteArrayList<>();
        public final List<Set<AdBlockReason>> blocked = new CopyOnWriteArrayList<>();
        public final List<Set<AdBlockReason>> reported = new CopyOnWriteArrayList<>();
        public final List<AdSdk> networks = new CopyOnWriteArrayList<>();

        @Override
        public void onAdVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId) {
            // Every callback adds its network first, so networks holds one entry per verdict in
            // arrival order, and networks.get(0) is the first verdict's network.
            networks.add(adNetwork);
            verified.add(ad);
        }

        @Override
        public void onAdNotVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId,
                                    DirectMediationAdNotVerifyReason reason) {
            networks.add(adNetwork);
            notVerified.add(reason);
        }

        @Override
        public void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adNetwork, String creativeId, String adUnitId,
                                 Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons) {
            networks.add(adNetwork);
            // An analysis with neither block nor report reasons is recorded only in networks.
            if (!blockReasons.isEmpty()) {
                blocked.add(blockReasons);
            }
            if (!reportReasons.isEmpty()) {
                reported.add(reportReasons);
            }
        }

        /** Whether any verdict (verified, not verified, analyzed) came. */
        public boolean heard() {
            // True after any callback at all.
            return !networks.isEmpty();
        }
    }

    /** As {@link #start()}, with the block list's sdk_settings and the host's configuration given. */
    public static AdQualityServer start(JSONObject sdkSettings, AHSdkConfiguration configuration) throws Exception {
        // This variant lists only the first domain entry, puts the given sdkSettings into the
        // block list and uses readSdkConfig's SDK config.
        JSONObject blockList = new JSONObject()
                .put("domains", new JSONObject().put("moc.elpmaxe-da-dab", "1#11:m"))
                .put("clkDomains", new JSONObject())
                .put("sdk_settings", sdkSettings);
        AdQualityServer server = new AdQualityServer(AdQualityServer.readSdkConfig(), blockList,
                new JSONObject().put("w", 1), Collections.singleton("watch-key"));
        System.setProperty(HttpRequest.SERVER_PROPERTY, server.getUrl());
        MibeFen.initialize(RuntimeEnvironment.getApplication(), "watch-key", configuration);
        // Unlike the other start, it doesn't wait for MibeFenState's init status.
        assertTrue(await(() -> MibeFen.isInitialized() && RemoteConfig.INSTANCE.blockListConfig().getDomainBlockList().has("moc.elpmaxe-da-dab")));
        return server;
    }
}
