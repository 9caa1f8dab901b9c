/*
 * Looks up a request's bytes in the disk-backed readers and routes the request on. A hit becomes a
 * CachedResult with no network response and is copied into raw storage. A miss hands the request
 * to NetRequestStep.
 */
package com.dalnenor.sdk.component.Pm.pipeline;

import com.dalnenor.sdk.component.image.CacheReader;
import com.dalnenor.sdk.component.image.CacheStorage;
import com.dalnenor.sdk.component.Pm.manager.RequestContext;

import java.util.Collection;

/**
 * 从磁盘缓存中获取bytes数据，找不到时发起网络请求
 */
public class DiskCacheStep extends AbstractStep {
    @Override
    public void execute(RequestContext context) {
        String key = context.getStorageKey();
        byte[] bytes;

        // Either the request or its cache key can turn on the wider search.
        if (context.isSearchAllCaches() || context.getCacheKey().isSearchAllCaches()) {
            //从所有支持的缓存中查找
            bytes = findInAnyCache(context, key);
        } else {
            //从对应的缓存中查找
            bytes = findInCache(context, key);
        }

        if (bytes == null) {
            context.nextStep(new NetRequestStep());
        } else {
            // The result is passed on before the bytes go into raw storage, so a later
            // RawCacheStep for the same key finds them there.
            context.nextStep(new CachedResult(bytes, null));

            //cache to raw cache
            CacheStorage storage = context.getManager().getStorage(context.getCacheKey());
            storage.put(key, bytes);
        }
    }

    private byte[] findInAnyCache(RequestContext context, String key) {
        //确保对应的缓存已创建
        context.getManager().getReader(context.getCacheKey());
        byte[] bytes;
        Collection<CacheReader> readers = context.getManager().getReaders();
        if (readers == null) {
            return null;
        }
        // The readers come from a HashMap, so their order is unspecified and the first non-null
        // value wins.
        for (CacheReader reader : readers) {
            bytes = (byte[]) reader.get(key);
            if (bytes != null) {
                return bytes;
            }
        }
        return null;
    }

    private byte[] findInCache(RequestContext context, String key) {
        CacheReader mainReader = context.getManager().getReader(context.getCacheKey());
        if (mainReader == null) {
            return null;
        }
        return (byte[]) mainReader.get(key);
    }

    @Override
    public String getName() {
        return "disk_cache";
    }
}
