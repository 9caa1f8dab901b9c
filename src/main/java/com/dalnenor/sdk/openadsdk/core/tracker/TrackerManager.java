/*
 * Lazily created singleton that forwards tracking calls for events, URLs, touches, user identity,
 * request parameters, session and state to a TrackerDelegate. Where no delegate is present it
 * returns fixed fallbacks instead: an empty string, an empty map, false, or state 1.
 */
package com.dalnenor.sdk.openadsdk.core.tracker;

import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/*************
 *
 *  将各类上报调用转发给 TrackerDelegate 的单例
 *
 *************/
class TrackerManager {
    /**
     * Static, yet assigned only in the private constructor, so it is set when SingletonHolder
     * first builds INSTANCE.
     */
    private static TrackerDelegate delegate;
    private String lastUrl = null;

    private TrackerManager() {
        delegate = new TrackerDelegate();
    }

    /**
     * 记录事件
     */
    public void recordEvent(String trackerInfo) {
        // Null or empty event strings are dropped here and never reach the delegate.
        if (TextUtils.isEmpty(trackerInfo)) return;
        if (delegate != null) {
            delegate.recordEvent(trackerInfo);
        }
    }



    /**
     * 记录url
     *
     * @param url 为空时忽略
     */
    public void recordUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (delegate != null)
            delegate.recordUrl(url);
    }

    public static TrackerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once.
     */
    private static class SingletonHolder {
        private static final TrackerManager INSTANCE = new TrackerManager();

    }







    /**
     * Unlike the record methods, this passes a null or empty userId through unchanged.
     */
    public void setUserId(String userId) {
        if (delegate != null)
            delegate.setUserId(userId);
    }

    public boolean isEnabled() {
        if (delegate == null)
            return false;
        return delegate.isEnabled();
    }

    public String getUserId() {
        if (delegate != null) {
            String userId = delegate.getUserId();
            if (userId != null) {
                return userId;
            }
        }
        // A null id from the delegate becomes an empty string, so callers never receive null.
        return "";
    }

    public Map<String, String> buildParams(String url, byte[] buffer) {
        if (delegate != null) {
            return delegate.buildParams(url, buffer);
        } else {
            return new HashMap<>();
        }
    }

    public String getSessionId() {
        if (delegate != null) {
            return delegate.getSessionId();
        } else {
            return "";
        }
    }

    public int getState() {
        if (delegate != null) {
            return delegate.getState();
        } else {
            // Returns 1 when there is no delegate.
            return 1;
        }
    }

    public void recordTouch(MotionEvent event) {
        if (delegate != null) {
            delegate.recordTouch(event);
        }
    }
}
