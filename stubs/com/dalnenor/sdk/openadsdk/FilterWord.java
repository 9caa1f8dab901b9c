package com.dalnenor.sdk.openadsdk;

/** Stand-in for the SDK's dislike word. */
public class FilterWord {
}
