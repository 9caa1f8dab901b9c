// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox;

import android.content.Context;
import com.ellevio.vk.openvk.preload.geckox.clean.cache.CacheCleaner;
import java.io.File;
import java.util.List;
import org.json.JSONObject;

/** The SDK's configuration, as plain fields the caller fills in. */
public final class GeckoConfig {
    public Context context;
    public File resRootDir;
    public List<String> channels;
    public List<String> localChannels;
    public CacheConfig cacheConfig;
    /** Handed to UpdatePolicyInterceptor as given. */
    public Object updatePolicy;
    public StatisticMonitor statisticMonitor;
    public UploadSwitch uploadSwitch;
    /** The outcome of the last update pass. */
    public JSONObject updateResult;

    public static final class CacheConfig {
        public CacheCleaner cleaner;
    }

    /** The caller's statistic uploader. */
    public interface StatisticMonitor {
        void upload(String event, JSONObject data);
    }

    public interface UploadSwitch {
        boolean isOn();
    }
}
