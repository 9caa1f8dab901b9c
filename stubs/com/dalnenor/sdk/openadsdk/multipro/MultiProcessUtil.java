package com.dalnenor.sdk.openadsdk.multipro;

/** Stand-in for the SDK's multi-process utilities: the host runs the SDK in one process. */
public class MultiProcessUtil {
    public static boolean isMultiProcess() {
        return false;
    }
}
