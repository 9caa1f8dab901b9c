/*
 * Runs the open-ad SDK's helpers one after another against the Robolectric application and prints
 * what each produced, so the output reads as a trace. The steps are, in order: settings and the
 * request rate gate, the preferences store, ad-info parsing with its summary cache, callback
 * delivery across threads, the factory kill switch, the reward-video response and file cache, and
 * a template laid out at a fixed size. Several steps touch static state: the gate,
 * AdInfoHolder.cache, the SDK type factory and the kill switch. So AppContextHolder.init runs
 * first, and the factory and kill switch are put back once their step is done.
 */
package example;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalnenor.sdk.openadsdk.AdSlot;
import com.dalnenor.sdk.openadsdk.api.PAGLoadListener;
import com.dalnenor.sdk.openadsdk.api.factory.ISDKTypeFactory;
import com.dalnenor.sdk.openadsdk.api.factory.SDKTypeConfig;
import com.dalnenor.sdk.openadsdk.common.AdFactoryProvider;
import com.dalnenor.sdk.openadsdk.component.reward.RewardVideoCacheManager;
import com.dalnenor.sdk.openadsdk.core.AdInfoHolder;
import com.dalnenor.sdk.openadsdk.core.AdInfoParser;
import com.dalnenor.sdk.openadsdk.core.AdResponseCallback;
import com.dalnenor.sdk.openadsdk.core.AppContextHolder;
import com.dalnenor.sdk.openadsdk.core.SpStore;
import com.dalnenor.sdk.openadsdk.core.callback.MainThreadCallback;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;
import com.dalnenor.sdk.openadsdk.core.model.AdModel;
import com.dalnenor.sdk.openadsdk.core.model.AdResponse;
import com.dalnenor.sdk.openadsdk.core.ratelimit.RateLimitGate;
import com.dalnenor.sdk.openadsdk.core.settings.AdSettings;
import com.dalnenor.sdk.openadsdk.layout.TTInteractionStyle002003Layout;
import com.dalnenor.sdk.openadsdk.tp.StatsReporter;
import com.dalnenor.sdk.openadsdk.tp.stats.LogStats;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The host app's part, under Robolectric: runs the open-ad SDK's pieces on input it makes and prints what they did. */
@RunWith(RobolectricTestRunner.class)
public class OpenAdSdkExample {
    @Test
    public void run() throws Exception {
        // The application is registered before any other SDK call; getSettings and the store and
        // cache singletons below are all used after this line.
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);

        AdSettings settings = AppContextHolder.getSettings();
        // count and window come from the live settings, so the loop below makes exactly one call
        // more than the configured limit, whatever that limit is.
        int count = settings.getRateLimitCount();
        long window = settings.getRateLimitWindowMs();
        System.out.println("settings: " + settings.getClass().getSimpleName() + ", " + count + " requests per "
                + window + " ms, timeout " + settings.getTimeoutMillis() + " ms, static URL " + settings.getStaticUrl());

        // Waits one full window plus a 100 ms margin of wall-clock time, so the burst below starts
        // a window after anything sent during setup.
        Thread.sleep(window + 100);
        StringBuilder refused = new StringBuilder();
        // i runs from 0 to count inclusive, which is count + 1 calls. The first four use key
        // reward and the rest use banner. With a count of 10, that gives 4 reward and 7 banner
        // calls, and the printed tryLimit results show where refusals begin.
        for (int i = 0; i <= count; i++) {
            String key = i < 4 ? "reward" : "banner";
            refused.append(key).append('=').append(RateLimitGate.tryLimit(key)).append(' ');
        }
        // mostFrequentKey depends on the split above: banner gets count - 3 calls against 4 for
        // reward, so banner leads only when count exceeds 7.
        System.out.println("rate limit: refused " + refused + "-> blocked " + RateLimitGate.isBlocked()
                + ", most frequent " + RateLimitGate.mostFrequentKey());
        // Advances the main looper's clock by one window instead of sleeping, which runs any task
        // posted there with a delay up to that point. The next print shows whether such a task
        // lifted the block.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(window));
        System.out.println("rate limit: after " + window + " ms on the main looper, blocked " + RateLimitGate.isBlocked());

        // Writes a String, an int and a long, then reads each back. The missing key shows the
        // default argument being returned when nothing was stored under it.
        SpStore store = SpStore.getInstance(app);
        store.putString("app_id", "8025677");
        store.putInt("sdk_mode", 2);
        store.putLong("last_init", System.currentTimeMillis());
        System.out.println("preferences ttopenadsdk: app_id " + store.getString("app_id", null) + ", sdk_mode "
                + store.getInt("sdk_mode", 0) + ", last_init " + store.getLong("last_init", 0) + ", missing "
                + store.getString("missing", "(default)"));

        // The JSON holds only what the summary print reads: target_url, from which a host is
        // printed, and a nested app object with app_name.
        AdInfo2 ad = AdInfoParser.parse(new JSONObject().put("ad_id", "1790001").put("ad_key", "k-1")
                .put("target_url", "https://play.example.com/store/apps/details?id=puzzle")
                .put("app", new JSONObject().put("app_name", "Block Puzzle")));
        // The lookup below reads AdInfoHolder.cache by getCacheKey, the same key markClickedById
        // receives. All three calls must resolve to the same entry for the printed status and
        // click count to reflect them.
        AdInfoHolder.updateCache(ad);
        AdInfoHolder.markShownByAd(ad);
        AdInfoHolder.markClickedById(ad.getCacheKey());
        AdInfoHolder summary = AdInfoHolder.cache.get(ad.getCacheKey());
        System.out.println("ad summary " + ad.getAdId() + ": host " + summary.getHost() + ", app " + summary.getAppName()
                + ", shown " + summary.getStatus() + ", clicked " + summary.getClickCount());

