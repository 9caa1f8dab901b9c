package io.voodoo.adn.sdk.open;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adn.server.AdnLocalServer;

/** The host app's part in the io.voodoo.adn tests: server, SDK start, main-looper time, ad activities. */
public final class AdnTestHost {
    public static final String ANALYTICS_PROPERTY = "adn.analytics.url";

    private AdnTestHost() {
    }

    /** A stand-in server the SDK's analytics point at. */
    public static AdnLocalServer startServer() throws IOException {
        AdnLocalServer server = new AdnLocalServer();
        System.setProperty(ANALYTICS_PROPERTY, server.getAnalyticsUrl());
        return server;
    }

    public static void stopServer(AdnLocalServer server) {
        server.close();
        System.clearProperty(ANALYTICS_PROPERTY);
    }

    /** Initializes the SDK (once per process, as in an app) with consent given. */
    public static void initialize() {
        AdnSdk.setHasUserConsent(true);
        AdnSdk.setIsAgeRestrictedUser(false);
        AdnSdk.initialize(RuntimeEnvironment.getApplication(), AdnMediationType.MAX_ADS, status -> { });
    }

    /** Runs the main looper for n steps of 100 ms of its clock, letting background work go on between them. */
    public static void tick(int steps) {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(15);
        }
    }

    /** Ticks until the condition holds (true) or maxSteps ran out (false). */
    public static boolean waitFor(BooleanSupplier condition, int maxSteps) {
        for (int i = 0; i < maxSteps; i++) {
            if (condition.getAsBoolean()) return true;
            tick(1);
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper without moving its clock until the condition holds (real time, at most 10 s). */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** The host app's screen, with an AppCompat theme as the SDK's views need. */
    public static Activity host() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        return controller.setup().get();
    }

    /** Pages the SDK opened outside the app (click-throughs, privacy), as recorded since the last call. */
    public static List<String> openedPages() {
        List<String> pages = new ArrayList<>();
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) pages.add(String.valueOf(intent.getData()));
        }
        return pages;
    }

    /** Creates the ad activity the host was asked to start (Robolectric only records the Intent). */
    public static Activity openStarted(Activity host) {
        return startedScreen(host).get();
    }

    /** As openStarted, with the controller that can recreate the screen. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> startedScreen(Activity host) {
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = Shadows.shadowOf(host).getNextStartedActivity();
        }
        if (intent == null) throw new AssertionError("no activity was started");
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static View findByTag(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Clicks a countdown button's zone once its countdown allows it. */
    public static void clickWhenReady(Activity activity, String tag, int maxSteps) {
        View zone = findByTag(activity, tag + "clickZone");
        if (zone == null) throw new AssertionError("no " + tag + " button");
        if (!waitFor(zone::isClickable, maxSteps)) throw new AssertionError(tag + " never became clickable");
        zone.performClick();
    }

    public static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the page's script does to reach the native side: a navigation its web view client intercepts. */
    public static void navigate(WebView webView, String url) {
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    public static byte[] resource(String name) throws IOException {
        try (InputStream in = AdnTestHost.class.getResourceAsStream("/adn/" + name)) {
            return in.readAllBytes();
        }
    }

    /** A bid payload: the markup and, when not null, its type and feature flags. */
    public static String bidPayload(String adm, String type, JSONObject featureFlags) throws JSONException {
        JSONObject payload = new JSONObject().put("adm", adm);
        if (type != null) payload.put("type", type);
        if (featureFlags != null) payload.put("ff", featureFlags);
        return payload.toString();
    }

    /** An InLine VAST with one linear creative (the given media files) and a static image end card. */
    public static String inlineVast(String base, String mediaFiles, String imageUrl) {
        return "<VAST version=\"3.0\"><Ad id=\"1\"><InLine>"
                + "<Impression><![CDATA[" + base + "/t/impression?cb=[CACHEBUSTING]]]></Impression>"
                + "<Error>" + base + "/t/error?code=[ERRORCODE]</Error>"
                + "<Creatives><Creative><Linear><Duration>00:00:03</Duration><TrackingEvents>"
                + "<Tracking event=\"firstQuartile\">" + base + "/t/firstQuartile</Tracking>"
                + "<Tracking event=\"midpoint\">" + base + "/t/midpoint?ph=[CONTENTPLAYHEAD]</Tracking>"
                + "<Tracking event=\"complete\">" + base + "/t/complete?asset=[ASSETURI]</Tracking>"
                + "<Tracking event=\"skip\">" + base + "/t/skip</Tracking>"
                + "<Tracking event=\"closeLinear\">" + base + "/t/close</Tracking>"
                + "</TrackingEvents><VideoClicks><ClickThrough>https://advertiser.example/</ClickThrough>"
                + "<ClickTracking>" + base + "/t/click</ClickTracking></VideoClicks>"
                + "<MediaFiles>" + mediaFiles + "</MediaFiles></Linear></Creative>"
                + "<Creative><CompanionAds><Companion width=\"320\" height=\"480\">"
                + "<StaticResource creativeType=\"image/png\"><![CDATA[" + imageUrl + "]]></StaticResource>"
                + "<CompanionClickThrough>https://advertiser.example/card</CompanionClickThrough>"
                + "<TrackingEvents><Tracking event=\"creativeView\">" + base + "/t/creativeView</Tracking></TrackingEvents>"
                + "</Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>";
    }

    public static String mediaFile(String url, String type, int width, int height) {
        return "<MediaFile delivery=\"progressive\" type=\"" + type + "\" width=\"" + width + "\" height=\"" + height
                + "\" bitrate=\"400\"><![CDATA[" + url + "]]></MediaFile>";
    }

    /** Records the listener calls of one ad, by name. */
    public static final class Recorder implements AdnFullscreenAdListener {
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

        @Override public void onAdLoaded(AdnFullscreenAd ad) { calls.add("loaded"); }
        @Override public void onAdLoadFailed(AdnAdError error) { calls.add("loadFailed:" + error); }
        @Override public void onAdShowFailed(AdnAdError error) { calls.add("showFailed:" + error); }
        @Override public void onAdImpression() { calls.add("impression"); }
        @Override public void onAdClicked() { calls.add("clicked"); }
        @Override public void onAdExpired() { calls.add("expired"); }
        @Override public void onAdShown() { calls.add("shown"); }
        @Override public void onAdClosed() { calls.add("closed"); }
        @Override public void onAdRewarded() { calls.add("rewarded"); }

        public boolean has(String call) {
            return calls.contains(call);
        }

        public List<String> snapshot() {
            synchronized (calls) {
                return new ArrayList<>(calls);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
