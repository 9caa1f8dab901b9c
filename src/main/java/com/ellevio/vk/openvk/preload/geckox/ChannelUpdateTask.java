/*
 * Runs one update pass for the resources under the configured root. It assembles a fixed chain of
 * interceptor steps, runs it with the task name as input, and records the outcome in the shared
 * config. The chain reads local versions, checks for updates and applies the update policy. It
 * then branches on package type (zip, single file, or the archive kind) and, inside each, on
 * update type (patch or full); each of those three routes closes with a branch-end step, and a
 * final finish step follows. Around the chain an optional cache cleaner is started and ended, the
 * result JSON goes to the statistic monitor, and a channel report is queued on the updater.
 */
package com.ellevio.vk.openvk.preload.geckox;

import com.ellevio.vk.openvk.preload.chain.BranchEndInterceptor;
import com.ellevio.vk.openvk.preload.chain.BranchPipe;
import com.ellevio.vk.openvk.preload.chain.Chains;
import com.ellevio.vk.openvk.preload.chain.Interceptor;
import com.ellevio.vk.openvk.preload.chain.Pipe;
import com.ellevio.vk.openvk.preload.chain.listener.CompositeInterceptorListener;
import com.ellevio.vk.openvk.preload.chain.listener.InterceptorListener;
import com.ellevio.vk.openvk.preload.geckox.clean.cache.CacheCleaner;
import com.ellevio.vk.openvk.preload.geckox.json.JsonHelper;
import com.ellevio.vk.openvk.preload.geckox.listener.UpdateListeners;
import com.ellevio.vk.openvk.preload.geckox.listener.UpdateListeners$1;
import com.ellevio.vk.openvk.preload.geckox.listener.UpdateListeners$2;
import com.ellevio.vk.openvk.preload.geckox.listener.UpdateListeners$6;
import com.ellevio.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.ellevio.vk.openvk.preload.geckox.report.data.ChannelsReport;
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
import com.ellevio.vk.openvk.preload.geckox.update.UpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only final fields set at construction, and run builds a fresh chain on every call, so each
 * run starts from new step objects and replaces config.updateResult.
 */
final class ChannelUpdateTask implements Runnable {

    /**
     * Shared updater: each run reads its config, rootDir and registry, writes config.updateResult
     * and may add to uploadQueue.
     */
    final ChannelUpdater channelUpdater;

    /**
     * Passed as an argument to the check-update step and also used as the input the chain's
     * proceed call starts from; it is tagged on the first debug log too.
     */
    final String name;

    /**
     * Always null as constructed, so the check-update step receives null in this argument slot.
     */
    final Map channelMap;

    /**
     * Always null as constructed; every update listener built in run (UpdateListeners$1, $2, $6
     * and the download, step and finish listeners) is handed this null.
     */
    final UpdateListener archive;

    /**
     * Passed unchanged to the check-update step alongside config, channel map, archive and name.
     */
    final Map targetMap;

    ChannelUpdateTask(ChannelUpdater channelUpdater, String name, Map targetMap) {
        this.channelUpdater = channelUpdater;
        this.name = name;
        this.archive = null;
        this.channelMap = null;
        this.targetMap = targetMap;
    }


