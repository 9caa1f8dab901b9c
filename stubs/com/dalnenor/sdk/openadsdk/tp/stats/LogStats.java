package com.dalnenor.sdk.openadsdk.tp.stats;

/** Stand-in for the SDK's stats event. */
public interface LogStats {
    String getType();

    String getData();
}
