/*
 * Plays one ad scenario after another through MibeFen's add* methods and prints what the publisher
 * listener, the AHListener and the AdQualityServer each receive. For each network, run builds an
 * ad whose markup links to one landing URL. It registers the ad with a printing publisher proxy
 * and a printing AHListener, then replays the network's load and show callbacks, either on the
 * listener MibeFen returns or on the listener the ad itself now holds. watch wraps each scenario:
 * it notes how many requests the server already had, runs the scenario, settles, and lists the
 * report_type of each new non-empty /report request. A settle call between load and show lets work
 * posted to the main looper on load run before the show callback arrives.
 */
package example;

import android.content.Context;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.adapters.ironsource.IronSourceAdapter;
import com.ironsource.mediationsdk.AdapterRepository;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.sdk.IronSourceAdInstance;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd;
import com.unity3d.services.banners.BannerView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import adquality.server.AdQualityServer;

/**
 * The host's part of watching the ads of LevelPlay and of the networks that are their own mediators: each ad goes to
 * MibeFen.add* with the publisher's listener, the host installs what comes back, and plays the SDK's load and show.
 */
public final class WatchNetworkMediatorsExample {
    /**
     * Each per-network loop plays the same ad twice, once linking to each of these URLs, so the
     * two runs differ only in the landing link.
     */
    private static final String BLOCKED = "https://bad-ad-example.com/landing";
    private static final String CLEAN = "https://good-ad-example.com/landing";

    /**
     * A scenario body that may throw checked exceptions, which Runnable cannot, so the lambdas can
     * call settle (InterruptedException) and the JSON-building SDK code directly.
     */
    private interface Play {
        void run() throws Exception;
    }

    private WatchNetworkMediatorsExample() {
    }

