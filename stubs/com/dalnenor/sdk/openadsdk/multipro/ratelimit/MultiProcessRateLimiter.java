package com.dalnenor.sdk.openadsdk.multipro.ratelimit;

import com.dalnenor.sdk.openadsdk.core.ratelimit.RateLimiter;

/** Stand-in for the SDK's cross-process rate limiter, which asks the main process's RateLimiter: here that is this process's. */
public class MultiProcessRateLimiter {
    public static boolean tryLimit(String key) {
        return RateLimiter.getInstance().tryLimit(key);
    }

    public static boolean isBlocked() {
        return RateLimiter.getInstance().isBlocked();
    }

    public static String mostFrequentKey() {
        return RateLimiter.getInstance().mostFrequentKey();
    }
}
