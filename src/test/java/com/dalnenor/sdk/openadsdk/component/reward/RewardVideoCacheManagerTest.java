/*
 * Exercises RewardVideoCacheManager under Robolectric on three things: caching an ad response per
 * slot and reading it back once, the 175-minute expiry kept in the "sp_reward_video" preferences,
 * and preloading a video into the cache folder with a stats report. AppContextHolder must be
 * initialised with the application before the singleton is fetched, which the @Before method does
 * for every test. The manager is one shared instance, so each test uses its own slot names to keep
 * cached entries apart.
 */
package com.dalnenor.sdk.openadsdk.component.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalnenor.sdk.openadsdk.AdSlot;
import com.dalnenor.sdk.openadsdk.core.AppContextHolder;
import com.dalnenor.sdk.openadsdk.core.AdInfoParser;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;
import com.dalnenor.sdk.openadsdk.core.model.AdModel;
import com.dalnenor.sdk.openadsdk.tp.StatsReporter;
import com.dalnenor.sdk.openadsdk.tp.stats.LogStats;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoCacheManagerTest {
    /**
     * 175 minutes in milliseconds: 175 × 60 × 1000 = 10,500,000.
     */
    private static final long FRESH_MS = 175 * 60 * 1000L;
    private Context app;
    private RewardVideoCacheManager manager;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        manager = RewardVideoCacheManager.getInstance(app);
    }

    /**
     * Builds a response with two creatives, one with an image URL and one with no media; the cache
     * is expected to keep only the first.
     */
    private static AdModel twoCreatives() throws Exception {
        AdModel model = new AdModel();
        model.addAdInfo(AdInfoParser.parse(new JSONObject().put("ad_id", "with-image")
                .put("image", new JSONArray().put(new JSONObject().put("url", "https://cdn.example.com/a.jpg")))));
        model.addAdInfo(AdInfoParser.parse(new JSONObject().put("ad_id", "nothing-to-show")));
        return model;
    }

    @Test
    public void aCachedResponseComesBackOnceWithItsShowableCreativesOnly() throws Exception {
        // A slot built with a non-null markup string is not stored, so the read below returns
        // null.
        manager.cacheAdResponse(new AdSlot("bid-slot", "<adm>"), twoCreatives());
        assertNull(manager.getAdResponse("bid-slot"));

        manager.cacheAdResponse(new AdSlot("reward-slot", null), twoCreatives());
        AdModel cached = manager.getAdResponse("reward-slot");
        assertEquals(1, cached.getAdInfos().size());
        assertEquals("with-image", cached.getAdInfos().get(0).getAdId());
        // The second read returns null, so reading a cached response also removes it.
        assertNull(manager.getAdResponse("reward-slot"));
    }

    @Test
    public void aCachedResponseExpiresAfter175Minutes() throws Exception {
        // The two ages are 10,440,000 ms, still fresh and readable, and 10,501,000 ms, past the
        // limit and expected to read as null.
        for (long age : new long[]{FRESH_MS - 60000, FRESH_MS + 1000}) {
            manager.cacheAdResponse(new AdSlot("aged-slot", null), twoCreatives());
            // Overwrites the stored time under the slot name plus "_time" right after caching, so
            // the entry looks as if it was cached age milliseconds ago without the test waiting.
            app.getSharedPreferences("sp_reward_video", Context.MODE_PRIVATE).edit()
                    .putLong("aged-slot_time", System.currentTimeMillis() - age).apply();
            assertEquals(age < FRESH_MS, manager.getAdResponse("aged-slot") != null);
        }
        // removeCache clears whatever the loop left under this slot, and a read afterwards finds
        // nothing.
        manager.removeCache("aged-slot");
        assertNull(manager.getAdResponse("aged-slot"));
    }

    @Test
    public void aPreloadedVideoLandsInTheCacheFolderAndIsReported() throws Exception {
        File source = File.createTempFile("video", ".mp4");
        // The source holds eight bytes; the test later checks that the cached copy is exactly
        // eight bytes long, so the whole file was copied.
        Files.write(source.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        AdInfo2 ad = AdInfoParser.parse(new JSONObject().put("ad_id", "video-ad").put("video",
                new JSONObject().put("video_url", source.toURI().toString()).put("file_name", "video-ad.mp4")));
        // Capacity 2 covers the two preload calls, each of which adds its success flag.
        final BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(2);
        RewardVideoCacheManager.LoadCallback<Object> callback = new RewardVideoCacheManager.LoadCallback<Object>() {
            @Override
            public void onResult(boolean success, Object result) {
                results.add(success);
            }
        };

        // Remembers how many reports already exist, so the loop below can wait for the one this
        // preload adds.
        int reported = StatsReporter.REPORTED.size();
        manager.preloadVideo(ad, callback);
        assertTrue(results.poll(10, TimeUnit.SECONDS));
        // Polls up to 100 times at 50 ms, about 5 seconds, before reading the last report.
        for (int i = 0; i < 100 && StatsReporter.REPORTED.size() == reported; i++) {
            Thread.sleep(50); // the report follows the callback on the download thread
        }
        // The cached file is looked up by the same source URL and file name that the ad's video
        // object carries.
        String path = manager.getCachedVideoPath(source.toURI().toString(), "video-ad.mp4", 0);
        assertNotNull(path);
        assertEquals(8, new File(path).length());
        LogStats success = StatsReporter.REPORTED.get(StatsReporter.REPORTED.size() - 1);
        assertEquals("load_video_success", success.getType());
        assertEquals("video-ad", new JSONObject(success.getData()).getString("ad_id"));

        // An ad with no video object must fail: the callback is expected to report false within a
        // second, and the last report to be load_video_error with code -1.
        manager.preloadVideo(AdInfoParser.parse(new JSONObject().put("ad_id", "no-video")), callback);
        assertFalse(results.poll(1, TimeUnit.SECONDS));
        LogStats error = StatsReporter.REPORTED.get(StatsReporter.REPORTED.size() - 1);
        assertEquals("load_video_error", error.getType());
        assertEquals(-1, new JSONObject(error.getData()).getLong("code"));
    }
}