    public static void run(AdQualityServer server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One adapter instance serves every LevelPlay run: it goes into AdapterRepository's
        // provider map under "IronSource", and the reference kept here lets each iteration add its
        // own ad instance to it.
        IronSourceAdapter ironSource = new IronSourceAdapter();
        AdapterRepository.getInstance().mProviderAdapters.put("IronSource", ironSource);
        for (String url : new String[]{BLOCKED, CLEAN}) {
            // The instance id follows the URL: BLOCKED gives "rv-blocked" and CLEAN gives
            // "rv-clean".
            String instance = url.equals(BLOCKED) ? "rv-blocked" : "rv-clean";
            // The key joins "IronSource_" and the instance id, e.g. "IronSource_rv-blocked", and
            // the entry is added before watch runs the scenario, so it is in place when the
            // callbacks start.
            ironSource.mDemandSourceToRvAd.put("IronSource_" + instance, new IronSourceAdInstance(instance, json(url)));
            watch(server, "LevelPlay rewarded (ironSource) with " + url, () -> {
                // The impression data carries the same instance id as the map entry above, and
                // this one AdInfo is passed to every callback of the run.
                AdInfo info = new AdInfo(new ImpressionData("auction", "ironSource", "ironSource", instance,
                        "rewarded_video", "BID", 0.5));
                // The scenario drives the returned listener, not the publisher proxy, just as a
                // host would install the returned one in place of its own.
                LevelPlayRewardedVideoListener listener = MibeFen.addRewardedAd(AdSdk.IRONSOURCE,
                        new IronsourceRewardedAd(instance), publisher(LevelPlayRewardedVideoListener.class),
                        ahListener());
                // Load first, then a settle, then opened and rewarded as the show; the reward is 5
                // "coins" on placement "lp-rewarded".
                listener.onAdAvailable(info);
                settle();
                listener.onAdOpened(info);
                listener.onAdRewarded(new Placement("lp-rewarded", "coins", 5), info);
            });
        }
        for (String url : new String[]{BLOCKED, CLEAN}) {
            watch(server, "Meta interstitial with " + url, () -> {
                // The Meta ad object takes the JSON creative; the returned listener hears
                // onAdLoaded and, after settling, onInterstitialDisplayed.
                InterstitialAd ad = new InterstitialAd("meta-interstitial", json(url));
                InterstitialAdListener listener = MibeFen.addInterstitial(AdSdk.FACEBOOK, ad,
                        publisher(InterstitialAdListener.class), ahListener());
                listener.onAdLoaded(ad);
                settle();
                listener.onInterstitialDisplayed(ad);
            });
        }
        for (String url : new String[]{BLOCKED, CLEAN}) {
            watch(server, "Mintegral rewarded with " + url, () -> {
                MBBidRewardVideoHandler ad = new MBBidRewardVideoHandler("mintegral-rewarded", json(url));
                // No publisher listener is given and the return value is dropped; the callbacks go
                // through ad.getRewardVideoListener(), which reaches whatever listener the handler
                // holds after addRewardedAd.
                MibeFen.addRewardedAd(AdSdk.MINTEGRAL, ad, null, ahListener());
                // Load and show both use the same MBridgeIds pair of placement and unit id.
                ad.getRewardVideoListener().onVideoLoadSuccess(new MBridgeIds("placement", "mintegral-rewarded"));
                settle();
                ad.getRewardVideoListener().onAdShow(new MBridgeIds("placement", "mintegral-rewarded"));
            });
        }
        for (String url : new String[]{BLOCKED, CLEAN}) {
            watch(server, "InMobi interstitial with " + url, () -> {
                // InMobi takes the plain HTML from html rather than the JSON wrapper; the
                // placement id is 1001 and the second argument is null.
                InMobiInterstitial ad = new InMobiInterstitial(1001L, null, html(url));
                // The publisher side overrides only onAdDisplayed, so that is the only callback
                // here that prints a "publisher heard" line.
                MibeFen.addInterstitial(AdSdk.INMOBI, ad, new InterstitialAdEventListener() {
                    @Override
                    public void onAdDisplayed(InMobiInterstitial shown, AdMetaInfo info) {
                        System.out.println("  publisher heard onAdDisplayed");
                    }
                }, ahListener());
                // As with Mintegral, the callbacks reach the ad through ad.getListener() after
                // registration, not through anything returned.
                ad.getListener().onAdLoadSucceeded(ad, new AdMetaInfo("inmobi-creative", null));
                settle();
                ad.getListener().onAdDisplayed(ad, new AdMetaInfo("inmobi-creative", null));
            });
        }
        for (String url : new String[]{BLOCKED, CLEAN}) {
            watch(server, "AdColony banner with " + url, () -> {
                // AdColony registers by zone id, before any view exists; the banner is built
                // afterwards, given HTML markup in its adMarkup field, and handed to the returned
                // listener. There is no settle inside, but watch still settles afterwards.
                AdColonyAdViewListener listener = MibeFen.addBannerView(AdSdk.ADCOLONY, "adcolony-zone",
                        new AdColonyAdViewListener() {
                            @Override
                            public void onRequestFilled(AdColonyAdView ad) {
                                System.out.println("  publisher heard onRequestFilled");
                            }
                        }, ahListener());
                AdColonyAdView banner = new AdColonyAdView(context, "adcolony-zone");
                banner.adMarkup = html(url);
                listener.onRequestFilled(banner);
            });
        }
        // Played once with no URL: the ad is known only by its placement id, so no creative markup
        // is passed in this scenario.
        watch(server, "FairBid interstitial (its placement id)", () -> {
            InterstitialListener listener = MibeFen.addInterstitial(AdSdk.FYBER, "fairbid-placement",
                    publisher(InterstitialListener.class), ahListener());
            listener.onAvailable("fairbid-placement");
            settle();
            // Fully qualified because ironSource's ImpressionData is already imported under the
            // short name.
            listener.onShow("fairbid-placement", new com.fyber.fairbid.ads.ImpressionData("fyber"));
        });
        for (String url : new String[]{BLOCKED, CLEAN}) {
            watch(server, "Pangle interstitial with " + url, () -> {
                // No load callback is replayed for Pangle: after settling, the scenario goes
                // straight to onAdShowed on the ad's own interaction listener.
                PAGInterstitialAd ad = new PAGInterstitialAd(json(url));
                MibeFen.addInterstitial(AdSdk.PANGLE, ad, publisher(PAGInterstitialAdInteractionListener.class),
                        ahListener());
                settle();
                ad.getAdInteractionListener().onAdShowed();
            });
        }
        for (String url : new String[]{BLOCKED, CLEAN}) {
            watch(server, "myTarget interstitial with " + url, () -> {
                // Fully qualified because com.facebook.ads.InterstitialAd holds the short name.
                com.my.target.ads.InterstitialAd ad = new com.my.target.ads.InterstitialAd("mytarget-slot", json(url));
                com.my.target.ads.InterstitialAd.InterstitialAdListener listener = MibeFen.addInterstitial(AdSdk.MYTARGET,
                        ad, publisher(com.my.target.ads.InterstitialAd.InterstitialAdListener.class), ahListener());
                listener.onLoad(ad);
                settle();
                listener.onDisplay(ad);
            });
        }
        // Played once, with a banner that has no markup; only onBannerLoaded is replayed, on the
        // banner's own listener.
        watch(server, "Unity Ads banner", () -> {
            BannerView banner = new BannerView(context, "unity-banner");
            MibeFen.addBannerView(AdSdk.UNITY, banner, publisher(BannerView.IListener.class), ahListener());
            banner.getListener().onBannerLoaded(banner);
        });
    }

