/*
 * Models the analytics events as a sealed hierarchy in which each subclass carries its own fields,
 * and TrackingEventBody.extractEventDataFromEvent copies those fields into the sent body. Both
 * error subclasses share the AD_ERROR name; only AdShowError carries an asset type.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.data.utils.randomUUID
import io.voodoo.adn.sdk.internal.service.analytics.TrackingEventName
import io.voodoo.adn.sdk.open.AdnAdPlacement

/**
 * One SDK analytics event. Each gets its own id and creation time (epoch millis) when created; the
 * tracker fills connectivity for ad errors and the caller attaches the ad it is about.
 */
internal sealed class TrackingEvent(val name: TrackingEventName, val adPlacement: AdnAdPlacement) {
    /**
     * Assigned once per instance, so sending the same object again reuses its id.
     */
    val id: String = randomUUID()
    val creationDate: Long = System.currentTimeMillis()
    /**
     * Mutable so these can be filled in after construction; they are null until then.
     */
    var connectivity: String? = null
    var adData: AdInfo? = null

    class AdLoaded(adPlacement: AdnAdPlacement, val adLoadTime: Long?) :
        TrackingEvent(TrackingEventName.AD_LOADED, adPlacement)

    class AdShown(adPlacement: AdnAdPlacement) : TrackingEvent(TrackingEventName.AD_SHOWN, adPlacement)

    class AdClick(
        adPlacement: AdnAdPlacement,
        val assetType: AssetType,
        val clickCoordinate: ClickCoordinate?,
        val adTime: Long?,
    ) : TrackingEvent(TrackingEventName.AD_CLICK, adPlacement)

    class AdTransition(
        adPlacement: AdnAdPlacement,
        val autoTransition: Boolean,
        val assetRenderState: RenderState,
        val adTime: Long?,
    ) : TrackingEvent(TrackingEventName.AD_TRANSITION, adPlacement)

    class AdClose(adPlacement: AdnAdPlacement, val adTime: Long?) :
        TrackingEvent(TrackingEventName.AD_CLOSE, adPlacement)

    /**
     * Shares AD_ERROR with AdShowError; in the body, only the assetType set for show errors tells
     * the two apart.
     */
    class AdLoadError(adPlacement: AdnAdPlacement, val adTime: Long?, val errorName: String) :
        TrackingEvent(TrackingEventName.AD_ERROR, adPlacement)

    class AdShowError(
        adPlacement: AdnAdPlacement,
        val assetType: AssetType,
        val adTime: Long?,
        val errorName: String,
    ) : TrackingEvent(TrackingEventName.AD_ERROR, adPlacement)
}
