/*
 * Runs two passes, one per host, and each pass has two steps. First, a Chartboost rewarded ad that
 * won an XMediator waterfall goes through the direct-mediation manager's verifyAd; the run waits
 * until the listener has heard something and the matching report has reached the server, shows the
 * ad only if no incident came, then destroys it. Second, a GAM native ad is registered with an
 * AHListener, awaited the same way and removed. A request count taken before each step lets
 * reportTypes see only the reports that step caused, while await pumps the Robolectric main looper
 * so posted callbacks run.
 */
package example;

import android.net.Uri;

import com.chartboost.sdk.ads.Rewarded;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mibefen.sdk.adapter.AdQualityAdapterManager;
import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import adquality.server.AdQualityServer;

/**
 * The host's part of watching ads without a mediator of MibeFen's: an XMediator waterfall (a direct mediation) has the
 * Chartboost rewarded video it loaded verified, and a GAM native ad is handed to MibeFen; each once with a creative
 * from a blocked domain and once with a clean one.
 */
public class WatchDirectMediationExample {
    public static void run(AdQualityServer server) throws Exception {
        // One manager serves both passes; verifyAd, onAdDisplayed and destroyAd all go through it
        // for the same ad object.
        AdQualityAdapterManager manager = MibeFen.useAsDirectMediation();
        for (String host : new String[]{"bad-ad-example.com", "good-ad-example.com"}) {
            String url = "https://" + host + "/landing";
            // Requests counted before this pass; reportTypes skips them, so a report from the
            // previous pass cannot satisfy this pass's wait.
            int seen = server.getRequests().size();
            // A copy-on-write list lets the wait lambda read the list while listener callbacks add
            // to it.
            List<String> heard = new CopyOnWriteArrayList<>();
            AdQualityListener listener = new AdQualityListener() {
                @Override
                public void onAdIncident(Object ad, AdFormat adFormat, String mediationAdId, int mediationId,
                                         String mediationName, String mediationCreativeId,
                                         AdBlockReason[] doNotRenderReasons, AdBlockReason[] doNotDisplayReasons,
                                         long analysisDuration) {
                    // Only the do-not-render reasons are recorded; the do-not-display reasons
                    // passed alongside are dropped from the printout.
                    heard.add("onAdIncident(doNotRender " + Arrays.toString(doNotRenderReasons) + ")");
                }

                @Override
                public void onAdIncidentOnDisplay(Object ad, AdFormat adFormat, String mediationAdId, int mediationId,
                                                  String mediationName, String mediationCreativeId,
                                                  AdBlockReason[] doNotRenderReasons,
                                                  AdBlockReason[] doNotDisplayReasons, long analysisDuration) {
                    heard.add("onAdIncidentOnDisplay(" + Arrays.toString(doNotDisplayReasons) + ")");
                }

                @Override
                public void onAdNotVerified(Object ad, AdFormat adFormat, DirectMediationAdNotVerifyReason reason,
                                            int mediationId, String mediationName, long waited) {
                    heard.add("onAdNotVerified(" + reason + ")");
                }

                @Override
                public void onAdVerified(Object ad, AdFormat adFormat, int mediationId, String mediationName,
                                         long waited) {
                    heard.add("onAdVerified(" + mediationName + ")");
                }
            };
            // The waterfall's winner: Chartboost's rewarded ad, holding its VAST document.
            Rewarded ad = new Rewarded("cb-location", "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><Creatives><Creative>"
                    + "<Linear><MediaFiles><MediaFile type=\"video/mp4\"><![CDATA[" + url + "/video.mp4]]></MediaFile>"
                    + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>", null);
            VerificationStatus status = manager.verifyAd(AdSdk.XMEDIATOR, AdFormat.REWARDED, ad, null,
                    AdSdk.CHARTBOOST, "xmediator-unit", "cb-location", null, null, null, listener, null);
            // The first callback picks which report ends the wait. If heard starts with
            // "onAdIncident(doNotRender [...])", the wait needs a "block" report; if it starts
            // with "onAdVerified(...)" or "onAdNotVerified(...)", it needs "ad_response". After 10
            // s the run goes on either way.
            await(() -> !heard.isEmpty() && reportTypes(server, seen)
                    .contains(heard.get(0).startsWith("onAdIncident") ? "block" : "ad_response"));
            // False as soon as any incident was heard; an onAdNotVerified alone still counts as
            // shown.
            boolean shows = heard.stream().noneMatch(call -> call.startsWith("onAdIncident"));
            if (shows) {
                // Display is reported only for an ad the host actually shows, so
                // onAdIncidentOnDisplay can only arrive through this call.
                manager.onAdDisplayed(ad, null, AdSdk.CHARTBOOST, "xmediator-unit", "cb-location", null, null, null,
                        listener);
            }
            // Runs in both branches, so a blocked ad the host never showed is released too.
            manager.destroyAd(ad);
            // Reports are listed again after the display step, so a report sent by onAdDisplayed
            // can appear here beyond the one awaited.
            System.out.println("XMediator rewarded from Chartboost, creative on " + host + ": " + status + ", the host's "
                    + "listener heard " + heard + ", the host shows it: " + shows + "; server got " + reportTypes(server, seen));

            // A fresh count, so the rewarded ad's reports are not taken for the native ad's.
            int nativeSeen = server.getRequests().size();
            List<String> told = new CopyOnWriteArrayList<>();
            AHListener ahListener = new AHListener() {
                @Override
                public void onAdVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId) {
                    told.add("onAdVerified(" + adNetwork + ")");
                }

                @Override
                public void onAdNotVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId,
                                            DirectMediationAdNotVerifyReason reason) {
                    told.add("onAdNotVerified(" + reason + ")");
                }

                @Override
                public void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adNetwork, String creativeId,
                                         String adUnitId, Set<AdBlockReason> blockReasons,
                                         Set<AdBlockReason> reportReasons) {
                    told.add("onAdAnalyzed(blocked " + blockReasons + ")");
                }
            };
            // The native ad GAM's loader gave the app, with its icon on the host.
            NativeAd nativeAd = new NativeAd("Headline", "Body", "Install", "Advertiser", "Google Play", "Free", 4.5,
                    new NativeAd.Image(Uri.parse(url + "/icon.png")), Collections.emptyList());
            // Registering the native ad starts its analysis; the verdict comes back only through
            // ahListener.
            MibeFen.addNativeAd(AdSdk.GAM, nativeAd, null, ahListener);
            // Waits for the analysis, then for "ad_response" if onAdVerified(GAM) was told,
            // otherwise for "block".
            await(() -> told.stream().anyMatch(call -> call.startsWith("onAdAnalyzed"))
                    && reportTypes(server, nativeSeen).contains(told.contains("onAdVerified(GAM)") ? "ad_response" : "block"));
            // Unregisters the native ad before the next pass adds another one from the other host.
            MibeFen.removeNativeAd(nativeAd);
            System.out.println("GAM native ad, icon on " + host + ": the AHListener heard " + told + "; server got "
                    + reportTypes(server, nativeSeen));
        }
    }

    /** The report types of the reports the server got after the first seen requests. */
    private static List<String> reportTypes(AdQualityServer server, int seen) {
        List<String> types = new ArrayList<>();
        List<AdQualityServer.Request> requests = server.getRequests();
        for (AdQualityServer.Request request : requests.subList(seen, requests.size())) {
            // Skips other paths and empty bodies; a body that is not JSON is listed raw rather
            // than dropped, so it still shows in the printout.
            if (request.path.endsWith("/report") && !request.body.isEmpty()) {
                try {
                    types.add(new JSONObject(request.body).optString("report_type"));
                } catch (JSONException e) {
                    types.add(request.body);
                }
            }
        }
        return types;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A ten-second deadline; on timeout the method returns silently and the caller prints
        // whatever was heard so far.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the paused main looper; without this, callbacks delivered
            // on the main thread would never fire and every wait would time out.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
