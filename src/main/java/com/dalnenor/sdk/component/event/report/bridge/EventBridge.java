package com.dalnenor.sdk.component.event.report.bridge;

/**
 * Link between the event report and the SDK that hosts it.
 */
public interface EventBridge {
}
