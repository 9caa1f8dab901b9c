package com.dalnenor.sdk.openadsdk.api;

/** Stand-in for the SDK's public express ad listener. */
public interface PAGExpressAdWrapperListener {
}
