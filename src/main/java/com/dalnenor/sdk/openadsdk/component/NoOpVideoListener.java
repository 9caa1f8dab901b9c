/*
 * Gives empty bodies for the callbacks of VideoController.Listener and VideoViewListener. Because
 * the class is concrete, every abstract method of both is implemented, so a subclass can override
 * only the events it cares about.
 */
package com.dalnenor.sdk.openadsdk.component;

import android.view.View;

import com.ellevio.vk.openvk.component.video.api.controller.VideoController;
import com.dalnenor.sdk.openadsdk.component.view.VideoViewListener;

/**
 * Every method ignores its arguments and returns at once, so passing this instance silences all
 * these events.
 */
public class NoOpVideoListener implements VideoController.Listener, VideoViewListener {
    @Override
    public void onSurfaceAttached(View textureView) { }

    @Override
    public void onSurfaceDetached(View textureView) {

    }

    @Override
    public void onVideoRestart() {

    }

    public void onVideoStart() {

    }

    public void onVideoError() {

    }

    public void onSeek(int i) {

    }

    public void onBufferingUpdate(int i, int i1, boolean b) {

    }

    @Override
    public void onPlayProgress(long currentPosition, int duration) {

    }

    public void onVideoResume() {

    }

    @Override
    public void onVideoProgress(long playedDuration, long totalPlayedDuration) {

    }

    @Override
    public void onVideoBufferChanged(long bufferedSize, int totalSize) {

    }

    public void onVideoPrepared() {

    }
}
