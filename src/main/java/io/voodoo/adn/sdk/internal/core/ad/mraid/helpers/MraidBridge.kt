/*
 * Contract between the native ad code and the MRAID page. attachView hands in the view to drive,
 * and load suspends and returns a Result. The send* methods each push one piece of MRAID state to
 * the page, and event() exposes the page's events as a SharedFlow that may be null.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.helpers

import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidPlacementType
import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidViewState
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebEvent
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.ui.AdWebView
import kotlinx.coroutines.flow.SharedFlow

/** Native side of MRAID: loads the markup and calls the page's window.mraidbridge (assets/adn.mraid.js). */
internal interface MraidBridge {
    fun attachView(view: AdWebView)

    suspend fun load(content: String, hasCustomLoadComplete: Boolean): Result<Unit, String>

    /**
     * Nullable, so collectors must handle the case where there is no flow.
     */
    fun event(): SharedFlow<AdWebEvent>?

    fun sendMraidReady()

    fun sendMraidError(command: String, msg: String)

    fun sendMraidIsViewable(isViewable: Boolean)

    fun sendMraidPlacementType(placementType: MraidPlacementType)

    fun sendMraidViewState(state: MraidViewState)

    /**
     * Five separate flags, one per MRAID supports feature.
     */
    fun sendMraidSupports(sms: Boolean, tel: Boolean, calendar: Boolean, storePicture: Boolean, inlineVideo: Boolean)

    fun sendMraidScreenMetrics(screenMetrics: MraidScreenMetrics)

    fun sendMraidNativeCommandComplete(command: String)

    fun destroy()
}
