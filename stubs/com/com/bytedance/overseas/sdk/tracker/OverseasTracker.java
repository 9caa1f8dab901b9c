package com.com.bytedance.overseas.sdk.tracker;

/** Stand-in for the SDK's overseas click tracker. */
public class OverseasTracker {
}
