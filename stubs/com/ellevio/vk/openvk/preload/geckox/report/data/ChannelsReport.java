// Stand-in for the geckox class of this name (the rest of the geckox resource-preload SDK, not part of this
// project): only what the project's code uses.
package com.ellevio.vk.openvk.preload.geckox.report.data;

import java.util.List;

/** The channels one update pass covered. */
public final class ChannelsReport {
    public final List<String> channels;

    public ChannelsReport(List<String> channels) {
        this.channels = channels;
    }
}
