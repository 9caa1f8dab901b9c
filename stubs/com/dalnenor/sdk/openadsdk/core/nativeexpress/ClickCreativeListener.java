package com.dalnenor.sdk.openadsdk.core.nativeexpress;

/** Stand-in for the SDK's express creative click handler. */
public class ClickCreativeListener extends ClickListener {
}
