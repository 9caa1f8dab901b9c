package com.dalnenor.sdk.openadsdk.api;

import com.dalnenor.sdk.openadsdk.common.ErrorCallback;

/** Stand-in for the SDK's public load listener, which reports errors as an ErrorCallback does. */
public interface PAGLoadListener extends ErrorCallback {
}
