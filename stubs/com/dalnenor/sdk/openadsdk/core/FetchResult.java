package com.dalnenor.sdk.openadsdk.core;

/** Stand-in for the SDK's fetch result. */
public class FetchResult {
    public static class AdLoadError {
    }
}