    /** Plays one ad, waits for the SDK's verdicts and reports, and prints the report types the server got. */
    private static void watch(AdQualityServer server, String name, Play play) throws Exception {
        System.out.println(name + ":");
        // Counting first lets subList below keep only this scenario's requests, e.g. 4 before and
        // 7 after selects indexes 4 to 6.
        int from = server.getRequests().size();
        play.run();
        // The settle after play lets reports caused by the last callback reach the server before
        // they are counted.
        settle();
        List<String> types = new ArrayList<>();
        List<AdQualityServer.Request> requests = server.getRequests();
        for (AdQualityServer.Request request : requests.subList(from, requests.size())) {
            // Only non-empty bodies on paths ending in "/report" are parsed; optString gives ""
            // when a body has no report_type.
            if (request.path.endsWith("/report") && !request.body.isEmpty()) {
                types.add(new JSONObject(request.body).optString("report_type"));
            }
        }
        System.out.println("  server got reports " + types);
    }

    /** Runs the main looper for a while, so that the SDK's callbacks and reports come. */
    private static void settle() throws InterruptedException {
        // A fixed 1500 ms window, not "until idle": each pass runs due main-looper work, then
        // sleeps 10 ms so work posted from other threads can run on a later pass. Every settle
        // call therefore costs at least 1.5 s.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String json(String url) {
        // Every creative shares the id "creative-1", so the blocked and clean runs differ only in
        // the anchor's href.
        return "{\"id\":\"creative-1\",\"html\":\"<a href='" + url + "'>ad</a>\"}";
    }

    private static String html(String url) {
        // The same anchor as a full HTML document, for the ads that take raw markup (InMobi and
        // AdColony here).
        return "<html><a href=\"" + url + "\">ad</a></html>";
    }

    /** The publisher's listener: prints each callback it hears. */
    @SuppressWarnings("unchecked")
    private static <T> T publisher(Class<T> type) {
        // A dynamic proxy implementing only the given interface, made with that interface's own
        // class loader.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // The Object methods are answered by identity, so the proxy can be compared or kept in
            // hash-based collections; otherwise null would come back for a boolean or int result,
            // and Proxy throws NullPointerException when unboxing it.
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "publisher's " + type.getSimpleName();
                default:
                    System.out.println("  publisher heard " + method.getName());
                    // Every other method returns null, so the proxy suits void callbacks only; an
                    // interface method returning a primitive would throw NullPointerException.
                    return null;
            }
        });
    }

    /**
     * A fresh AHListener per scenario, which prints the SDK's verdicts next to the publisher's
     * lines.
     */
    private static AHListener ahListener() {
        return new AHListener() {
            @Override
            public void onAdVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId) {
                System.out.println("  AHListener: verified (" + adNetwork + ")");
            }

            @Override
            public void onAdNotVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId,
                                        DirectMediationAdNotVerifyReason reason) {
                System.out.println("  AHListener: not verified (" + adNetwork + "): " + reason);
            }

            @Override
            public void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adNetwork, String creativeId, String adUnitId,
                                     Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons) {
                // An ad analysed with no block reasons prints nothing here, and reportReasons is
                // never printed.
                if (!blockReasons.isEmpty()) {
                    System.out.println("  AHListener: blocked (" + adNetwork + ") for " + blockReasons);
                }
            }
        };
    }
}
