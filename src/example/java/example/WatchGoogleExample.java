/*
 * Watches ads loaded through Google's SDK and Prebid for each of two landing URLs. Each URL gets
 * three ads: an AdMob interstitial loaded with the callback addInterstitial returns, a GAM
 * AdManagerAdView and a Prebid BannerView registered with addBannerView. Afterwards a single GAM
 * banner follows, whose served markup carries the auction id of a Nimbus bid that an InAppBidding
 * object hands out. Every ad gets a fresh Verdicts and a request count taken beforehand. The run
 * then waits in await for the verdict (and for a report once something is blocked), prints through
 * print, and unregisters the ad before the next one starts.
 */
package example;

import android.content.Context;
import android.webkit.WebView;

import com.adsbynimbus.request.NimbusResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.api.rendering.BannerView;
import org.prebid.mobile.api.rendering.listeners.BannerViewListener;
import org.prebid.mobile.eventhandlers.GamBannerEventHandler;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import adquality.server.AdQualityServer;

/**
 * The host's part of watching ads loaded through AdMob and Google Ad Manager, once with a creative of a blocked
 * domain and once with a clean one, and a GAM banner whose line item is a Nimbus bid: it plays Google's SDK through
 * its stand-ins and prints what the SDK told the host, what the publisher's listener heard and what reports the
 * server got.
 */
public class WatchGoogleExample {
    /**
     * Used by served() both as the adapter class of the response and as its single adapter entry.
     */
    private static final String GOOGLE = "com.google.ads.mediation.admob.AdMobAdapter";
    private static final String BLOCKED = "https://bad-ad-example.com/landing";
    private static final String CLEAN = "https://good-ad-example.com/landing";

    /** What the SDK told the host of the watched ad. */
    private static final class Verdicts implements AHListener {
        /**
         * A synchronized list, because callbacks may add to it while await and print read it on
         * the running thread.
         */
        final List<String> heard = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onAdVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId) {
            heard.add("verified (" + adNetwork + ")");
        }

