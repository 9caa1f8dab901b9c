/*
 * Tests the block-list features around a shown ad, each against a fresh local AdQualityServer
 * started with a "ff" settings object and an SDK configuration. The mute tests read the global
 * mute flags of the Google Mobile Ads and AppLovin SDKs. The time-limit tests show a LevelPlay
 * interstitial, move the main looper past its limit, and then call restart() to begin a new
 * config-sync round. That round is when ads stored in abnormal_table are uploaded to /v2/sdkabn or
 * dropped. The helpers read the requests the server recorded and query the SDK's SQLite file
 * directly, so the file, table and column names here must match the SDK's schema.
 */
package com.mibefen.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.sdk.controller.ControllerActivity;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.ironsource.interstitial.IronsourceInterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adquality.server.AdQualityServer;

/** The features around a watched ad: muting, the fullscreen time limit, abnormal-ad uploads, LevelPlay missed ads. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesWatchTest {
    /**
     * Started by each test with its own settings and configuration. stop() hands it to
     * WatchHost.stop after every test.
     */
    private AdQualityServer server;

    @After
    public void stop() {
        WatchHost.stop(server);
    }

    @Test
    public void theMuteSettingMutesTheAdSdks() throws Exception {
        // MobileAds' mute flag is global, so it is cleared first. Otherwise an earlier test could
        // leave it set and make this check pass by itself.
        MobileAds.setAppMuted(false);
        // Muting is asked for twice: by the block list's mute section and by the app's
        // configuration through muteAds(true).
        server = WatchHost.start(settings(true, 7), new AHSdkConfiguration.Builder().muteAds(true).build());
        // the start may first be reported before the new block list is applied; the sync round's end mutes then
        assertTrue(WatchHost.await(() -> MobileAds.isAppMuted()
                && AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getSettings().isMuted()));
    }

    @Test
    public void muteIsOffWhenTheBlockListTurnsItOff() throws Exception {
        MobileAds.setAppMuted(false);
        // The app asks for muting, but the block list's mute section is disabled. That setting
        // wins, so the flag must still be off after the start.
        server = WatchHost.start(settings(false, 7), new AHSdkConfiguration.Builder().muteAds(true).build());
        assertFalse(MobileAds.isAppMuted());
    }

    @Test
    public void anInterstitialPastItsLimitIsForceClosedReportedAndUploadedAsAbnormal() throws Exception {
        // The block list enables fc with mt 1, and the configuration limits interstitials to 1, so
        // both sides switch the force close on.
        server = WatchHost.start(settings(false, 7), timeLimit());
        WatchHost.Recorder recorder = new WatchHost.Recorder();
        ControllerActivity activity = showLevelPlayInterstitial(recorder);
        // 500 ms of looper time is still inside the limit. The second idle adds 1 s for 1.5 s in
        // all, which is past it.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(WatchHost.await(() -> activity.isFinishing()
                && recorder.blocked.contains(Collections.singleton(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD))));
        assertTrue(WatchHost.await(() -> reportsOf("force_close") == 1));
        // Nothing is uploaded at force-close time. The stored ad goes out on the next sync round,
        // so the SDK is started again before uploads are awaited.
        restart();
        assertTrue(WatchHost.await(() -> uploads().size() == 1));
        // The upload body is a JSON object whose abnormal_ads array holds the ad. Its
        // blocked_triggers must be exactly the id of APP_EXPERIENCE_FORCE_CLOSE_AD, compared as
        // serialized JSON arrays.
        JSONObject ad = uploads().get(0).getJSONArray("abnormal_ads").getJSONObject(0);
        assertEquals(new JSONArray().put(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD.getId()).toString(),
                ad.getJSONArray("blocked_triggers").toString());
        // After a successful upload the stored row is deleted.
        assertTrue(WatchHost.await(() -> rows("abnormal_table") == 0));
    }

    @Test
    public void aFailedUploadIsKeptForTheNextRound() throws Exception {
        server = WatchHost.start(settings(false, 7), timeLimit());
        showLevelPlayInterstitial(new WatchHost.Recorder());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // The force-closed ad is stored as one row, and reported once, before any upload is tried.
        assertTrue(WatchHost.await(() -> rows("abnormal_table") == 1 && reportsOf("force_close") == 1));
        // Only the next upload fails. The row must survive that round, so the count is still 1
        // after the first attempt.
        server.failNextAbnormalUpload();
        restart();
        assertTrue(WatchHost.await(() -> uploads().size() == 1));
        assertEquals(1, rows("abnormal_table"));
        // The next round sends the same stored ad again and deletes it once that succeeds. The
        // matching iuuid in both request bodies shows it is one ad, not a new one.
        restart();
        assertTrue(WatchHost.await(() -> uploads().size() == 2 && rows("abnormal_table") == 0));
        assertEquals(uploads().get(0).getJSONArray("abnormal_ads").getJSONObject(0).getString("iuuid"),
                uploads().get(1).getJSONArray("abnormal_ads").getJSONObject(0).getString("iuuid"));
    }

    @Test
    public void rowsPastRetentionAreDroppedNotSent() throws Exception {
        // Retention of 0 days makes the stored row already too old at the next round, so it is
        // deleted without being sent.
        server = WatchHost.start(settings(false, 0), timeLimit());
        showLevelPlayInterstitial(new WatchHost.Recorder());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(WatchHost.await(() -> rows("abnormal_table") == 1 && reportsOf("force_close") == 1));
        restart();
        assertTrue(WatchHost.await(() -> rows("abnormal_table") == 0));
        assertTrue(uploads().isEmpty());
    }

    @Test
    public void aLevelPlayInterstitialWhoseWinnerCantBeToldIsAMissedAd() throws Exception {
        // Default configuration with no time limit. The impression names ironSource's own
        // instance, and levelplay_table must record a missed ad under that instance name.
        server = WatchHost.start(settings(false, 7), new AHSdkConfiguration.Builder().build());
        showLevelPlayInterstitial(new WatchHost.Recorder());
        assertTrue(WatchHost.await(() -> missedAds().contains("inst[ironSource-inst] | Ad[ironSource]")));
    }

    /** Plays LevelPlay: an interstitial of ironSource's own ads is ready, then shows in ironSource's activity. */
    private static ControllerActivity showLevelPlayInterstitial(WatchHost.Recorder recorder) throws Exception {
        // The ad unit id "placement-1" and the auction data below are fixed, so every test that
        // calls this sees the same ad.
        IronsourceInterstitialAd ad = new IronsourceInterstitialAd("placement-1");
        LevelPlayInterstitialListener sdkListener = MibeFen.addInterstitial(AdSdk.IRONSOURCE, ad, new Publisher(), recorder);
        AdInfo adInfo = new AdInfo(new ImpressionData("auction-1", "ironSource", "ironSource-inst", "1", "interstitial",
                "BID", 1.0));
        // The events go in LevelPlay's order: ready, then the ad's ControllerActivity comes up,
        // then opened and show-succeeded. The activity exists before the open is handled.
        sdkListener.onAdReady(adInfo);
        ControllerActivity activity = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        sdkListener.onAdOpened(adInfo);
        sdkListener.onAdShowSucceeded(adInfo);
        // Runs the main-thread work those callbacks posted before the caller starts moving time
        // forward.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A new start of the SDK: a new round of its config sync. */
    private void restart() throws Exception {
        // Uses the same key and the timeLimit configuration each time, so the interstitial limit
        // stays on across rounds. The await waits until the new start has finished.
        MibeFen.initialize(RuntimeEnvironment.getApplication(), "watch-key", timeLimit());
        assertTrue(WatchHost.await(MibeFen::isInitialized));
    }

    private static AHSdkConfiguration timeLimit() {
        // A limit of 1 for the INTERSTITIAL format only. The third argument is left null.
        return new AHSdkConfiguration.Builder().timeLimit(1, Collections.singletonList(AdFormat.INTERSTITIAL), null).build();
    }

    /** The block list's feature settings: mute, the interstitial limit (1 s floor), abnormal ads kept retentionDays. */
    private static JSONObject settings(boolean mute, int retentionDays) throws Exception {
        // mute's e turns muting on or off, fc is enabled with mt 1, and ana is enabled with mof
        // set to the retention in days.
        return new JSONObject().put("ff", new JSONObject()
                .put("mute", new JSONObject().put("e", mute))
                .put("fc", new JSONObject().put("e", true).put("mt", 1))
                .put("ana", new JSONObject().put("e", true).put("mof", retentionDays)));
    }

    private int reportsOf(String type) {
        try {
            return WatchHost.reports(server, type).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private List<JSONObject> uploads() {
        List<JSONObject> uploads = new ArrayList<>();
        // Keeps only requests whose path ends in /v2/sdkabn, in the order the server got them.
        // Failed attempts count too, so index 0 is the first attempt.
        for (AdQualityServer.Request request : server.getRequests()) {
            if (request.path.endsWith("/v2/sdkabn")) {
                try {
                    uploads.add(new JSONObject(request.body));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }
        return uploads;
    }

    private static int rows(String table) {
        // Opens the same database file the SDK uses, mibefen.db, inside Robolectric's application,
        // and counts the rows of the named table.
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("mibefen.db", 0, null);
             Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            // COUNT(*) always yields exactly one row, so column 0 of the first row is the count.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static String missedAds() {
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("mibefen.db", 0, null);
             Cursor cursor = db.rawQuery("SELECT missed_ads, instance_name FROM levelplay_table", null)) {
            // Reads only the first row of levelplay_table. It returns instance_name when
            // missed_ads is above zero and an empty string otherwise, so the contains check fails
            // until a miss is counted.
            return cursor.moveToFirst() && cursor.getInt(0) > 0 ? cursor.getString(1) : "";
        }
    }

    /**
     * A publisher that ignores every callback. These tests check the SDK's side effects, not what
     * the app hears.
     */
    static final class Publisher implements LevelPlayInterstitialListener {
        @Override
        public void onAdReady(AdInfo adInfo) {
        }

        @Override
        public void onAdLoadFailed(IronSourceError error) {
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
        }

        @Override
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
        }
    }
}
