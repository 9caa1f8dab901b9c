/*
 * Enforces a sliding-window cap on calls, reading the count and time span from settings on every
 * check. tryLimit either records an accepted call in a timestamp queue or sets a shared blocked
 * flag. In the second case it also schedules a main-thread reset for when the oldest entry leaves
 * the window. isBlocked reads that flag, and mostFrequentKey tallies the recorded keys.
 */
package com.dalnenor.sdk.openadsdk.core.ratelimit;

import android.os.Handler;
import android.os.Looper;

import com.dalnenor.sdk.openadsdk.core.AppContextHolder;
import com.dalnenor.sdk.openadsdk.core.settings.AdSettings;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * 频控
 * 时间段 + 次数
 *
 */
public class RateLimiter {

  /**
   * Accepted calls in arrival order, oldest at the head; refused calls are not added.
   */
  private final Queue<Record> records;
  private final AdSettings settings;
  private volatile static RateLimiter instance;
  private static volatile boolean blocked;
  private static volatile long blockDurationMs;
  private Handler handler;

  private static class Record {
    private final long timestamp;
    private final String key;

    private Record(long timestamp, String key) {
      this.timestamp = timestamp;
      this.key = key;
    }

  }

  private RateLimiter() {
    records = new LinkedList<>();
    settings = AppContextHolder.getSettings();
  }

  public static RateLimiter getInstance() {
    if (instance == null) {
      synchronized (RateLimiter.class) {
        if (instance == null) {
          instance = new RateLimiter();
        }
      }
    }
    return instance;
  }

  /**
   * 记录并判断是否超频
   */
  private synchronized boolean recordAndCheck(String key) {
    long currentTime = System.currentTimeMillis();
    int limit = settings.getRateLimitCount();
    long lm = settings.getRateLimitWindowMs();
    // Example with limit 3 and window 1000 ms: calls at 0, 200 and 400 fill the queue. A call at
    // 700 finds the oldest 700 ms back and is refused with a 300 ms block. A call at 1200 drops
    // the 0 entry and is accepted.
    if (records.size() <= 0 || records.size() < limit) {
      records.offer(new Record(currentTime,key));
      return false;
    }
    final long reach = records.peek().timestamp;
    // 最早的一次超过时间跨度才生效
    final long duration = Math.abs(currentTime - reach);
    if (duration > lm) {
      records.poll();
      records.offer(new Record(currentTime,key));
      return false;
    }
    // 超限制
    // 设置全局拦截时长
    setBlockDuration(lm - duration);
    return true;
  }

  /**
   * 限制
   */
  public synchronized boolean tryLimit(String key) {
    boolean isLimited = recordAndCheck(key);
    if (isLimited) {
      setBlocked(true);
      // Each refused call posts its own delayed reset.
      scheduleUnblock(blockDurationMs);
    } else {
      setBlocked(false);
    }
    return blocked;
  }

  /***
   * 放开拦截
   */
  private synchronized void scheduleUnblock(long timeout) {
    // 确保只初始化一次
    if (handler == null) {
      // Created on the main looper, so the reset runs on the main thread whichever thread called
      // tryLimit.
      handler = new Handler(Looper.getMainLooper());
    }
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        setBlocked(false);
      }
    }, timeout);
  }

  private synchronized void setBlocked(boolean value) {
    blocked = value;
  }

  public synchronized boolean isBlocked() {
    return blocked;
  }

  private synchronized void setBlockDuration(long duration) {
    blockDurationMs = duration;
  }

  public synchronized String mostFrequentKey() {
    Map<String,Integer> keyMap = new HashMap<>();
    for (Record record : records) {
      String key = record.key;
      if (keyMap.containsKey(key)) {
        keyMap.put(key,keyMap.get(key)+1);
      } else {
        keyMap.put(key,1);
      }
    }
    String maxKey = "";
    int maxNum = Integer.MIN_VALUE;
    for (String sKey : keyMap.keySet()) {
      int count = keyMap.get(sKey);
      // Strict comparison keeps the first key reached among equal counts, in HashMap iteration
      // order; with no records the initial empty key is returned.
      if (maxNum < count) {
        maxKey = sKey;
        maxNum = count;
      }
    }
    return maxKey;
  }

}
