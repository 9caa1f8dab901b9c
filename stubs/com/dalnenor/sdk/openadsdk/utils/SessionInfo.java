package com.dalnenor.sdk.openadsdk.utils;

/** Stand-in for the SDK's session info. */
public class SessionInfo {
    public static SessionInfo create() {
        return new SessionInfo();
    }
}
