/*
 * Drives AdnSdk end to end against a local server. It covers initialization and its callbacks, bid
 * tokens sent as Base64 JSON, an error token when the SDK never started, and analytics events from
 * failed loads. Token contents depend on consent, age restriction and test mode. Analytics events
 * are checked for how a refused post is carried over. Each test starts the server and the SDK in
 * start, and stop puts the static privacy flags back to the values initialize set, so one test's
 * settings never reach the next.
 */
package io.voodoo.adn.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import adn.server.AdnLocalServer;
import io.voodoo.adn.sdk.internal.service.controller.BidTokenController;
import io.voodoo.adn.sdk.internal.service.manager.SdkInitializer;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** start, privacy flags, bid token and SDK analytics, through AdnSdk. */
@RunWith(RobolectricTestRunner.class)
public class AdnSdkTest {
    private AdnLocalServer server;

    @Before
    public void start() throws Exception {
        server = AdnTestHost.startServer();
        AdnTestHost.initialize();
    }

    @After
    public void stop() {
        AdnSdk.setHasUserConsent(true);
        AdnSdk.setIsAgeRestrictedUser(false);
        AdnSdk.setTestMode(false);
        AdnTestHost.stopServer(server);
    }

    @Test
    public void initializesOnceAndReportsItsStatus() {
        List<AdnInitializationStatus> statuses = new ArrayList<>();
        // A second initialize still reports success through its own callback, so both calls add a
        // status.
        AdnSdk.initialize(RuntimeEnvironment.getApplication(), AdnMediationType.MAX_ADS, statuses::add);
        AdnSdk.initialize(RuntimeEnvironment.getApplication(), AdnMediationType.MAX_ADS, statuses::add);
        List<String> subscribed = new ArrayList<>();
        // Subscribing after initialization has finished fires the listener at once, as the single
        // "done" shows.
        AdnSdk.subscribeOnSdkInitialized(() -> subscribed.add("done"));

        assertEquals(List.of(AdnInitializationStatus.INITIALIZED_SUCCESS, AdnInitializationStatus.INITIALIZED_SUCCESS), statuses);
        assertTrue(AdnSdk.isInitialized());
        assertEquals(List.of("done"), subscribed);
        assertEquals("2.11.0", AdnSdk.getVersion());
    }

