package com.dalnenor.sdk.openadsdk.core.nativeexpress;

/** Stand-in for the SDK's express video listener. */
public interface ExpressVideoListener {
}
