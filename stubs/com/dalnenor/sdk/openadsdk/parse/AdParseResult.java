package com.dalnenor.sdk.openadsdk.parse;

/** Stand-in for the SDK's parse result. */
public class AdParseResult {
}
