/*
 * Fetches a request's bytes over the network. A non-200 code or any exception in the try becomes a
 * CacheError. A 200 body is passed on as a CachedResult with the response. It is then put into raw
 * storage right away if enabled, and written to the disk reader later on the manager's executor.
 */
package com.dalnenor.sdk.component.Pm.pipeline;

import com.dalnenor.sdk.component.image.CacheKey;
import com.dalnenor.sdk.component.image.CacheReader;
import com.dalnenor.sdk.component.image.CacheStorage;
import com.dalnenor.sdk.component.image.NetworkClient;
import com.dalnenor.sdk.component.image.NetworkResponse;
import com.dalnenor.sdk.component.Pm.manager.CacheManager;
import com.dalnenor.sdk.component.Pm.manager.RequestContext;
import com.dalnenor.sdk.component.image.net.NetworkRequest;

/**
 * 执行网络请求，获取bytes数据
 */
public class NetRequestStep extends AbstractStep {

    @Override
    public void execute(final RequestContext context) {
        final CacheManager cacheManager = context.getManager();
        NetworkClient client = cacheManager.getNetworkClient();
        // Set before anything can fail, so error results carry it too.
        context.setFromCache(false);

        try {
            NetworkRequest request = new NetworkRequest(context.getUrl(),
                    context.getRequestHeaders(), context.getRequestMethod(), context.getRequestBody());
            NetworkResponse response = client.execute(request);

            //网络访问是否成功
            int code = response.getCode();
            context.setResponseHeaders(response.getHeaders());

            if (response.getCode() != 200) {
                //触发监听器的创建
                cacheManager.getListener();
                String.valueOf(response);
                Throwable throwable;
                Object object = response.getBody();
                // The body serves as the failure cause only when it is a Throwable; otherwise the
                // error has no cause.
                if (object instanceof Throwable) {
                    throwable = (Throwable) object;
                } else {
                    throwable = null;
                }
                reportFailure(code, response.getMessage(), throwable, context);
                return;
            }

            // On success the body is cast to a byte array, and any other type throws
            // ClassCastException, which ends in the 1004 error below.
            final byte[] bytes = (byte[]) response.getBody();
            context.nextStep(new CachedResult(bytes, response));

            final String key = context.getStorageKey();
            final CacheKey keyBean = context.getCacheKey();
            if (keyBean.isRawCacheEnabled()) {
                CacheStorage storage = cacheManager.getStorage(context.getCacheKey());
                storage.put(key, bytes);
            }

            // The disk write runs after execute returns, so the catch below doesn't see its
            // exceptions and the result can arrive before the bytes reach disk.
            cacheManager.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    //cache to disk
                    if (keyBean.isDiskCacheEnabled()) {
                        CacheReader diskCache = cacheManager.getReader(context.getCacheKey());
                        diskCache.put(key, bytes);
                    }
                }
            });

        } catch (Throwable e) {
            // Catches everything in the try, including a failure of the raw storage put after the
            // result was already passed on.
            reportFailure(1004, "net request failed!", e, context);
        }
    }

    private void reportFailure(int errorCode, String message, Throwable throwable, RequestContext context) {
        CacheError error = new CacheError(errorCode, message, throwable);
        context.nextStep(error);
    }

    @Override
    public String getName() {
        return "net_request";
    }
}
