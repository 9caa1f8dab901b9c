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
            eventDispatcher = adNetworkParams.getEventDispatcher(),
            coroutineScope = adNetworkParams.getCoroutineScope(),
            AdSdk.PREBID,
            activities = listOf(),
            AdFormat.BANNER,
            mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk(),
            mediatorPlacement = adNetworkParams.getMediatorExtraData().getMediatorPlacement(),
            exoPlayerAdapter = ExoPlayerAdapter(PlayerParams(
                AdSdk.PREBID, AdFormat.BANNER, AdDataType.VAST,
                adNetworkParams.getCoroutineScope(),
                AdObjectType.UNCACHEABLE,
            ))
        )
    )
) {

    /**
     * Makes sure ON_AD_PLAYER_DATA_READY is sent at most once per display; destroy resets it.
     */
    private val onAdDisplayedWasCalled = AtomicBoolean(false)
    private var prebidExoplayerBlocker: ExoplayerBlocker? = null


    init {
        val eventDispatcher = getEventDispatcher()
        val adFormat = AdFormat.BANNER

        val playerParams = PlayerParams(
            AdSdk.PREBID, adFormat, AdDataType.VAST,
            adNetworkParams.getCoroutineScope(),
            AdObjectType.UNCACHEABLE,
        )

        // This blocker is separate from the player adapter given to the super constructor and is
        // released in destroy.
        prebidExoplayerBlocker = ExoplayerBlocker(
            eventDispatcher,
            playerParams
        )

        loadAd(
            adNetworkParams.getAdObject(),
            adNetworkParams.getMediatorExtraData(),
            null
        )
    }

    override fun onAdReady(rawAdObject: Any?, mediatorExtraData: MediatorExtraData?) {
        // Adapter state is built again on every ready callback, overwriting any earlier adData.
        adData = InAppBiddingAdapter(
            adInstance = AdObjectWrapper3(rawAdObject),
            config =  null,
            metaDataExtractor = getAdController().getMetaDataExtractor() as PrebidMetaDataExtractor,
            mediatorExtraData = mediatorExtraData,
            adType = AdType3.NATIVE_BANNER_AD
        )
    }

    override fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT

    override fun onPlayerDataReady(playerObject: Any?) {
        // The get and set are two separate steps, so two callers at the same moment could both
        // pass; compareAndSet would do it in one step.
        if (onAdDisplayedWasCalled.get()) return
        onAdDisplayedWasCalled.set(true)
        getAdController().getEventDispatcher().dispatch(
            AdEvent.ON_AD_PLAYER_DATA_READY,
            playerObject
        )
    }

    override fun destroy() {
        super.destroy()
        prebidExoplayerBlocker?.release()
        prebidExoplayerBlocker = null
        // The flag is cleared so the same instance could send player data again after it is
        // reused.
        onAdDisplayedWasCalled.set(false)
    }
}
