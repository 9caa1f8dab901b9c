/*
 * Holds the state shared by update runs: the config, the resource root directory, a registry
 * mapping step classes to statistic listeners, and a queue of serialized reports. The constructor
 * creates the root directory and fills the registry, which ChannelUpdateTask reads with
 * registry.get when it attaches listeners to each step. Two checks compare the configured channels
 * with a target map's keys and with the locally known channels.
 */
package com.ellevio.vk.openvk.preload.geckox;

import android.text.TextUtils;

import com.ellevio.vk.openvk.preload.chain.Interceptor;
import com.ellevio.vk.openvk.preload.chain.listener.InterceptorListener;
import com.ellevio.vk.openvk.preload.geckox.model.CheckRequestBodyModel;
import com.ellevio.vk.openvk.preload.geckox.statistic.StatisticListeners;
import com.ellevio.vk.openvk.preload.geckox.statistic.StatisticListeners$10;
import com.ellevio.vk.openvk.preload.geckox.statistic.StatisticListeners$11;
import com.ellevio.vk.openvk.preload.geckox.statistic.StatisticListeners$2;
import com.ellevio.vk.openvk.preload.geckox.statistic.StatisticListeners$3;
import com.ellevio.vk.openvk.preload.geckox.statistic.StatisticListeners$6;
import com.ellevio.vk.openvk.preload.geckox.statistic.StatisticListeners$7;
import com.ellevio.vk.openvk.preload.geckox.statistic.StatisticListeners$8;
import com.ellevio.vk.openvk.preload.geckox.statistic.StatisticListeners$9;
import com.ellevio.vk.openvk.preload.geckox.steps.LocalVersionInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.PreCheckInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.single.full.CheckFullFileInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.single.full.DownloadFullFileInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.single.full.FullFileFinishInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.single.patch.ChannelCheckTask;
import com.ellevio.vk.openvk.preload.geckox.steps.single.patch.CheckPatchFileInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.single.patch.DownloadPatchFileInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.single.patch.MergeFileInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.single.patch.PatchFileFinishInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.full.CheckFullZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.full.DownloadFullZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.full.UnzipFullInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.CheckMergedZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.CheckPatchZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.DownloadPatchZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.MergeZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.UnzipPatchInterceptor;
import com.ellevio.vk.openvk.preload.geckox.update.TaskRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ChannelUpdater {

    /**
     * Filled once in the constructor; zip and single-file steps of the same kind get separate
     * instances of the same listener types, such as StatisticListeners$6 for both patch checks.
     */
    TaskRegistry registry = new TaskRegistry();

    /**
     * Receives serialized channel reports from ChannelUpdateTask, which adds one only while fewer
     * than 10 are waiting; the no-argument LinkedBlockingQueue sets no practical capacity of its
     * own.
     */
    Queue<String> uploadQueue = new LinkedBlockingQueue();

    private final List<String> unusedNames = new ArrayList();

    GeckoConfig config;


    /**
     * Same directory as config.resRootDir; ChannelUpdateTask passes it to the local-version and
     * download steps.
     */
    File rootDir;

    ChannelUpdater(GeckoConfig config) {
        this.config = config;
        this.rootDir = config.resRootDir;
        // mkdirs also creates missing parents and returns false rather than throwing when the
        // directory already exists or cannot be made; the result is ignored here.
        rootDir.mkdirs();

        final GeckoConfig conf = this.config;

        // Local-version and pre-check steps each get a config listener, download steps get
        // context-based listeners, and the remaining steps get fixed listener instances.
        register(LocalVersionInterceptor.class, StatisticListeners.configListener(conf));
        register(PreCheckInterceptor.class, StatisticListeners.configListener(conf));
        register(DownloadPatchFileInterceptor.class, StatisticListeners.patchDownloadListener(conf.context));

        register(CheckPatchFileInterceptor.class, new StatisticListeners$6());
        register(MergeFileInterceptor.class, new StatisticListeners$7());
        register(ChannelCheckTask.class, new StatisticListeners$8());
        register(PatchFileFinishInterceptor.class, new StatisticListeners$11());
        register(DownloadFullFileInterceptor.class, StatisticListeners.fullDownloadListener(conf.context));
        register(CheckFullFileInterceptor.class, new StatisticListeners$9());
        register(FullFileFinishInterceptor.class, new StatisticListeners$10());

        register(DownloadPatchZipInterceptor.class, StatisticListeners.patchDownloadListener(conf.context));
        register(CheckPatchZipInterceptor.class, new StatisticListeners$6());
        register(MergeZipInterceptor.class, new StatisticListeners$7());
        register(CheckMergedZipInterceptor.class, new StatisticListeners$8());
        register(UnzipPatchInterceptor.class, new StatisticListeners$3());

        register(DownloadFullZipInterceptor.class, StatisticListeners.fullDownloadListener(conf.context));
        register(CheckFullZipInterceptor.class, new StatisticListeners$9());
        register(UnzipFullInterceptor.class, new StatisticListeners$2());

    }

    /**
     * Returns true when every key of targetMaps names one of config.channels; an empty map returns
     * true without reading config.channels, while a non-empty one needs it non-null. Example:
     * channels [a, b] with keys {a} gives true, keys {a, c} gives false at c.
     */
    final boolean hasAllChannels(Map<String, List<CheckRequestBodyModel.TargetChannel>> targetMaps) {
        if (targetMaps.isEmpty()) return true;
        final List<String> channels = config.channels;

        for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> entry : targetMaps.entrySet()) {
            boolean found = false;
            for (String channel : channels) {
                // TextUtils.equals treats two nulls as equal; the loop keeps scanning after a
                // match, which leaves the result unchanged.
                if (TextUtils.equals(channel, entry.getKey())) {
                    found = true;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /**
     * Returns true only when every entry of config.channels also appears in config.localChannels;
     * either list null or empty gives false. Example: channels [a] with local [a, b] gives true,
     * channels [a, c] gives false at c.
     */
    final boolean containsAllTargets() {
        final List<String> target = config.localChannels;
        final List<String> channels = config.channels;

        if (target == null || target.isEmpty() || channels == null || channels.isEmpty()) return false;
        for (String channel : channels) {
            boolean found = false;
            for (String new_name : target) {
                if (TextUtils.equals(channel, new_name)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    // Attaches a statistic listener to the given pipeline step.
    private void register(Class<? extends Interceptor<?, ?>> provider, InterceptorListener factory) {
        registry.register(provider, factory);
    }
}
