package com.dalnenor.sdk.openadsdk.report.policy;

/** How reports are sent; only the default is known. */
public enum ReportPolicy {
    DEFAULT
}
