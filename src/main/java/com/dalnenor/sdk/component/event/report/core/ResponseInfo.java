package com.dalnenor.sdk.component.event.report.core;

/**
 * Answer of the log server to an upload, as SdkManager2 holds it.
 */
public class ResponseInfo {
}
