/*
 * Immutable holder of the debug switches and the block domain list, filled in one constructor
 * call.
 */
package com.mibefen.sdk.configuration;

import java.util.Collections;
import java.util.List;

/** The host app's debug settings: in debug mode every ad can be blocked or reported, or those from given test domains. */
public class AHSdkDebug {
    private final boolean debug;
    private final boolean blockAll;
    private final boolean reportAll;
    private final List<String> blockDomains;

    public AHSdkDebug(boolean debug, boolean blockAll, boolean reportAll, List<String> blockDomains) {
        this.debug = debug;
        this.blockAll = blockAll;
        this.reportAll = reportAll;
        // A null list becomes an immutable empty one, so getBlockDomains never returns null. A
        // given list is kept as is, so the caller's later changes to it show here.
        this.blockDomains = blockDomains != null ? blockDomains : Collections.emptyList();
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isBlockAll() {
        return blockAll;
    }

    public boolean isReportAll() {
        return reportAll;
    }

    public List<String> getBlockDomains() {
        return blockDomains;
    }
}
