package com.ellevio.vk.openvk.component.video.api.controller;

import android.view.View;

/** Stand-in for the video API's controller: its listener. */
public interface VideoController {
    interface Listener {
        void onSurfaceAttached(View textureView);

        void onSurfaceDetached(View textureView);

        void onVideoRestart();

        void onPlayProgress(long currentPosition, int duration);
    }
}
