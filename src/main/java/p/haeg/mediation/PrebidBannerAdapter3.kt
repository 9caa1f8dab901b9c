/*
 * Controller for Prebid banners. It builds its FeatureManager inline in the superclass call, with
 * a VAST ExoPlayerAdapter as the player muter. During init it creates an ExoplayerBlocker on the
 * same event bus and wraps the raw ad. It reports DO_NOT_WAIT as its verification status. Player
 * data events are forwarded at most once per lifecycle, guarded by an atomic flag; destroy resets
 * that flag and releases the blocker.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.atomic.AtomicBoolean

class PrebidBannerAdapter3(
    adNetworkParams: AdNetworkParams
) : BaseAdController(
    adNetworkParams,
    FeatureManager(
        AdRequestParams2(
            eventDispatcher = adNetworkParams.getEventBus(),
            coroutineScope = adNetworkParams.getCoroutineScope(),
            AdSdk.PREBID,
            activityClassNames = listOf(),
            AdFormat.BANNER,
            mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk(),
            adUnitId = adNetworkParams.getMediatorExtraData().getAdUnitId(),
            playerMuter = ExoPlayerAdapter(PlayerParams(
                AdSdk.PREBID, AdFormat.BANNER, AdDataType.VAST,
                adNetworkParams.getCoroutineScope(),
                AdObjectType.UNCACHEABLE,
            ))
        )
    )
) {

    /**
     * Set to true on the first forwarded player data event and reset to false in destroy.
     */
    private val onAdDisplayedWasCalled = AtomicBoolean(false)
    private var prebidExoplayerBlocker: ExoplayerBlocker? = null


    init {
        val eventDispatcher = getEventBus()
        val adFormat = AdFormat.BANNER

        val playerParams = PlayerParams(
            AdSdk.PREBID, adFormat, AdDataType.VAST,
            adNetworkParams.getCoroutineScope(),
            AdObjectType.UNCACHEABLE,
        )

        // The blocker gets its own PlayerParams, built with the same values as the muter's.
        prebidExoplayerBlocker = ExoplayerBlocker(
            eventDispatcher,
            playerParams
        )

        // The raw ad is wrapped during construction, so adData is populated before any caller can
        // use it.
        onAdReady(
            adNetworkParams.getAdObject(),
            adNetworkParams.getMediatorExtraData(),
            null
        )
    }

    override fun onAdReady(rawAdObject: Any?, mediatorExtraData: MediatorExtraData?) {
        // The second wrapper argument is always null; the extractor cast throws if it is not an
        // AdDataBase.
        adData = InAppBiddingAdapter(
            rawAdObject,
            null,
            adNetworkParams.metaDataExtractor as AdDataBase,
            mediatorExtraData,
            AdContentType.NATIVE_BANNER_AD
        )
    }

    override fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT

    fun onPlayerDataReady(playerObject: Any?) {
        // Only the first call after construction or after destroy dispatches the event; later
        // calls return early.
        if (onAdDisplayedWasCalled.get()) return
        onAdDisplayedWasCalled.set(true)
        getEventBus().dispatch(
            AdEvent.ON_AD_PLAYER_DATA_READY,
            playerObject
        )
    }

    override fun destroy() {
        super.destroy()
        // The blocker is cleaned up before the field is cleared, so a second destroy skips cleanup
        // because the field is already null.
        prebidExoplayerBlocker?.cleanup()
        prebidExoplayerBlocker = null
        onAdDisplayedWasCalled.set(false)
    }
}
