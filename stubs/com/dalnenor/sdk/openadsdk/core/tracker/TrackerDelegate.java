package com.dalnenor.sdk.openadsdk.core.tracker;

import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the SDK's tracker: keeps the user id and sends nothing. */
class TrackerDelegate {
    private String userId;

    void recordEvent(String trackerInfo) {
    }

    void recordUrl(String url) {
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    boolean isEnabled() {
        return false;
    }

    String getUserId() {
        return userId;
    }

    Map<String, String> buildParams(String url, byte[] buffer) {
        return new HashMap<>();
    }

    String getSessionId() {
        return "";
    }

    int getState() {
        return 0;
    }

    void recordTouch(MotionEvent event) {
    }
}
