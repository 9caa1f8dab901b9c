/*
 * Wraps a render callback so that its error and success results reach the delegate from the main
 * thread. A call already on the main thread goes straight to the delegate; any other call is
 * queued through ThreadUtils.post and reaches the delegate later, after this method has returned.
 */
package com.dalnenor.sdk.openadsdk.core.callback;

import com.dalnenor.sdk.openadsdk.core.AdResponseCallback;
import com.dalnenor.sdk.openadsdk.core.model.AdModel;
import com.dalnenor.sdk.openadsdk.core.model.AdResponse;
import com.dalnenor.sdk.openadsdk.utils.ThreadUtils;

/**
 * 用来将回调代理到主线程，确保执行在主线程中
 */
public class MainThreadCallback implements AdResponseCallback.RenderCallback {
    /**
     * When null, both callback methods return at once and the result is dropped.
     */
    private final AdResponseCallback.RenderCallback delegate;

    public MainThreadCallback(AdResponseCallback.RenderCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(int code, String message) {
        if (delegate == null) return;
        if (ThreadUtils.isMainThread()) {
            delegate.onError(code, message);
        } else {
            // The code and message are captured by the anonymous Runnable, so the delegate sees
            // the values from the original call.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onError(code, message);
                }
            });
        }
    }

    @Override
    public void onSuccess(final AdModel ad, final AdResponse response) {
        if (delegate == null) return;
        if (ThreadUtils.isMainThread()) {
            delegate.onSuccess(ad, response);
        } else {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    delegate.onSuccess(ad, response);
                }
            });
        }
    }


}