        // Each inner method prints the current thread's name, so the output shows which thread the
        // wrapper delivers results on.
        final MainThreadCallback callback = new MainThreadCallback(new AdResponseCallback.RenderCallback() {
            @Override
            public void onSuccess(AdModel model, AdResponse response) {
                System.out.println("callback: " + model.getAdInfos().size() + " ad on thread " + Thread.currentThread().getName());
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("callback: error " + code + " " + message + " on thread " + Thread.currentThread().getName());
            }
        });
        final AdModel fetched = new AdModel();
        fetched.addAdInfo(ad);
        // Both results are raised from a thread named fetch-worker. join waits until the calls
        // return, and idleMainLooper then runs whatever the wrapper posted to the main looper, so
        // each print names the thread the result actually arrived on.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(fetched, new AdResponse());
                callback.onError(20001, "no fill");
            }
        }, "fetch-worker");
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();

        PAGLoadListener loadListener = new PAGLoadListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("ad factory: error " + code + " " + message);
            }
        };
        // The anonymous factory overrides nothing, so only the interface's own methods serve
        // getAdFactory. The next lines ask for a factory with it installed, then ask again with
        // the kill switch on.
        SDKTypeConfig.setSdkTypeFactory(new ISDKTypeFactory() {
        });
        System.out.println("ad factory: " + (AdFactoryProvider.getAdFactory(loadListener) != null ? "handed out" : "none"));
        AdFactoryProvider.setSdkDisabled(true);
        System.out.println("ad factory with the kill switch on: " + AdFactoryProvider.getAdFactory(loadListener));
        // Both the kill switch and the type factory stay set for the rest of the run, so they are
        // restored here before the cache steps.
        AdFactoryProvider.setSdkDisabled(false);
        SDKTypeConfig.setSdkTypeFactory(null);

        RewardVideoCacheManager cache = RewardVideoCacheManager.getInstance(app);
        AdModel response = new AdModel();
        // Two creatives: the first carries an image array with one URL, the second carries only an
        // ad_id.
        response.addAdInfo(AdInfoParser.parse(new JSONObject().put("ad_id", "1790002")
                .put("image", new JSONArray().put(new JSONObject().put("url", "https://cdn.example.com/end_card.jpg")))));
        response.addAdInfo(AdInfoParser.parse(new JSONObject().put("ad_id", "1790003")));
        cache.cacheAdResponse(new AdSlot("980088188", null), response);
        AdModel cached = cache.getAdResponse("980088188");
        // getAdResponse is called twice for the same slot id, and the second result is printed as
        // it is, which shows whether the first read took the entry out of the cache.
        System.out.println("reward cache: stored 2 creatives, got back " + cached.getAdInfos().size() + " ("
                + cached.getAdInfos().get(0).getAdId() + "), again " + cache.getAdResponse("980088188"));

        // Writes a twelve-byte file to a temp path and passes its file: URI as the video URL, so
        // the preload reads a local file.
        File source = File.createTempFile("reward", ".mp4");
        Files.write(source.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        String videoUrl = source.toURI().toString();
        // The report list's size before the preload marks where new entries begin, so only reports
        // from this preload are printed.
        int reported = StatsReporter.REPORTED.size();
        cache.preloadVideo(AdInfoParser.parse(new JSONObject().put("ad_id", "1790002")
                .put("video", new JSONObject().put("video_url", videoUrl).put("file_name", "1790002.mp4"))), null);
        // preloadVideo returns before its work is reported, so this polls every 25 ms, at most 200
        // times (about 5 s). If nothing arrives in that time, the loop below prints nothing.
        for (int i = 0; i < 200 && StatsReporter.REPORTED.size() == reported; i++) {
            Thread.sleep(25);
        }
        for (LogStats stats : StatsReporter.REPORTED.subList(reported, StatsReporter.REPORTED.size())) {
            System.out.println("video preload: reported " + stats.getType() + " " + stats.getData());
        }
        // Uses the same URL and file name as the preload request, so the printed path is the copy
        // that preload produced, if any.
        System.out.println("video preload: cached at " + cache.getCachedVideoPath(videoUrl, "1790002.mp4", 0));

        TTInteractionStyle002003Layout template = new TTInteractionStyle002003Layout(app);
        ((TextView) template.findViewById(ViewIds.APP_NAME_VIEW)).setText("Block Puzzle");
        ((TextView) template.findViewById(ViewIds.DESCRIPTION_VIEW)).setText("Match blocks, clear lines");
        ((TextView) template.findViewById(ViewIds.ACTION_BUTTON)).setText("Install");
        // Until measure and layout run, every view reports a size and position of 0. Exact specs
        // of 1080 by 1920 make the printed bounds repeatable.
        template.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        template.layout(0, 0, 1080, 1920);
        System.out.println("template " + template.getClass().getSimpleName() + " at 1080x1920:");
        for (int id : new int[]{ViewIds.CONTENT_VIEW, ViewIds.ICON_VIEW, ViewIds.APP_NAME_VIEW, ViewIds.DESCRIPTION_VIEW, ViewIds.ACTION_BUTTON}) {
            View view = template.findViewById(id);
            int x = 0;
            int y = 0;
            // getLeft and getTop are relative to the direct parent only, so offsets are summed up
            // the chain until the template itself is reached, giving coordinates inside the
            // template.
            for (View v = view; v != template; v = (View) v.getParent()) {
                x += v.getLeft();
                y += v.getTop();
            }
            System.out.println("  " + view.getClass().getSimpleName() + " at (" + x + ", " + y + ") " + view.getWidth() + "x" + view.getHeight());
        }
    }
}
