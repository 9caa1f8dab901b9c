/*
 * Keeps a process-wide map from an ad's integer cache key to a small record of its ad key, URL
 * host, app name, shown status and click count. updateCache creates or refreshes an entry from an
 * AdInfo2. markShownByAd and markClickedById can only flag an entry that updateCache has already
 * stored, since both skip ids missing from the map. A cache key of 0 is ignored by all three.
 */
package com.dalnenor.sdk.openadsdk.core;

import android.text.TextUtils;

import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

import java.util.concurrent.ConcurrentHashMap;

public class AdInfoHolder {

    /**
     * Shared by all threads and keyed by AdInfo2.getCacheKey().
     */
    public static ConcurrentHashMap<Integer, AdInfoHolder> cache = new ConcurrentHashMap<>();

    private String adKey;
    private String host = "";
    private String appName = "";

    private int status;
    private int clickCount;


    public String getAdKey() {
        return adKey;
    }

    public String getHost() {
        return host;
    }

    public String getAppName() {
        return appName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    private void reset() {
        host = "";
        appName = "";
        status = 0;
        clickCount = 0;
    }


    public void fillFrom(AdInfo2 model) {
        if (model != null) {
            String key = model.getAdKey();
            if (!TextUtils.isEmpty(key)) {
                adKey = key;
            }
            // 取 url（用来提取 host）
            String urlForHost = model.getUrl();
            // Falls back to the media info URL only when the model's own URL is empty.
            if (TextUtils.isEmpty(urlForHost) && model.hasMediaInfo()) {
                urlForHost = model.getMediaInfo().getUrl();
            }
            if (!TextUtils.isEmpty(urlForHost)) {
                String[] parts = urlForHost.split("/");
                if (parts.length >= 3) {
                    host = parts[2];
                }
            }
            // 取 appName
            if (model.getAppInfo() != null && !TextUtils.isEmpty(model.getAppInfo().getAppName())){
                appName = model.getAppInfo().getAppName();
            }
        }
    }

    public static void updateCache(AdInfo2 m) {
        // Models without an ad id are never cached.
        if (m == null || TextUtils.isEmpty(m.getAdId())) return;
        Integer id = m.getCacheKey();
        if (id == 0) return;
        if (cache == null) cache = new ConcurrentHashMap<>();
        AdInfoHolder info = cache.containsKey(id) ? cache.get(id) : null;
        if (info == null) {
            info = new AdInfoHolder();
        }
        // 如果 ad_key 为空或改变了，则重置并填充新数据
        String newKey = m.getAdKey();
        // The entry is rebuilt when the incoming key is empty or differs from the stored one,
        // while a matching key keeps the existing status and click count. A fresh holder has a
        // null key, so it always takes this branch and is put into the map.
        if (TextUtils.isEmpty(newKey) || !newKey.equals(info.getAdKey())) {
            info.reset();
            info.fillFrom(m);
            cache.put(id, info);
        }
    }



    public static void markClickedById(int id){
        if (id == 0) return;
        if (cache == null) cache = new ConcurrentHashMap<>();

        if (cache.containsKey(id)) {
            AdInfoHolder info = cache.get(id);
            if (info != null) {
                // A click is recorded as a flag set to 1, not as a running count.
                info.setClickCount(1);
            }
        }
    }

    public static void markShownByAd(AdInfo2 m){
        if (m == null) return;
        Integer id = m.getCacheKey();
        if (id == 0) return;
        if (cache == null) cache = new ConcurrentHashMap<>();

        if (cache.containsKey(id)) {
            AdInfoHolder info = cache.get(id);
            if (info != null) {
                // Sets the status of an existing entry to 1; unknown ids are left out of the map.
                info.setStatus(1);
            }
        }

    }
}
