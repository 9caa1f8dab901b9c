/*
 * Drives two LevelPlay interstitial shows through MibeFen and reads levelplay_table to see how
 * each show was counted. setUp puts one IronSourceAdapter and one VungleAdapter into the
 * AdapterRepository's shared provider map and starts the watch server; tearDown empties the map,
 * then stops the server. For each show, show() gives both adapters a smash in a chosen state,
 * installs MibeFen's interstitial wrapper and calls its ready, opened and show-succeeded callbacks
 * in that order. row() returns the table's first row as one string, and the test compares that
 * string after the first show and after the second.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ironsource.adapters.ironsource.IronSourceAdapter;
import com.ironsource.adapters.vungle.VungleAdapter;
import com.ironsource.mediationsdk.AdapterRepository;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.adunit.smash.InterstitialSmash;
import com.ironsource.mediationsdk.adunit.smash.bases.BaseSmash.SmashState;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.sdk.IronSourceAdInstance;
import com.ironsource.sdk.controller.ControllerActivity;
import com.mibefen.sdk.engine.mediators.ironsource.interstitial.IronsourceInterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adquality.server.AdQualityServer;

/**
 * LevelPlay's winner of a shown interstitial, told from the state of each network's smash that ironSource's network
 * adapters keep (the config's "lp" section names the registry, the state enum and its field): an ad that the watched
 * network showed is counted as an ad in levelplay_table, one that another network showed as a missed ad.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayWinnerWatchTest {
    private AdQualityServer server;
    /**
     * The same adapter objects live for the whole test and are the ones registered in the
     * repository, so show() can reseed their smash lists between shows.
     */
    private final IronSourceAdapter ironSourceAdapter = new IronSourceAdapter();
    private final VungleAdapter vungleAdapter = new VungleAdapter();

    @Before
    public void setUp() throws Exception {
        server = WatchHost.start();
        // Keys are provider names in a process-wide singleton map; both entries must be in place
        // before the first show.
        AdapterRepository.getInstance().mProviderAdapters.put("IronSource", ironSourceAdapter);
        AdapterRepository.getInstance().mProviderAdapters.put("Vungle", vungleAdapter);
    }

    @After
    public void tearDown() {
        // Cleared because the repository outlives this test instance; otherwise these adapters
        // would stay registered for later tests.
        AdapterRepository.getInstance().mProviderAdapters.clear();
        WatchHost.stop(server);
    }

    @Test
    public void anInterstitialShownByTheWatchedNetworkIsAnAdAndOneShownByAnotherIsMissed() throws Exception {
        // Vungle's ad of the same auction is the one showing: missed.
        show("auction-1", SmashState.LOADED, SmashState.SHOWING);
        // Waits for the asynchronous write; the missed show is recorded under the Vungle smash's
        // instance name and network.
        assertTrue(WatchHost.await(() -> row().contains("inst[lp-vungle-auction-1] | Ad[vungle]")));
        // Baseline after the missed show: index 0 is the total, index 1 the missed count, index 2
        // the instance names.
        String[] missed = row().split(";");

        // ironSource's own ad is the one showing: an ad, not missed.
        show("auction-2", SmashState.SHOWING, SmashState.LOADED);
        // Worked example: if the first show left the total at 1, the await below waits for a row
        // starting with "2;".
        int total = Integer.parseInt(missed[0]);
        // Only the total is expected to move, by exactly one.
        assertTrue(WatchHost.await(() -> row().startsWith((total + 1) + ";")));
        String[] counted = row().split(";");
        // Missed count and instance names are unchanged, so the ironSource-won show counts as an
        // ad and not as a missed one.
        assertEquals(missed[1], counted[1]);
        assertEquals(missed[2], counted[2]);
    }

    /** Plays LevelPlay: an interstitial of ironSource's own ads is ready and shows; each network's smash in a state. */
    private void show(String auction, SmashState ironSourceState, SmashState vungleState) throws Exception {
        // Its instance id is-1 matches the ad instance stored just below under the key
        // IronSource_is-1.
        ImpressionData ironSource = new ImpressionData(auction, "ironSource", "lp-is-" + auction, "is-1",
                "interstitial", "BID", 1.0);
        ironSourceAdapter.mDemandSourceToISAd.put("IronSource_is-1", new IronSourceAdInstance("is-1", "{}"));
        // Cleared first because the adapters are reused across shows; without it, the first
        // auction's smash would still be listed beside the second's.
        ironSourceAdapter.mInitListeners.clear();
        ironSourceAdapter.mInitListeners.add(smash(ironSource, ironSourceState));
        vungleAdapter.mInitListeners.clear();
        // Same auction id as the ironSource impression, so both smashes belong to one auction;
        // only their states differ between calls.
        vungleAdapter.mInitListeners.add(smash(new ImpressionData(auction, "vungle", "lp-vungle-" + auction, "vg-1",
                "interstitial", "BID", 0.5), vungleState));

        // The returned listener is the one LevelPlay would call; the test calls it directly.
        LevelPlayInterstitialListener sdkListener = MibeFen.addInterstitial(AdSdk.IRONSOURCE,
                new IronsourceInterstitialAd("lp-int-" + auction), new FeaturesWatchTest.Publisher(),
                new WatchHost.Recorder());
        AdInfo adInfo = new AdInfo(ironSource);
        sdkListener.onAdReady(adInfo);
        // Builds and starts ironSource's ControllerActivity before the opened callback, so that
        // activity exists when the show is reported.
        Robolectric.buildActivity(ControllerActivity.class).setup();
        // The callbacks follow the order ready, opened, show succeeded.
        sdkListener.onAdOpened(adInfo);
        sdkListener.onAdShowSucceeded(adInfo);
    }

    /**
     * The state field is set directly, since it is the value the winner check reads for each
     * network's smash.
     */
    private static InterstitialSmash smash(ImpressionData impression, SmashState state) {
        InterstitialSmash smash = new InterstitialSmash(impression);
        smash.mState = state;
        return smash;
    }

    /** levelplay_table's row: "total;missed;instance names", or "" before the first ad. */
    private static String row() {
        // Mode 0 opens the app's private mibefen.db. Try-with-resources closes the cursor and the
        // database on every call, which matters because the await predicates poll this repeatedly.
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("mibefen.db", 0, null);
             Cursor cursor = db.rawQuery("SELECT total_ads, missed_ads, instance_name FROM levelplay_table", null)) {
            // Only the first row is read. An empty table gives "", so a contains or startsWith
            // poll keeps failing until the row exists.
            return cursor.moveToFirst() ? cursor.getInt(0) + ";" + cursor.getInt(1) + ";" + cursor.getString(2) : "";
        }
    }
}
