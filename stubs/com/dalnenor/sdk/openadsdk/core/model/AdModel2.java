package com.dalnenor.sdk.openadsdk.core.model;

/** Stand-in for the SDK's model attached to a request. */
public class AdModel2 {
}