    /**
     * The token comes back through the callback, possibly after work posted to the main looper, so
     * the looper is pumped until one arrives. The token is Base64 without line breaks over UTF-8
     * JSON.
     */
    private static JSONObject token(AdnAdPlacement placement) throws Exception {
        List<String> tokens = new ArrayList<>();
        AdnSdk.getBidToken(placement, tokens::add);
        assertTrue(AdnTestHost.idleUntil(() -> !tokens.isEmpty()));
        return new JSONObject(new String(Base64.decode(tokens.get(0), Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    @Test
    public void bidTokenCarriesDeviceInfoAndExtraParamsOnlyWithConsentOfAnAdult() throws Exception {
        // The extra params are plain JSON merged into the token. A key the SDK writes itself, here
        // sdk_version, keeps the SDK's value, as the check on full shows.
        AdnSdk.setBidTokenExtraParams("{\"user_level\":3,\"sdk_version\":\"overwritten\"}");
        assertEquals("{\"user_level\":3,\"sdk_version\":\"overwritten\"}", AdnSdk.logBidTokenExtraParams());

        JSONObject full = token(AdnAdPlacement.INTERSTITIAL);
        assertEquals(3, full.getInt("user_level"));
        assertEquals("2.11.0", full.getString("sdk_version"));
        assertEquals("robolectric", full.getString("device_model"));
        assertTrue(full.has("connectivity") && full.has("battery") && full.has("keyboard_lang"));
        assertFalse("Play services are missing under Robolectric", full.has("gaid"));
        assertEquals(0, full.getInt("test_mode"));

        // An age-restricted user loses the extra params and every device field even though consent
        // is still given. Test mode is switched on in the same step and shows up as test_mode 1.
        AdnSdk.setIsAgeRestrictedUser(true);
        AdnSdk.setTestMode(true);
        JSONObject child = token(AdnAdPlacement.REWARDED);
        assertFalse(child.has("user_level") || child.has("device_model") || child.has("connectivity"));
        assertEquals(1, child.getInt("test_mode"));

        // Age restriction is lifted and consent withdrawn, so this token shows that missing
        // consent alone is enough to drop the same fields.
        AdnSdk.setIsAgeRestrictedUser(false);
        AdnSdk.setHasUserConsent(false);
        JSONObject noConsent = token(AdnAdPlacement.INTERSTITIAL);
        assertFalse(noConsent.has("user_level") || noConsent.has("device_model"));
        // Dates and app version are in every token, whatever the privacy flags.
        for (JSONObject token : new JSONObject[]{full, child, noConsent}) {
            assertTrue(token.has("utc_date") && token.has("local_date") && token.has("app_version"));
        }
        // global index counts every token, token_index each placement's own
        assertEquals(full.getInt("global_token_index") + 2, noConsent.getInt("global_token_index"));
        assertEquals(full.getInt("token_index") + 1, noConsent.getInt("token_index"));
    }

    @Test
    public void aTokenThatCannotBeBuiltIsTheErrorToken() throws Exception {
        List<String> tokens = new ArrayList<>();
        // The controller is built by hand with an initializer that never finishes and a token
        // builder that throws if it is ever called.
        new BidTokenController(tokens::add, new NeverInitialized(), () -> {
            throw new AssertionError("no token is built before the SDK started");
        }, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO())).execute(AdnAdPlacement.INTERSTITIAL);
        assertTrue(AdnTestHost.idleUntil(() -> !tokens.isEmpty()));
        JSONObject error = new JSONObject(new String(Base64.decode(tokens.get(0), Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("2.11.0", error.getString("sdk_version"));
        assertEquals("sdk not initialized", error.getString("token_error"));
        // Exactly two keys: the SDK version and the error text, with nothing from the device.
        assertEquals(2, error.length());
    }

    /** A load that fails on its payload makes one analytics event (ad_error). */
    private static void failOneLoad(AdnAdPlacement placement) {
        // Any placement other than REWARDED gets an interstitial. Both use a fresh host activity
        // and a recorder nobody reads.
        AdnFullscreenAd ad = placement == AdnAdPlacement.REWARDED
                ? AdnSdk.getRewardedAdInstance(AdnTestHost.host(), new AdnTestHost.Recorder())
                : AdnSdk.getInterstitialAdInstance(AdnTestHost.host(), new AdnTestHost.Recorder());
        // The payload is not valid JSON, which the events below report as ParseResponseError.
        ad.load(AdnAdRequest.bidRequest(placement, "{not a bid response"));
    }

    @Test
    public void analyticsKeepEventsOfAFailedPostAndSendThemWithTheNextOne() throws Exception {
        // The server turns down the next analytics post. getRequests still counts that attempt
        // while getAnalytics holds only accepted batches, so the first wait uses one and the check
        // after it uses the other.
        server.refuseAnalytics(1);
        failOneLoad(AdnAdPlacement.INTERSTITIAL);
        assertTrue(AdnTestHost.idleUntil(() -> server.getRequests(AdnLocalServer.ANALYTICS_PATH).size() == 1));
        assertTrue(server.getAnalytics().isEmpty());

        // The second failed load's post also carries the kept event: one batch of two, in the
        // order the loads failed.
        failOneLoad(AdnAdPlacement.REWARDED);
        assertTrue(AdnTestHost.idleUntil(() -> server.getAnalytics().size() == 1));
        JSONArray batch = new JSONArray(server.getAnalytics().get(0));
        assertEquals(2, batch.length());
        for (int i = 0; i < batch.length(); i++) {
            JSONObject event = batch.getJSONObject(i);
            assertEquals("ad_error", event.getString("eventType"));
            assertEquals("ParseResponseError", event.getString("errorName"));
            assertEquals("v0.1", event.getString("schema"));
            assertEquals("max_ads", event.getString("mediationNetwork"));
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), event.getString("appBundleId"));
        }
        assertEquals("INTERSTITIAL", batch.getJSONObject(0).getString("placement"));
        assertEquals("REWARDED", batch.getJSONObject(1).getString("placement"));
    }

    @Test
    public void analyticsCarryDeviceFieldsOnlyWithConsent() throws Exception {
        // Consent is off while this event is made, so the event goes out with none of the device
        // fields.
        AdnSdk.setHasUserConsent(false);
        failOneLoad(AdnAdPlacement.INTERSTITIAL);
        assertTrue(AdnTestHost.idleUntil(() -> server.getAnalytics().size() == 1));
        JSONObject withheld = new JSONArray(server.getAnalytics().get(0)).getJSONObject(0);
        for (String field : new String[]{"osVersion", "model", "manufacturer", "locale", "connectivity"}) {
            assertFalse(field, withheld.has(field));
        }

        AdnSdk.setHasUserConsent(true);
        failOneLoad(AdnAdPlacement.INTERSTITIAL);
        // Each load sends its own batch, so the event made with consent is the first entry of the
        // second batch.
        assertTrue(AdnTestHost.idleUntil(() -> server.getAnalytics().size() == 2));
        JSONObject sent = new JSONArray(server.getAnalytics().get(1)).getJSONObject(0);
        assertEquals("robolectric", sent.getString("model"));
        assertTrue(sent.has("osVersion") && sent.has("locale") && sent.has("connectivity"));
    }

    /**
     * An SdkInitializer that reports it never started; its other calls do nothing.
     */
    private static final class NeverInitialized implements SdkInitializer {
        @Override public void initialize(Context context, AdnMediationType mediationType, AdnInitializationCallback callback) { }
        @Override public boolean isInitialized() { return false; }
        /**
         * Seen from Java, a Kotlin suspend function takes a Continuation. Returning a value here
         * instead of the suspended marker completes the call at once with NOT_INITIALIZED.
         */
        @Override public Object awaitInitializationComplete(Continuation<? super AdnInitializationStatus> continuation) {
            return AdnInitializationStatus.NOT_INITIALIZED;
        }
        @Override public void subscribeOnSdkInitialized(OnSdkInitializedListener listener) { }
    }
}
