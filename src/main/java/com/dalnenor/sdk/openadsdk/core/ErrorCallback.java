/*
 * Callback contract reporting a failure as an integer error code plus a message.
 */
package com.dalnenor.sdk.openadsdk.core;

public interface ErrorCallback {
    void fail(int err, String msg);
}
