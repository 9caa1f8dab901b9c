/*
 * Caches reward-video ad responses per code id in an SpCache store named "sp_reward_video" and
 * downloads ad videos into directories chosen by cache type. cacheAdResponse writes an AdModel as
 * JSON, and getAdResponse reads it back only while it is fresh and not marked loaded, keeping just
 * the creatives that can be shown. preloadVideo records a start time in mLoadStartTimes and
 * enqueues a download; reportLoadResult later removes that time to compute the elapsed time for a
 * stats event. clearRewardVideoCache deletes the stored responses and any cache-dir entries whose
 * names match.
 */
package com.dalnenor.sdk.openadsdk.component.reward;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalnenor.sdk.component.net.NetResponse;
import com.dalnenor.sdk.component.net.callback.NetCallback;
import com.dalnenor.sdk.component.net.request.DownloadRequest;
import com.dalnenor.sdk.component.net.request.RequestTask;
import com.dalnenor.sdk.component.utils.FileUtils;
import com.dalnenor.sdk.openadsdk.AdSlot;
import com.dalnenor.sdk.openadsdk.CacheDirFactory;
import com.dalnenor.sdk.openadsdk.core.AdInfoParser;
import com.dalnenor.sdk.openadsdk.core.AppContextHolder;
import com.dalnenor.sdk.openadsdk.core.AppInfoProvider;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;
import com.dalnenor.sdk.openadsdk.core.model.AdInfoChecker;
import com.dalnenor.sdk.openadsdk.core.model.AdModel;
import com.dalnenor.sdk.openadsdk.net.NetManager;
import com.dalnenor.sdk.openadsdk.tp.LogStatsProvider;
import com.dalnenor.sdk.openadsdk.tp.StatsReporter;
import com.dalnenor.sdk.openadsdk.tp.stats.LogStats;
import com.dalnenor.sdk.openadsdk.tp.stats.StatsEvent;
import com.dalnenor.sdk.openadsdk.utils.IdUtils;
import com.safedk.android.internal.partials.PangleVideoBridge;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoCacheManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile RewardVideoCacheManager sInstance;

    private final Context mContext;
    private final SpCache mSpCache;

    /**
     * Load start times keyed by ad info; synchronized because download callbacks may touch it from
     * other threads, and each entry is removed when its result is reported.
     */
    private final Map<AdInfo2, Long> mLoadStartTimes = Collections.synchronizedMap(new HashMap<>());

    private RewardVideoCacheManager(Context context) {
        // Keeps the application context so the singleton does not hold an Activity, falling back
        // to the global context when none is given.
        this.mContext = context == null ? AppContextHolder.getContext() : context.getApplicationContext();
        mSpCache = new SpCache("sp_reward_video");
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static RewardVideoCacheManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RewardVideoCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new RewardVideoCacheManager(context);
                }
            }
        }
        return sInstance;
    }

    public void cacheAdResponse(AdSlot adSlot, AdModel adModel) {
        // Responses for slots that carry a bid adm are never cached.
        if (adModel == null || adModel.isCacheDisabled() || adSlot == null || !TextUtils.isEmpty(adSlot.getBidAdm())) {
            return;
        }
        // The disabled flag is checked again under the model's lock, so a save that failed on
        // another thread stops this one.
        synchronized (adModel) {
            if (adModel.isCacheDisabled()) {
                return;
            }
            try {
                String codeId = adSlot.getCodeId();
                mSpCache.save(codeId, adModel.toJson().toString());
            } catch (Throwable e) {
                // Any serialization or save failure turns caching off for this model for good.
                adModel.disableCache();
            }
        }
    }

    public AdModel getAdResponse(String codeId) {
        long saveTime = mSpCache.getSaveTime(codeId);
        boolean isLoaded = mSpCache.isLoaded(codeId);
        // 10,500,000 ms is 2 h 55 min; a response saved at time T is fresh up to T + 10,499,999 ms
        // and stale from T + 10,500,000 ms.
        boolean isFresh = System.currentTimeMillis() - saveTime < 10500000;
        if (isFresh && !isLoaded) {
            try {
                String adStr = mSpCache.get(codeId);
                if (!TextUtils.isEmpty(adStr)) {
                    JSONObject jsonObject = PangleVideoBridge.jsonObjectInit(adStr);
                    AdModel adModel;
                    // Two stored shapes are accepted: a full model with a "creatives" key, or a
                    // single ad info that is wrapped in a new model.
                    if (jsonObject.has("creatives")) {
                        adModel = AdModel.fromJson(jsonObject);
                    } else {
                        AdInfo2 adInfo = AdInfoParser.parse(jsonObject);
                        adModel = new AdModel();
                        adModel.addAdInfo(adInfo);
                    }

                    if (adModel != null && adModel.hasAds()) {
                        // Removal goes through the iterator, because removing from the collection
                        // while looping with for-each would throw ConcurrentModificationException.
                        final Iterator<AdInfo2> iterator = adModel.getAdInfos().iterator();
                        while (iterator.hasNext()) {
                            AdInfo2 adInfo = iterator.next();
                            if (!isValidCreative(adInfo)) {
                                iterator.remove();
                            }
                        }
                        // If every creative was filtered out, the method falls through and returns
                        // null.
                        if (adModel.hasAds()) {
                            return adModel;
                        }
                    }
                }
            } catch (
                    Exception e) {
            }
        }
        return null;
    }

    /**
     * In the calls shown here, the result argument is always null; only the success flag carries
     * information.
     */
    interface LoadCallback<T> {
        void onResult(boolean success, T result);
    }

    /**
     * 判断广告素材是否可用
     */
    private boolean isValidCreative(AdInfo2 creative) {
        if (creative == null) {
            return false;
        }
        // A renderable creative passes even without a video; otherwise it only needs a video
        // object, and its URL is not checked here.
        if (AdInfoChecker.isRenderable(creative)) {
            return true;
        }
        return creative.getVideo() != null;
    }

    private void reportLoadResult(final boolean success, final AdInfo2 adInfo, final long code, final String message) {
        // Removing the start time means each load's timing is reported once; if no start time
        // exists, the elapsed time is reported as 0.
        final Long startTime = mLoadStartTimes.remove(adInfo);
        final long elapsedTime = startTime == null ? 0 : SystemClock.elapsedRealtime() - startTime;
        final String eventName = success ? "load_video_success" : "load_video_error";
        final long elapsed = elapsedTime;
        // The message is sent only for failures; successful loads report a null message.
        final String errMsg = success || message == null ? null : message;
        StatsReporter.report(eventName, false, new LogStatsProvider() {
            @Override
            public LogStats getLogStats() throws Exception {
                // The JSON payload is built inside getLogStats, which the reporter calls, not when
                // reportLoadResult runs.
                final JSONObject jsonObject = IdUtils.buildVideoLoadJson(success, adInfo, elapsed, code, errMsg);
                return StatsEvent.create().setType(eventName).setData(jsonObject.toString());
            }
        });
    }

    public void preloadVideo(final AdInfo2 info, final LoadCallback<Object> callback) {
        // The start time is recorded before validation, so the early-failure path below also
        // consumes its entry.
        mLoadStartTimes.put(info, SystemClock.elapsedRealtime());
        if (info == null || info.getVideo() == null || TextUtils.isEmpty(info.getVideo().getVideoUrl())) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            // Code -1 marks a missing video or URL; -2 below marks an I/O failure.
            reportLoadResult(false, info, -1, null);
            return;
        }

        final String videoUrl = info.getVideo().getVideoUrl();
        // Uses the same name and cache-type mapping as getCachedVideoPath, so a finished download
        // is found there afterwards.
        final File destFile = getVideoFile(info.getVideo().getFileName(), info.getCacheType());

        final DownloadRequest request = NetManager.getInstance().getNetClient().newDownloadRequest();
        request.setUrl(videoUrl);
        request.setFileInfo(destFile.getParent(), destFile.getName());
        request.enqueue(new NetCallback() {

            @Override
            public void onResponse(RequestTask task, NetResponse response) {
                // A successful response counts only if the downloaded file actually exists on
                // disk.
                if (response.isSuccess() && response.getFile() != null && response.getFile().exists()) {
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                    reportLoadResult(true, info, response.getCode(), response.getMessage());
                } else {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                    reportLoadResult(false, info, response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onFailure(RequestTask task, IOException e) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
                reportLoadResult(false, info, -2, e.getMessage());
            }
        });
    }

    private File getVideoFile(String name, int type) {
        return new File(CacheDirFactory.getICacheDir(type).getDirPath(), name);
    }

    /**
     * The URL is checked only for emptiness; the path comes from the name and type alone.
     */
    public String getCachedVideoPath(String url, String name, int type) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = getVideoFile(name, type);
        // A zero-length file is treated as not cached.
        if (file != null && file.exists() && file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Only the stored ad response is removed; downloaded video files are left in place.
     */
    public void removeCache(String codeId) {
        mSpCache.remove(codeId);
    }

    public void clearRewardVideoCache() {
        try {
            // The store lives either as a file under "files" or as an XML file under
            // "shared_prefs" in the app data directory.
            boolean isSpSupported = AppInfoProvider.isFileStore("sp_reward_video");
            String name = (isSpSupported ? "files" : "shared_prefs");
            // getDataDir and deleteSharedPreferences need API 24; on older systems the outer
            // Throwable catch absorbs the error.
            File dir = new File(mContext.getDataDir(), name);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file != null && file.getName().contains("sp_reward_video");
                    }
                });
                if (files != null) {
                    for (File file : files) {
                        try {
                            if (isSpSupported) {
                                FileUtils.delete(file);
                            } else {
                                // deleteSharedPreferences expects the name without its extension,
                                // so "sp_reward_video.xml" becomes "sp_reward_video".
                                String replaceName = file.getName().replace(".xml", "");
                                mContext.deleteSharedPreferences(replaceName);
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }
        } catch (Throwable ignore) {
        }

        try {
            // The second phase deletes files or directories in the cache dir whose names contain
            // "reward_video_cache", each in its own try so one failure does not stop the rest.
            File cacheDir = mContext.getCacheDir();
            if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
                File[] files = cacheDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file != null && file.getName().contains("reward_video_cache");
                    }
                });
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    try {
                        FileUtils.delete(file);
                    } catch (Throwable ignore) {
                    }
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
