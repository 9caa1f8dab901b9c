package com.dalnenor.sdk.openadsdk.core.model;

/** Stand-in for the SDK's ad response. */
public class AdResponse {
}
