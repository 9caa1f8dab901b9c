package com.dalnenor.sdk.component.event.report.bridge;

/**
 * The bridge SdkManager2 uses when the host sets none.
 */
public class DefaultBridge implements EventBridge {
}
