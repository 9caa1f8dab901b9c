package com.dalnenor.sdk.openadsdk.common;

/**
 * Callback that receives an error as a numeric code plus a readable message.
 */
public interface ErrorCallback {

    /**
     * Called on error.
     *
     * @param code Error code
     * @param message Error message
     */
    void onError(int code, String message);
}
