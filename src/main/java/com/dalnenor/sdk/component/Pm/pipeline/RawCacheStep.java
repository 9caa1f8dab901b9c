/*
 * Reads the bytes for the storage key from the storage of the request's cache directory. A hit is
 * passed on as a CachedResult without a network response, and a miss passes the request to
 * DiskCacheStep.
 */
package com.dalnenor.sdk.component.Pm.pipeline;

import com.dalnenor.sdk.component.image.CacheStorage;
import com.dalnenor.sdk.component.Pm.manager.CacheManager;
import com.dalnenor.sdk.component.Pm.manager.RequestContext;

/**
 * 从RAW缓存中获取bytes数据
 */
public class RawCacheStep extends AbstractStep {
    @Override
    public void execute(RequestContext context) {
        CacheManager cacheManager = context.getManager();
        CacheStorage cacheStorage = cacheManager.getStorage(context.getCacheKey());
        byte[] bytes = (byte[]) cacheStorage.get(context.getStorageKey());
        if (bytes == null) {
            context.nextStep(new DiskCacheStep());
        } else {
            context.nextStep(new CachedResult(bytes, null));
        }
    }

    @Override
    public String getName() {
        return "raw_cache";
    }
}