    @Override
    public final void run() {
        GeckoLogger.d("gecko-debug-tag", "start check update...", name);
        CacheCleaner cleaner;
        // The cleaner is optional: without a cache config no cleaning runs, and the finally block
        // checks for null before calling end.
        if (channelUpdater.config.cacheConfig != null) {
            cleaner = channelUpdater.config.cacheConfig.cleaner;
            // begin is called before the chain is built and end runs in finally, so each begin is
            // paired with one end even when building or running the chain throws.
            cleaner.begin(channelUpdater.config.cacheConfig, channelUpdater.config.resRootDir, channelUpdater.config.channels);
        } else {
            cleaner = null;
        }
        try {
            // Reset the shared result before any step runs; if the chain throws, the catch block
            // replaces it with a failure object.
            channelUpdater.config.updateResult = new JSONObject();
            List<Pipe> pipe = new ArrayList<>();
            // First step reads local versions from the resource root and the configured local
            // channels; its listener is the statistic listener ChannelUpdater registered for this
            // class.
            Pipe.Builder pipeBuilder = new Pipe.Builder().interceptor(LocalVersionInterceptor.class);
            pipeBuilder.args = new Object[]{channelUpdater.rootDir, channelUpdater.config.localChannels};
            pipeBuilder.listener = channelUpdater.registry.get(LocalVersionInterceptor.class);
            pipe.add(pipeBuilder.build());

            // Second step is the update check; its composite listener combines UpdateListeners$6
            // with the statistic listener registered for the check class.
            Pipe.Builder archivePipeBuilder = new Pipe.Builder().interceptor(CheckUpdateInterceptor.class);
            archivePipeBuilder.args = new Object[]{channelUpdater.config, channelMap, targetMap, archive, name};
            archivePipeBuilder.listener = new CompositeInterceptorListener(new InterceptorListener[]{new UpdateListeners$6(archive, channelUpdater.config),
                    channelUpdater.registry.get(CheckUpdateInterceptor.class)});
            pipe.add(archivePipeBuilder.build());

            // The double cast through raw Class only satisfies the builder's parameter type; the
            // policy step takes config.updatePolicy as its only argument.
            Pipe.Builder fetchSettingsPipeBuilder = new Pipe.Builder()
                    .interceptor((Class<? extends Interceptor>) (Class) UpdatePolicyInterceptor.class);
            fetchSettingsPipeBuilder.args = new Object[]{channelUpdater.config.updatePolicy};
            fetchSettingsPipeBuilder.listener = new UpdateListeners$1(this.archive, channelUpdater.config);
            pipe.add(fetchSettingsPipeBuilder.build());

            // Top-level branch keyed by package type, built near the end with
            // PackageTypeBranchInterceptor and given three routes: branch_zip, branch_single_file
            // and branch_myarchive_file.
            BranchPipe.Builder startBuilder = new BranchPipe.Builder();
            BranchPipe.Route patchBranch = startBuilder.branch("branch_zip");

            // Nested branch keyed by update type, later built with UpdateTypeBranchInterceptor and
            // attached to the zip route.
            BranchPipe.Builder subBuilder = new BranchPipe.Builder();

            BranchPipe.Route patchSubBuilder = subBuilder.branch("patch");
            // Zip patch path, in order: mark patch update, download the patch zip, check it,
            // merge, check the merged zip, unzip, finish.
            List<Pipe> patchPipe = new ArrayList<>();
            // The marking step gets no args and no listener.
            patchPipe.add(new Pipe.Builder()
                    .interceptor((Class<? extends Interceptor>) (Class) PatchUpdateInterceptor.class).build());
            // Download steps take config and the resource root; check and unzip steps in this path
            // get no args here.
            Pipe.Builder third = new Pipe.Builder().interceptor(DownloadPatchZipInterceptor.class);
            third.args = new Object[]{channelUpdater.config, channelUpdater.rootDir};
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.downloadListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(DownloadPatchZipInterceptor.class)});
            patchPipe.add(third.build());
            third = new Pipe.Builder().interceptor(CheckPatchZipInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(CheckPatchZipInterceptor.class)});
            patchPipe.add(third.build());
            // Merge runs between the patch check and the merged-zip check, and is the only later
            // step in this path given config as an argument.
            third = new Pipe.Builder().interceptor(MergeZipInterceptor.class);
            third.args = new Object[]{channelUpdater.config};
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(MergeZipInterceptor.class)});
            patchPipe.add(third.build());

            third = new Pipe.Builder().interceptor(CheckMergedZipInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(CheckMergedZipInterceptor.class)});
            patchPipe.add(third.build());

            third = new Pipe.Builder().interceptor(UnzipPatchInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(UnzipPatchInterceptor.class)});
            patchPipe.add(third.build());

            // The zip finish step relays only to the finish listener, with no registered statistic
            // listener, unlike the two single-file finish steps.
            third = new Pipe.Builder().interceptor(PatchZipFinishInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.finishListener(this.archive)});
            patchPipe.add(third.build());

            patchSubBuilder.addPipes(patchPipe);

            BranchPipe.Route fullSubBuilder = subBuilder.branch("full");
            // Zip full path: mark full update, download the full zip, check it, unzip, finish,
            // with no merge or merged-check step.
            List<Pipe> fullPipe = new ArrayList<>();
            fullPipe.add(new Pipe.Builder()
                    .interceptor((Class<? extends Interceptor>) (Class) FullUpdateInterceptor.class).build());
            third = new Pipe.Builder().interceptor(DownloadFullZipInterceptor.class);
            third.args = new Object[]{channelUpdater.config, channelUpdater.rootDir};
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.downloadListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(DownloadFullZipInterceptor.class)});
            fullPipe.add(third.build());
            third = new Pipe.Builder().interceptor(CheckFullZipInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(CheckFullZipInterceptor.class)});
            fullPipe.add(third.build());

            third = new Pipe.Builder().interceptor(UnzipFullInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(UnzipFullInterceptor.class)});
            fullPipe.add(third.build());

            third = new Pipe.Builder().interceptor(FullZipFinishInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.finishListener(this.archive)});
            fullPipe.add(third.build());
            fullSubBuilder.addPipes(fullPipe);

            // addPipe returns the route to which the branch-end step is then added, placing the
            // end step after the update-type sub-branch on this route.
            BranchPipe.Route zipBranchEnd = patchBranch.addPipe(subBuilder.build(UpdateTypeBranchInterceptor.class));
            Pipe.Builder zipEndBuilder = new Pipe.Builder().interceptor(BranchEndInterceptor.class);
            // Each of the three branch-end steps gets its own branchListener built from the same
            // config.
            zipEndBuilder.listener = UpdateListeners.branchListener(channelUpdater.config);
            zipBranchEnd.addPipe(zipEndBuilder.build());

            // Single-file route mirrors the zip route using file steps, with ChannelCheckTask
            // where the merged-zip check sits and no unzip step in either path.
            BranchPipe.Route singleBranch = startBuilder.branch("branch_single_file");

            BranchPipe.Builder singleBuilder = new BranchPipe.Builder();
            BranchPipe.Route patchSinglerBuilder = singleBuilder.branch("patch");

            List<Pipe> patchSingler = new ArrayList<>();
            patchSingler.add(new Pipe.Builder()
                    .interceptor((Class<? extends Interceptor>) (Class) PatchUpdateInterceptor.class).build());

            third = new Pipe.Builder().interceptor(DownloadPatchFileInterceptor.class);
            third.args = new Object[]{channelUpdater.config, channelUpdater.rootDir};
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.downloadListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(DownloadPatchFileInterceptor.class)});
            patchSingler.add(third.build());

            third = new Pipe.Builder().interceptor(CheckPatchFileInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(CheckPatchFileInterceptor.class)});
            patchSingler.add(third.build());

            third = new Pipe.Builder().interceptor(MergeFileInterceptor.class);
            third.args = new Object[]{channelUpdater.config};
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(MergeFileInterceptor.class)});

            patchSingler.add(third.build());

            // ChannelCheckTask runs right after the merge, in the slot the merged-zip check holds
            // on the zip path.
            third = new Pipe.Builder().interceptor(ChannelCheckTask.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(ChannelCheckTask.class)});

            patchSingler.add(third.build());

            // Both single-file finish steps relay to the finish listener and to a registered
            // statistic listener.
            third = new Pipe.Builder().interceptor(PatchFileFinishInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.finishListener(this.archive),
                    channelUpdater.registry.get(PatchFileFinishInterceptor.class)});
            patchSingler.add(third.build());
            patchSinglerBuilder.addPipes(patchSingler);


            BranchPipe.Route fullSubSingleBuilder = singleBuilder.branch("full");

            List<Pipe> fullSingler = new ArrayList<>();
            fullSingler.add(new Pipe.Builder()
                    .interceptor((Class<? extends Interceptor>) (Class) FullUpdateInterceptor.class).build());
            third = new Pipe.Builder().interceptor(DownloadFullFileInterceptor.class);
            third.args = new Object[]{channelUpdater.config, channelUpdater.rootDir};
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.downloadListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(DownloadFullFileInterceptor.class)});
            fullSingler.add(third.build());

            third = new Pipe.Builder().interceptor(CheckFullFileInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.stepListener(this.archive, channelUpdater.config),
                    channelUpdater.registry.get(CheckFullFileInterceptor.class)});
            fullSingler.add(third.build());

            third = new Pipe.Builder().interceptor(FullFileFinishInterceptor.class);
            third.listener = new CompositeInterceptorListener(new InterceptorListener[]{UpdateListeners.finishListener(this.archive),
                    channelUpdater.registry.get(FullFileFinishInterceptor.class)});

            fullSingler.add(third.build());
            fullSubSingleBuilder.addPipes(fullSingler);

            BranchPipe.Route singleBranchEnd = singleBranch.addPipe(singleBuilder.build(UpdateTypeBranchInterceptor.class));
            Pipe.Builder singleEndBuilder = new Pipe.Builder().interceptor(BranchEndInterceptor.class);
            singleEndBuilder.listener = UpdateListeners.branchListener(channelUpdater.config);
            singleBranchEnd.addPipe(singleEndBuilder.build());


            // Third route's patch and full sub-branches hold no steps, so when it is taken only
            // the update-type branch step and the branch-end step run.
            BranchPipe.Route archiveFileBranch = startBuilder.branch("branch_myarchive_file");
            BranchPipe.Builder archiveFileBranchBuilder = new BranchPipe.Builder();
            archiveFileBranchBuilder.branch("patch").addPipes(Collections.emptyList());
            archiveFileBranchBuilder.branch("full").addPipes(Collections.emptyList());

            BranchPipe.Route archiveBranchEnd = archiveFileBranch.addPipe(archiveFileBranchBuilder.build(UpdateTypeBranchInterceptor.class));
            Pipe.Builder archiveEndBuilder = new Pipe.Builder().interceptor(BranchEndInterceptor.class);
            archiveEndBuilder.listener = UpdateListeners.branchListener(channelUpdater.config);
            archiveBranchEnd.addPipe(archiveEndBuilder.build());

            // The whole three-way branch joins the main chain as a single step after the policy
            // step.
            pipe.add(startBuilder.build(PackageTypeBranchInterceptor.class));


            // Last step of the chain, reached after the package-type branch; its listener is
            // UpdateListeners$2.
            Pipe.Builder swichProcessor = new Pipe.Builder().interceptor(UpdateFinishInterceptor.class);
            swichProcessor.listener = new UpdateListeners$2(this.archive, channelUpdater.config);

            pipe.add(swichProcessor.build());

            // The chain is created with two null extra arguments and driven with the task name;
            // its return value is only logged.
            GeckoLogger.d("gecko-debug-tag",
                    new Object[]{"update finished", Chains.create(pipe, null, null).proceed(name)});
        } catch (Exception e) {
            // Any exception from building or running the chain becomes a failure result: success
            // false, the exception text as msg, code 2. An error while building this JSON is
            // dropped so the warning log and finally block still run.
            try {
                JSONObject result = new JSONObject();
                result.put("success", false);
                result.put("msg", e.toString());
                result.put("code", 2);
                channelUpdater.config.updateResult = result;
            } catch (Throwable ignored) {
            }

            GeckoLogger.w("gecko-debug-tag", "Gecko update failed:", e);
        } finally {
            if (cleaner != null) {
                cleaner.end();
            }

            // Uploads either the chain's result or the failure object, after the cleaner has
            // ended.
            channelUpdater.config.statisticMonitor.upload("download_gecko_end", channelUpdater.config.updateResult);
            GeckoLogger.d("gecko-debug-tag", "all channel update finished");
        }

        // Because the try block's exceptions are caught, a failed update still reaches this point;
        // the channel list is copied into a new list for ChannelsReport.
        ChannelUpdater updater = channelUpdater;
        List<String> channelList = new ArrayList<>();
        channelList.addAll(updater.config.channels);
        ChannelsReport report = new ChannelsReport(channelList);

        try {
            String execute = JsonHelper.getInstance().serializer.serialize(report);
            // Queue only while the upload switch is absent or off, and only while fewer than 10
            // entries wait: with 9 queued the report becomes the tenth, with 10 it is dropped.
            if ((updater.config.uploadSwitch == null || !updater.config.uploadSwitch.isOn())
                    && updater.uploadQueue.size() < 10) {
                updater.uploadQueue.add(execute);
            }
        } catch (Throwable t) {
            // queuing the report is best effort
        }

    }


}
