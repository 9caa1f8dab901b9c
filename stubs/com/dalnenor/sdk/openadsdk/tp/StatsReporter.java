package com.dalnenor.sdk.openadsdk.tp;

import com.dalnenor.sdk.openadsdk.tp.stats.LogStats;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the SDK's stats uploader: keeps each event it is given instead of sending it. */
public class StatsReporter {
    public static final List<LogStats> REPORTED = new CopyOnWriteArrayList<>();

    public static void report(String eventName, boolean immediately, LogStatsProvider provider) {
        try {
            REPORTED.add(provider.getLogStats());
        } catch (Exception ignored) {
        }
    }
}
