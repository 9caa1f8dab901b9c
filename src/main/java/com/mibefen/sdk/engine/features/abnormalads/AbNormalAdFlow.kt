/*
 * fillEventsData ties four ad events to handlers that share this object's state. ON_PARAMS_READY
 * stores the params used to fill the ids of each row. ON_AD_DISPLAYED writes the first row, and
 * ON_AD_BLOCKED rewrites it with the reasons gathered so far. ON_AD_CLOSED decides whether to
 * remove that row and then finishes. Rows go through an AbNormalDataHandler that is created
 * lazily, so a flow that never sees a display never creates one.
 */
package com.mibefen.sdk.engine.features.abnormalads

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.mediation.AbNormalDataHandler
import p.haeg.mediation.AdEvent
import p.haeg.mediation.AdParams
import p.haeg.mediation.BaseEventsHandler
import p.haeg.mediation.EventData
import p.haeg.mediation.EventsDataProvider
import java.util.UUID

/**
 * The abnormal-ad feature of one watched fullscreen ad. Once the ad is shown, its row stands in `abnormal_table`;
 * a block (a force close among them) adds its reasons and time; a close with no block removes the row again. The rows
 * that stay are the abnormal ads (blocked after display, or never closed), which [p.haeg.mediation.AbnormalAdManager]
 * sends.
 */
class AbNormalAdFlow(private val adFormat: AdFormat) : BaseEventsHandler(), EventsDataProvider {
    private val dataHandler by lazy { AbNormalDataHandler.create() }
    private var params: AdParams? = null
    private var shownAd: AbNormalAd? = null
    /**
     * Union of the AdBlockReason ids from every block event so far; whether it is empty at close
     * decides whether the row is removed.
     */
    private val blockedTriggers = mutableSetOf<Int>()

    override val eventsData: MutableList<EventData<*>> = mutableListOf()

    /**
     * Formats that are not full screen get no handler: BANNER and NATIVE make create return null.
     */
    override fun create(onDoneCallback: () -> Unit): BaseEventsHandler? =
        if (adFormat.isFullScreenFormat) super.create(onDoneCallback) else null

    override fun fillEventsData() {
        eventsData.add(EventData(AdEvent.ON_PARAMS_READY, ::onParamsReady))
        eventsData.add(EventData(AdEvent.ON_AD_DISPLAYED, ::onAdDisplayed))
        eventsData.add(EventData(AdEvent.ON_AD_BLOCKED, ::onAdBlocked))
        eventsData.add(EventData(AdEvent.ON_AD_CLOSED, ::onAdClosed))
    }

    private fun onParamsReady(adParams: AdParams?) {
        params = adParams
    }

    private fun onAdDisplayed(view: Any?) {
        // Only the first display creates a row; a repeated display event keeps the existing one.
        if (shownAd != null) return
        shownAd = row(System.currentTimeMillis(), -1L).also { dataHandler.save(it) }
    }

    private fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        // A block that comes before any display is ignored, including its reasons.
        val shown = shownAd ?: return
        reasons?.forEach { blockedTriggers.add(it.id) }
        // Keeps the first row's iuuid and display time and sets block_time to now. Example:
        // display at 1000 and blocks at 1500 and 2200 leave display_time 1000, block_time 2200,
        // and the triggers of both blocks.
        shownAd = row(shown.display_time, System.currentTimeMillis(), shown.iuuid).also { dataHandler.save(it) }
    }

    private fun onAdClosed(ad: Any?) {
        // Nothing is removed if the ad was never shown or was blocked; finish runs in every case.
        shownAd?.takeIf { blockedTriggers.isEmpty() }?.let { dataHandler.remove(it) }
        finish()
    }

    /**
     * Each call copies blockedTriggers with toSet. The network id is -1 and the unit ids are empty
     * while params are unset.
     */
    private fun row(displayTime: Long, blockTime: Long, iuuid: String = UUID.randomUUID().toString()) = AbNormalAd(
        iuuid, -1, adFormat.id, params?.adSdk?.id ?: -1, "", blockedTriggers.toSet(), displayTime, blockTime,
        "", params?.adUnitId ?: "", params?.mediatorAdUnitId ?: ""
    )

    override fun releaseResources() {
        params = null
        shownAd = null
    }
}
