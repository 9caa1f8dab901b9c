/*
 * Checks how ChannelUpdateTask runs one channel through the update pipeline that ChannelUpdater
 * builds, how reports are queued, and the two channel checks. A run leaves its chain in
 * Chains.last: steps from local version to update finish, a package-type branch, and an
 * update-type branch inside each. Every step carries its arguments and the listener registered for
 * its class. Each run reports download_gecko_end, marks one cleaning begin and end, and queues a
 * channel report while uploads are switched off. The config is rebuilt before each test under a
 * temporary folder.
 */
package com.ellevio.vk.openvk.preload.geckox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellevio.vk.openvk.preload.chain.BranchEndInterceptor;
import com.ellevio.vk.openvk.preload.chain.BranchPipe;
import com.ellevio.vk.openvk.preload.chain.Chains;
import com.ellevio.vk.openvk.preload.chain.Pipe;
import com.ellevio.vk.openvk.preload.chain.listener.CompositeInterceptorListener;
import com.ellevio.vk.openvk.preload.geckox.clean.cache.CacheCleaner;
import com.ellevio.vk.openvk.preload.geckox.model.CheckRequestBodyModel;
import com.ellevio.vk.openvk.preload.geckox.steps.CheckUpdateInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.FullUpdateInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.LocalVersionInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.PackageTypeBranchInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.PatchUpdateInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.UpdateFinishInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.UpdatePolicyInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.UpdateTypeBranchInterceptor;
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
import com.ellevio.vk.openvk.preload.geckox.steps.zip.full.FullZipFinishInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.full.UnzipFullInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.CheckMergedZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.CheckPatchZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.DownloadPatchZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.MergeZipInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.PatchZipFinishInterceptor;
import com.ellevio.vk.openvk.preload.geckox.steps.zip.patch.UnzipPatchInterceptor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelUpdateTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GeckoConfig config;
    private final List<String> uploads = new ArrayList<>();

    @Before
    public void setUp() {
        config = new GeckoConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.resRootDir = new File(folder.getRoot(), "gecko/res");
        // "fonts" and "lottie" are the configured channels and only "fonts" is local, which the
        // channel checks at the end rely on.
        config.channels = Arrays.asList("fonts", "lottie");
        config.localChannels = Collections.singletonList("fonts");
        // The monitor records each event and its data as one string, so the list shows both the
        // count and the content of the reports.
        config.statisticMonitor = (event, data) -> uploads.add(event + " " + data);
    }

    /**
     * Reduces a pipe list to its interceptor classes, so whole routes can be compared as plain
     * lists.
     */
    private static List<Class<?>> classes(List<Pipe> pipes) {
        List<Class<?>> classes = new ArrayList<>();
        for (Pipe pipe : pipes) {
            classes.add(pipe.interceptor);
        }
        return classes;
    }

    @Test
    public void runBuildsTheUpdatePipelineAndReportsItsEnd() {
        config.cacheConfig = new GeckoConfig.CacheConfig();
        config.cacheConfig.cleaner = new CacheCleaner();
        ChannelUpdater updater = new ChannelUpdater(config);
        // Building the updater creates the resource root directory.
        assertTrue(config.resRootDir.isDirectory());

        // The assertions below read only what this one run left behind.
        new ChannelUpdateTask(updater, "fonts", Collections.emptyMap()).run();

        Chains chain = Chains.last;
        assertEquals("fonts", chain.input);
        assertEquals(Arrays.asList(LocalVersionInterceptor.class, CheckUpdateInterceptor.class, UpdatePolicyInterceptor.class,
                PackageTypeBranchInterceptor.class, UpdateFinishInterceptor.class), classes(chain.pipes));
        // The first step receives the updater's root directory and the local channel list as its
        // arguments, in that order.
        assertEquals(Arrays.asList(updater.rootDir, config.localChannels), Arrays.asList(chain.pipes.get(0).args));
        assertSame(updater.registry.get(LocalVersionInterceptor.class), chain.pipes.get(0).listener);

        // Index 3 is the package-type branch in the step list just asserted.
        Map<String, BranchPipe.Route> packageTypes = ((BranchPipe) chain.pipes.get(3)).routes;
        // The keys are compared as a list, so their order is checked as well.
        assertEquals(Arrays.asList("branch_zip", "branch_single_file", "branch_myarchive_file"), new ArrayList<>(packageTypes.keySet()));
        // Six routes, two per package type, each pair in patch-then-full order; the third package
        // type has empty routes for both.
        List<List<Class<?>>> expected = Arrays.asList(
                Arrays.asList(PatchUpdateInterceptor.class, DownloadPatchZipInterceptor.class, CheckPatchZipInterceptor.class,
                        MergeZipInterceptor.class, CheckMergedZipInterceptor.class, UnzipPatchInterceptor.class, PatchZipFinishInterceptor.class),
                Arrays.asList(FullUpdateInterceptor.class, DownloadFullZipInterceptor.class, CheckFullZipInterceptor.class,
                        UnzipFullInterceptor.class, FullZipFinishInterceptor.class),
                Arrays.asList(PatchUpdateInterceptor.class, DownloadPatchFileInterceptor.class, CheckPatchFileInterceptor.class,
                        MergeFileInterceptor.class, ChannelCheckTask.class, PatchFileFinishInterceptor.class),
                Arrays.asList(FullUpdateInterceptor.class, DownloadFullFileInterceptor.class, CheckFullFileInterceptor.class,
                        FullFileFinishInterceptor.class),
                Collections.emptyList(), Collections.emptyList());
        List<List<Class<?>>> routes = new ArrayList<>();
        // Every package-type route holds only the update-type branch followed by a branch end.
        for (BranchPipe.Route packageType : packageTypes.values()) {
            assertEquals(Arrays.asList(UpdateTypeBranchInterceptor.class, BranchEndInterceptor.class), classes(packageType.pipes));
            BranchPipe updateTypes = (BranchPipe) packageType.pipes.get(0);
            assertEquals(Arrays.asList("patch", "full"), new ArrayList<>(updateTypes.routes.keySet()));
            for (BranchPipe.Route updateType : updateTypes.routes.values()) {
                routes.add(classes(updateType.pipes));
            }
        }
        // Comparing all collected routes at once checks both their content and their order.
        assertEquals(expected, routes);
        // the zip patch download pairs the update listener with the statistic listener registered for its class
        BranchPipe zipUpdateTypes = (BranchPipe) packageTypes.get("branch_zip").pipes.get(0);
        CompositeInterceptorListener download = (CompositeInterceptorListener) zipUpdateTypes.routes.get("patch").pipes.get(1).listener;
        assertSame(updater.registry.get(DownloadPatchZipInterceptor.class), download.listeners[1]);

        // Exactly one report, with empty data, for this single run.
        assertEquals(Collections.singletonList("download_gecko_end {}"), uploads);
        assertEquals(1, config.cacheConfig.cleaner.begins);
        assertEquals(1, config.cacheConfig.cleaner.ends);
        // The upload switch is unset here, so the run's report stays queued, and it lists every
        // configured channel, not just "fonts".
        assertEquals(Collections.singletonList("{\"channels\":[\"fonts\",\"lottie\"]}"), new ArrayList<>(updater.uploadQueue));
    }

    @Test
    public void reportsQueueWhileTheUploadSwitchIsOffAndFewerThanTenWait() {
        ChannelUpdater updater = new ChannelUpdater(config);
        for (int i = 0; i < 12; i++) {
            new ChannelUpdateTask(updater, "fonts", null).run();
        }
        // Twelve runs give twelve monitor reports, but the queue holds no more than ten waiting
        // entries.
        assertEquals(10, updater.uploadQueue.size());
        assertEquals(12, uploads.size());

        ChannelUpdater switchedOn = new ChannelUpdater(config);
        // The switch is set after this updater is built and still takes effect on the run below,
        // which leaves nothing queued.
        config.uploadSwitch = () -> true;
        new ChannelUpdateTask(switchedOn, "fonts", null).run();
        assertTrue(switchedOn.uploadQueue.isEmpty());
    }

    @Test
    public void channelChecksCompareTargetsWithConfiguredAndLocalChannels() {
        ChannelUpdater updater = new ChannelUpdater(config);
        List<CheckRequestBodyModel.TargetChannel> none = Collections.emptyList();
        // Expected true when every key of the map is a configured channel, including for an empty
        // map; "video" is not configured, so that map fails.
        assertTrue(updater.hasAllChannels(Collections.emptyMap()));
        assertTrue(updater.hasAllChannels(Collections.singletonMap("lottie", none)));
        assertFalse(updater.hasAllChannels(Collections.singletonMap("video", none)));

        // Expected to pass only when the local channels include every configured one: "fonts"
        // alone fails, a list with both passes even with the extra "video", and an empty list
        // fails.
        assertFalse(updater.containsAllTargets());
        config.localChannels = Arrays.asList("lottie", "fonts", "video");
        assertTrue(updater.containsAllTargets());
        config.localChannels = Collections.emptyList();
        assertFalse(updater.containsAllTargets());
    }
}