        @Override
        public void onAdNotVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId,
                                    DirectMediationAdNotVerifyReason reason) {
            heard.add("not verified " + reason + " (" + adNetwork + ")");
        }

        @Override
        public void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adNetwork, String creativeId, String adUnitId,
                                 Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons) {
            // An empty block set prints "analyzed"; anything else prints "blocked [...]", and
            // await looks for exactly that word.
            heard.add((blockReasons.isEmpty() ? "analyzed" : "blocked " + blockReasons) + " (" + adNetwork + ")");
        }
    }

    public static void run(AdQualityServer server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String url : new String[]{BLOCKED, CLEAN}) {
            // AdMob interstitial with Google's own creative: the host loads with the callback add* gave.
            Verdicts verdicts = new Verdicts();
            List<String> publisher = Collections.synchronizedList(new ArrayList<>());
            // Requests counted before this ad, so its printed reports exclude every earlier ad's.
            int before = server.getRequests().size();
            InterstitialAd ad = new InterstitialAd("admob-interstitial", served(), null, markup(url), new WebView(context));
            // The callback that addInterstitial returns, not the publisher's own, is given to
            // load; the publisher's callback is reached only through MibeFen's.
            InterstitialAd.load(ad, MibeFen.addInterstitial(AdSdk.ADMOB, ad, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd loaded) {
                    publisher.add("loaded");
                    // The content callback is set inside onAdLoaded, so "shown" can only be
                    // recorded after a load the publisher heard about.
                    loaded.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            publisher.add("shown");
                        }
                    });
                }
            }, verdicts));
            await(server, before, verdicts);
            // Shown after the wait, whatever the verdict, so the publisher list shows whether the
            // full-screen callback fired.
            ad.show(null);
            print("AdMob interstitial, " + url, verdicts, publisher, server, before);
            MibeFen.removeInterstitial(ad);

            // GAM banner with GAM's own creative: the wrapper puts its listener on the view itself.
            verdicts = new Verdicts();
            List<String> banner = Collections.synchronizedList(new ArrayList<>());
            before = server.getRequests().size();
            AdManagerAdView view = new AdManagerAdView(context);
            view.setAdUnitId("gam-banner");
            // The publisher's listener must be on the view before addBannerView reads it back with
            // getAdListener.
            view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    banner.add("loaded");
                }
            });
            // Registration precedes loadAd, so the load's events pass through the wrapped
            // listener.
            MibeFen.addBannerView(AdSdk.GAM, view, view.getAdListener(), verdicts);
            view.loadAd(served(), null, markup(url), new WebView(context));
            await(server, before, verdicts);
            print("GAM banner, " + url, verdicts, banner, server, before);
            MibeFen.removeBannerView(view);

            // A banner of Prebid's own ad unit (Prebid as the mediator), its bid's creative winning.
            verdicts = new Verdicts();
            List<String> prebid = Collections.synchronizedList(new ArrayList<>());
            before = server.getRequests().size();
            // The banner's bid comes from prebidBid, whose adm is this URL's markup, and a GAM
            // event handler for "gam-unit".
            BannerView prebidBanner = new BannerView(prebidBid(markup(url)), new WebView(context),
                    new org.prebid.mobile.AdSize(320, 50), new GamBannerEventHandler("gam-unit", null));
            BannerViewListener prebidListener = new BannerViewListener() {
                @Override
                public void onAdLoaded(BannerView loaded) {
                    prebid.add("loaded");
                }

                @Override
                public void onAdDisplayed(BannerView shown) {
                    prebid.add("displayed");
                }

                @Override
                public void onAdFailed(BannerView failed, org.prebid.mobile.api.exceptions.AdException exception) {
                }

                @Override
                public void onAdClicked(BannerView clicked) {
                }

                @Override
                public void onAdClosed(BannerView closed) {
                }
            };
            prebidBanner.setBannerListener(prebidListener);
            // The same listener is set on the banner and given to MibeFen, so both the publisher's
            // events and the verdict are recorded for this banner.
            MibeFen.addBannerView(AdSdk.PREBID, prebidBanner, prebidListener, verdicts);
            prebidBanner.loadAd();
            await(server, before, verdicts);
            print("Prebid banner, " + url, verdicts, prebid, server, before);
            MibeFen.removeBannerView(prebidBanner);
        }

        // A GAM banner whose line item is the host's Nimbus bid (in-app bidding): the bid's creative is checked.
        String auctionId = "0b9f7ac1-5d0e-4c64-9a4e-3a5b7c1d2e3f";
        // The bid's creative is the markup of the blocked URL, while GAM itself serves only a
        // script tag.
        NimbusResponse nimbus = new NimbusResponse(new com.adsbynimbus.openrtb.response.BidResponse("static",
                auctionId, markup(BLOCKED), "nimbus-creative", "nimbus"));
        // Hands out only the Nimbus response; the Amazon and Prebid lookups return null for every
        // format and unit.
        InAppBidding bids = new InAppBidding() {
            @Override
            public Object getAmazonObject(AdFormat adFormat, String mediationAdUnitId) {
                return null;
            }

            @Override
            public Object getNimbusObject(AdFormat adFormat, String mediationAdUnitId) {
                return nimbus;
            }

            @Override
            public Object getPrebidObject(AdFormat adFormat, String mediationAdUnitId) {
                return null;
            }
        };
        Verdicts verdicts = new Verdicts();
        int before = server.getRequests().size();
        AdManagerAdView view = new AdManagerAdView(context);
        view.setAdUnitId("gam-nimbus-banner");
        // No publisher listener here; the extra argument gives MibeFen the bids it looks up for
        // this banner.
        MibeFen.addBannerView(AdSdk.GAM, view, null, verdicts, bids);
        view.loadAd(served(), null, "<script src=\"https://ads.nimbus.example/render?na_id=" + auctionId
                + "\"></script>", new WebView(context));
        await(server, before, verdicts);
        // An empty publisher list, since this banner has no publisher listener.
        print("GAM banner of a Nimbus bid, " + BLOCKED, verdicts, Collections.emptyList(), server, before);
        MibeFen.removeBannerView(view);
    }

    private static ResponseInfo served() {
        // A response naming the AdMob adapter class, with one adapter entry of that class.
        return new ResponseInfo(GOOGLE, Collections.singletonList(new AdapterResponseInfo(GOOGLE, null, null)));
    }

    /** A winning Prebid bid response whose creative is that markup. */
    private static BidResponse prebidBid(String adm) throws JSONException {
        // Targeting keys go under ext.prebid.targeting of the bid; the bid's crid and its adm
        // markup are the creative.
        JSONObject targeting = new JSONObject().put("hb_pb", "1.00").put("hb_bidder", "appnexus")
                .put("hb_cache_id", "cache-1");
        JSONObject bid = new JSONObject().put("impid", "imp-1").put("crid", "prebid-creative").put("adm", adm)
                .put("ext", new JSONObject().put("prebid", new JSONObject().put("targeting", targeting)));
        // Wraps the bid as seatbid[0].bid[0] of the response JSON, e.g.
        // {"seatbid":[{"bid":[{...,"crid":"prebid-creative"}]}]}.
        return new BidResponse(new JSONObject().put("seatbid", new JSONArray()
                .put(new JSONObject().put("bid", new JSONArray().put(bid)))).toString());
    }

    private static String markup(String url) {
        return "<html><body><a href=\"" + url + "\">Play now</a></body></html>";
    }

    /** Runs the main looper until the SDK told its verdict (and sent the report of a block), at most 10 s. */
    private static void await(AdQualityServer server, int before, Verdicts verdicts) throws Exception {
        // Done once a verdict is in and either nothing was blocked or a report arrived after
        // before. ["analyzed (ADMOB)"] ends at once; ["blocked [...] (GAM)"] waits for a /report.
        BooleanSupplier done = () -> !verdicts.heard.isEmpty()
                && (!verdicts.heard.toString().contains("blocked") || !reportTypes(server, before).isEmpty());
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more pass after the loop, so tasks posted alongside the last verdict run before
        // print.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> reportTypes(AdQualityServer server, int before) {
        List<String> types = new ArrayList<>();
        List<AdQualityServer.Request> requests = server.getRequests();
        for (AdQualityServer.Request request : requests.subList(before, requests.size())) {
            try {
                // Unlike the direct-mediation example, an empty or non-JSON body is listed as
                // "unreadable", since JSONObject throws on either.
                if (request.path.endsWith("/report")) {
                    types.add(new JSONObject(request.body).optString("report_type"));
                }
            } catch (JSONException e) {
                types.add("unreadable");
            }
        }
        return types;
    }

    private static void print(String title, Verdicts verdicts, List<String> publisher, AdQualityServer server,
                              int before) {
        System.out.println(title + ": SDK told the host " + verdicts.heard + "; publisher heard " + publisher
                + "; server got reports " + reportTypes(server, before));
    }
}
