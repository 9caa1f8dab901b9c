package com.dalnenor.sdk.openadsdk;

import com.dalnenor.sdk.openadsdk.core.AppContextHolder;

import java.io.File;

/** Stand-in for the SDK's cache folders: one "reward_video_cache" folder in the app's cache dir for every type. */
public class CacheDirFactory {
    public static CacheDir getICacheDir(int type) {
        return new CacheDir(new File(AppContextHolder.getContext().getCacheDir(), "reward_video_cache"));
    }

    public static class CacheDir {
        private final File dir;

        CacheDir(File dir) {
            this.dir = dir;
        }

        public String getDirPath() {
            dir.mkdirs();
            return dir.getPath();
        }
    }
}
