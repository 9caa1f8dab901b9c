/*
 * Immutable row built by AbNormalAdFlow.row. display_time and block_time hold
 * System.currentTimeMillis values, and block_time stays -1 until a block. iuuid is a random UUID
 * kept across every rewrite for one shown ad.
 */
package com.mibefen.sdk.engine.features.abnormalads;

import java.util.Set;

/** One abnormal full-screen ad (force closed or shown too long); the field names are the JSON keys sent to the server, -1 meaning unset. */
public class AbNormalAd {
    public final String iuuid;
    public final int ad_format_class;
    /**
     * An AdFormat id, 1 to 5.
     */
    public final int ad_format;
    /**
     * The AdSdk id from the ad's params, or -1 when the params were not ready.
     */
    public final int ad_network;
    public final String ad_network_ver;
    /**
     * AdBlockReason ids gathered from every block of the ad; a copy, so later blocks do not change
     * an already built row.
     */
    public final Set<Integer> blocked_triggers;
    public final long display_time;
    public final long block_time;
    public final String creative_id;
    public final String unit_id;
    /**
     * In AbNormalAdFlow, unit_id gets the ad unit id and pimp_id the mediator ad unit id, each
     * empty when unknown.
     */
    public final String pimp_id;

    public AbNormalAd(String iuuid, int ad_format_class, int ad_format, int ad_network, String ad_network_ver,
                      Set<Integer> blocked_triggers, long display_time, long block_time, String creative_id,
                      String unit_id, String pimp_id) {
        this.iuuid = iuuid;
        this.ad_format_class = ad_format_class;
        this.ad_format = ad_format;
        this.ad_network = ad_network;
        this.ad_network_ver = ad_network_ver;
        this.blocked_triggers = blocked_triggers;
        this.display_time = display_time;
        this.block_time = block_time;
        this.creative_id = creative_id;
        this.unit_id = unit_id;
        this.pimp_id = pimp_id;
    }
}
