package com.dalnenor.sdk.openadsdk.component.view;

/** Stand-in for the SDK's video view listener. */
public interface VideoViewListener {
    void onVideoProgress(long playedDuration, long totalPlayedDuration);

    void onVideoBufferChanged(long bufferedSize, int totalSize);
}
