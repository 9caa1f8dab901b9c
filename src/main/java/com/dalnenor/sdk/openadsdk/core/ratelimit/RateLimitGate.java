/*
 * Sends each rate-limit query to the cross-process limiter when MultiProcessUtil reports
 * multi-process mode, and otherwise to the in-process RateLimiter singleton.
 */
package com.dalnenor.sdk.openadsdk.core.ratelimit;

import com.dalnenor.sdk.openadsdk.multipro.MultiProcessUtil;
import com.dalnenor.sdk.openadsdk.multipro.ratelimit.MultiProcessRateLimiter;

/**
 * 频控入口统一
 */
public class RateLimitGate {

  public static boolean tryLimit(String key) {
    if (MultiProcessUtil.isMultiProcess()) {
      return MultiProcessRateLimiter.tryLimit(key);
    } else {
      // On this branch, true means the call was refused and a timed block is now active.
      return RateLimiter.getInstance().tryLimit(key);
    }
  }

  public static boolean isBlocked() {
    if (MultiProcessUtil.isMultiProcess()) {
      return MultiProcessRateLimiter.isBlocked();
    } else {
      return RateLimiter.getInstance().isBlocked();
    }
  }

  public static String mostFrequentKey() {
    if (MultiProcessUtil.isMultiProcess()) {
      return MultiProcessRateLimiter.mostFrequentKey();
    } else {
      return RateLimiter.getInstance().mostFrequentKey();
    }
  }

}
