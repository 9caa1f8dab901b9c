package com.dalnenor.sdk.openadsdk.tp;

import com.dalnenor.sdk.openadsdk.tp.stats.LogStats;

/** Stand-in for the SDK's stats provider: builds an event when the reporter asks. */
public interface LogStatsProvider {
    LogStats getLogStats() throws Exception;
}
