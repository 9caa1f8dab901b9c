/*
 * Tests that MibeFen wraps a publisher's LevelPlay listeners so each ad can be checked before or
 * while its callbacks are passed on. Each test registers a host ad holder, a publisher listener
 * and a WatchHost.Recorder through MibeFen.addInterstitial or addRewardedAd, then drives the
 * returned listener as LevelPlay would, with AdInfo built by adInfo. Ad markup is planted
 * beforehand in the adapters held by AdapterRepository's process-wide mProviderAdapters map, and
 * results are read from the Recorder's verified, blocked and networks lists and from the block
 * reports the WatchHost server received. The heard list shows which publisher callbacks got
 * through, and in what order.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ironsource.adapters.ironsource.IronSourceAdapter;
import com.ironsource.adapters.vungle.VungleAdapter;
import com.ironsource.adapters.vungle.interstitial.VungleInterstitialAdapter;
import com.ironsource.mediationsdk.AdapterRepository;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.ironsource.sdk.IronSourceAdInstance;
import com.mibefen.sdk.engine.mediators.ironsource.interstitial.IronsourceInterstitialAd;
import com.mibefen.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adquality.server.AdQualityServer;
import p.haeg.mediation.IronSourceMediationConfig;

/**
 * Watching LevelPlay ads as a host does: the host's holder of the ad and the publisher's LevelPlay listener go to
 * MibeFen.add*, the returned listener is the one LevelPlay calls; the serving network's ad is found in ironSource's
 * adapter of that network (in the registry the config's "lp" section names), keyed by the LevelPlay instance.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayWatchTest {
    /**
     * Markup as JSON whose only link points at WatchHost's blocked or clean URL; an instance built
     * from one decides whether a test expects a block or a verification.
     */
    private static final String BLOCKED_JSON = "{\"html\":\"<a href='" + WatchHost.BLOCKED_URL + "'>x</a>\"}";
    private static final String CLEAN_JSON = "{\"html\":\"<a href='" + WatchHost.CLEAN_URL + "'>x</a>\"}";

    /**
     * Started fresh for each test; block reports are read back from it with WatchHost.reports.
     */
    private AdQualityServer server;
    /**
     * Registered in setUp and filled by the tests, which put ad instances into its demand-source
     * maps under keys of the form "IronSource_" plus the instance id.
     */
    private IronSourceAdapter ironSourceAdapter;
    /**
     * Publisher callbacks append here while await predicates read it, so a concurrent list keeps
     * the two apart.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = WatchHost.start();
        // The networks LevelPlay's setup loaded.
        ironSourceAdapter = new IronSourceAdapter();
        // The registry is keyed by network name; the interstitial test adds its Vungle adapter
        // under "Vungle" the same way.
        AdapterRepository.getInstance().mProviderAdapters.put("IronSource", ironSourceAdapter);
    }

    @After
    public void tearDown() {
        // AdapterRepository is a singleton, so without this clear one test's adapters and planted
        // ads would still be found by the next.
        AdapterRepository.getInstance().mProviderAdapters.clear();
        WatchHost.stop(server);
    }

    /**
     * Fills every ImpressionData field; only network and instanceId vary. For example,
     * adInfo("ironSource", "is-1", "interstitial") pairs with the instance planted under
     * "IronSource_is-1".
     */
    private static AdInfo adInfo(String network, String instanceId, String adUnit) {
        return new AdInfo(new ImpressionData("auction-1", network, network, instanceId, adUnit, "BID", 0.5));
    }

    @Test
    public void interstitialOfTheServingNetworkIsFoundByInstance() throws Exception {
        VungleAdapter vungleAdapter = new VungleAdapter();
        VungleInterstitialAdapter vungleInterstitials = new VungleInterstitialAdapter();
        // The interstitial unit adapter goes under the INTERSTITIAL key of the network adapter's
        // unit map, which is where the lookup for an interstitial descends to.
        vungleAdapter.mAdUnitAdapters.put(IronSource.AD_UNIT.INTERSTITIAL, vungleInterstitials);
        AdapterRepository.getInstance().mProviderAdapters.put("Vungle", vungleAdapter);
        // A clean instance, so the first onAdReady should end in a verification.
        ironSourceAdapter.mDemandSourceToISAd.put("IronSource_is-1", new IronSourceAdInstance("is-1", CLEAN_JSON));
        // Keyed by "lp-int-vungle", the same name given to the second IronsourceInterstitialAd,
        // and holding the blocked link.
        vungleInterstitials.mPlacementToInterstitialAd.put("lp-int-vungle",
                new com.vungle.ads.InterstitialAd("vungle-pl", "<html><a href=\"" + WatchHost.BLOCKED_URL + "\">x</a></html>"));
        // Records only ready, with the network name, and opened, which is enough to see both ads
        // reach the publisher.
        LevelPlayInterstitialListener publisher = new LevelPlayInterstitialListener() {
            @Override public void onAdReady(AdInfo adInfo) { heard.add("ready " + adInfo.getAdNetwork()); }
            @Override public void onAdLoadFailed(IronSourceError error) { }
            @Override public void onAdOpened(AdInfo adInfo) { heard.add("opened"); }
            @Override public void onAdShowSucceeded(AdInfo adInfo) { }
            @Override public void onAdShowFailed(IronSourceError error, AdInfo adInfo) { }
            @Override public void onAdClicked(AdInfo adInfo) { }
            @Override public void onAdClosed(AdInfo adInfo) { }
        };

        WatchHost.Recorder ironSource = new WatchHost.Recorder();
        // The returned listener stands for the one LevelPlay calls; the holder "lp-int-is" and the
        // recorder ironSource are bound to it.
        LevelPlayInterstitialListener sdkListener = MibeFen.addInterstitial(AdSdk.IRONSOURCE,
                new IronsourceInterstitialAd("lp-int-is"), publisher, ironSource);
        sdkListener.onAdReady(adInfo("ironSource", "is-1", "interstitial"));
        // The check runs asynchronously, so the test polls until the recorder has a result.
        assertTrue(WatchHost.await(() -> !ironSource.verified.isEmpty()));
        assertEquals(AdSdk.IRONSOURCE, ironSource.networks.get(0));

        WatchHost.Recorder vungle = new WatchHost.Recorder();
        // A separate registration with its own holder and recorder keeps the Vungle ad's results
        // apart from the first ad's.
        LevelPlayInterstitialListener vungleListener = MibeFen.addInterstitial(AdSdk.IRONSOURCE,
                new IronsourceInterstitialAd("lp-int-vungle"), publisher, vungle);
        // With network "vungle", the ad is found in the Vungle interstitial adapter by placement,
        // and its blocked link fills vungle.blocked.
        vungleListener.onAdReady(adInfo("vungle", "vg-1", "interstitial"));
        assertTrue(WatchHost.await(() -> !vungle.blocked.isEmpty()));
        assertTrue(vungle.networks.contains(AdSdk.VUNGLE));
        // The server receives the report after the block, so it is polled too; an exception from
        // reading it fails the test instead of reading as "not yet".
        assertTrue(WatchHost.await(() -> {
            try {
                return !WatchHost.reports(server, "block").isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        JSONObject report = WatchHost.reports(server, "block").get(0);
        // The report names the serving network and the mediator separately, both in lower case.
        assertEquals("vungle", report.getString("ad_network"));
        assertEquals("ironsource", report.getString("mediator"));
        vungleListener.onAdOpened(adInfo("vungle", "vg-1", "interstitial"));
        // The blocked interstitial still reached the publisher as ready and opened, after the
        // first ad's ready.
        assertEquals(List.of("ready ironSource", "ready vungle", "opened"), heard);
    }

    @Test
    public void rewardOfABlockedAdIsWithheld() throws Exception {
        // Two rewarded instances, rv-1 blocked and rv-2 clean, in the rewarded-video map rather
        // than the interstitial one.
        ironSourceAdapter.mDemandSourceToRvAd.put("IronSource_rv-1", new IronSourceAdInstance("rv-1", BLOCKED_JSON));
        ironSourceAdapter.mDemandSourceToRvAd.put("IronSource_rv-2", new IronSourceAdInstance("rv-2", CLEAN_JSON));
        // One placement is passed to both onAdRewarded calls, so the only difference between the
        // two outcomes is the ad.
        Placement placement = new Placement("lp-rw", "coins", 5);

        // The automatic loads' listener.
        WatchHost.Recorder blocked = new WatchHost.Recorder();
        // Passing a LevelPlayRewardedVideoListener selects the overload for automatic loads, which
        // returns the same listener type.
        LevelPlayRewardedVideoListener sdkListener = MibeFen.addRewardedAd(AdSdk.IRONSOURCE,
                new IronsourceRewardedAd("lp-rw"), new LevelPlayRewardedVideoListener() {
                    @Override public void onAdAvailable(AdInfo adInfo) { heard.add("available"); }
                    @Override public void onAdUnavailable() { }
                    @Override public void onAdOpened(AdInfo adInfo) { heard.add("opened"); }
                    @Override public void onAdShowFailed(IronSourceError error, AdInfo adInfo) { }
                    @Override public void onAdClicked(Placement p, AdInfo adInfo) { }
                    @Override public void onAdRewarded(Placement p, AdInfo adInfo) { heard.add("rewarded"); }
                    @Override public void onAdClosed(AdInfo adInfo) { }
                }, blocked);
        AdInfo blockedInfo = adInfo("ironSource", "rv-1", "rewarded_video");
        sdkListener.onAdAvailable(blockedInfo);
        // The block must be recorded before the show callbacks are sent, because the reward
        // decision depends on it.
        assertTrue(WatchHost.await(() -> !blocked.blocked.isEmpty()));
        sdkListener.onAdOpened(blockedInfo);
        sdkListener.onAdRewarded(placement, blockedInfo);
        // Available and opened still reach the publisher, but onAdRewarded for the blocked ad is
        // withheld.
        assertEquals(List.of("available", "opened"), heard);

        // The manual loads' listener; the mediation's config failed at its first load and is loaded again.
        heard.clear();
        // Clearing the config singleton's adapter field leaves the state that the next
        // registration has to load again.
        IronSourceMediationConfig.getInstance().adapter = null;
        WatchHost.Recorder clean = new WatchHost.Recorder();
        // A manual listener selects the overload that returns
        // LevelPlayRewardedVideoManualListener.
        LevelPlayRewardedVideoManualListener manualListener = MibeFen.addRewardedAd(AdSdk.IRONSOURCE,
                new IronsourceRewardedAd("lp-rw-manual"), new LevelPlayRewardedVideoManualListener() {
                    @Override public void onAdReady(AdInfo adInfo) { heard.add("ready"); }
                    @Override public void onAdLoadFailed(IronSourceError error) { }
                    @Override public void onAdOpened(AdInfo adInfo) { heard.add("opened"); }
                    @Override public void onAdShowFailed(IronSourceError error, AdInfo adInfo) { }
                    @Override public void onAdClicked(Placement p, AdInfo adInfo) { }
                    @Override public void onAdRewarded(Placement p, AdInfo adInfo) { heard.add("rewarded"); }
                    @Override public void onAdClosed(AdInfo adInfo) { }
                }, clean);
        AdInfo cleanInfo = adInfo("ironSource", "rv-2", "rewarded_video");
        manualListener.onAdReady(cleanInfo);
        assertTrue(WatchHost.await(() -> !clean.verified.isEmpty()));
        manualListener.onAdOpened(cleanInfo);
        manualListener.onAdRewarded(placement, cleanInfo);
        // For the clean rv-2 ad every callback, reward included, reaches the publisher.
        assertEquals(List.of("ready", "opened", "rewarded"), heard);
    }

    @Test
    public void theLoadOfARewardedAdOfANetworkWithoutAnAdapterStillReachesThePublisher() throws Exception {
        // Only "IronSource" is registered, so the network below has no adapter to search.
        LevelPlayRewardedVideoManualListener manualListener = MibeFen.addRewardedAd(AdSdk.IRONSOURCE,
                new IronsourceRewardedAd("lp-rw-manual"), new LevelPlayRewardedVideoManualListener() {
                    @Override public void onAdReady(AdInfo adInfo) { heard.add("ready"); }
                    @Override public void onAdLoadFailed(IronSourceError error) { }
                    @Override public void onAdOpened(AdInfo adInfo) { }
                    @Override public void onAdShowFailed(IronSourceError error, AdInfo adInfo) { }
                    @Override public void onAdClicked(Placement p, AdInfo adInfo) { }
                    @Override public void onAdRewarded(Placement p, AdInfo adInfo) { }
                    @Override public void onAdClosed(AdInfo adInfo) { }
                }, new WatchHost.Recorder());
        manualListener.onAdReady(adInfo("unknownnet", "x-1", "rewarded_video"));
        // Delivery is awaited rather than checked at once; even with no ad to inspect, the ready
        // callback must still arrive.
        assertTrue(WatchHost.await(() -> heard.contains("ready")));
    }
}
