// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.clean.cache;

import com.ellevio.vk.openvk.preload.geckox.GeckoConfig;
import java.io.File;
import java.util.List;

/** Cleans old channel versions around an update pass; holds what each begin is given and counts begin and end. */
public class CacheCleaner {
    public GeckoConfig.CacheConfig cacheConfig;
    public File rootDir;
    public List<String> channels;
    public int begins;
    public int ends;

    public void begin(GeckoConfig.CacheConfig cacheConfig, File rootDir, List<String> channels) {
        this.cacheConfig = cacheConfig;
        this.rootDir = rootDir;
        this.channels = channels;
        begins++;
    }

    public void end() {
        ends++;
    }
}
