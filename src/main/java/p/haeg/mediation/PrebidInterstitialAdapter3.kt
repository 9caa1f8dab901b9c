package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

internal class PrebidInterstitialAdapter3(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: ReflectionIdParams
) : BaseAdController(
    adNetworkParams,
    FeatureManager(
        AdRequestParams2(
            eventDispatcher = adNetworkParams.eventDispatcher,
            coroutineScope = adNetworkParams.coroutineScope,
            adSdk = AdSdk.PREBID,
            notApprovedTargetSDK = emptyList(),
            adFormat = AdFormat.INTERSTITIAL,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            mediatedId = adNetworkParams.mediatorExtraData.mediatedId,
            playerAdapter =
                ExoPlayerAdapter(
                    PlayerParams(
                        adSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                        adFormat = AdFormat.INTERSTITIAL,
                        adDataType = AdDataType.VAST,
                        coroutineScope = adNetworkParams.coroutineScope,
                        reflectionId = reflectionIdParams.playerReflectionId,
                        playerConfigOwner = PlayerConfigOwner.PREBID
                    )
                )
        )
    )
), PlayerConfigProvider {

    /**
     * Declared before the init block, so both helpers already exist when prepareAd runs there.
     */
    private val playerConfigHelper = PrebidConfigLoader(adNetworkParams)
    private val adViewHelper = DialogForceCloseHandler(adNetworkParams)

    init {
        // Runs during construction, after the base class and the properties above are set up.
        prepareAd(adNetworkParams.ad, adNetworkParams.mediatorExtraData, null)
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner,
    ): RefPlayerConfigBase? = playerConfigHelper.getPlayerConfig(adDataType, playerConfigOwner)

    override fun release() {
        // Base release runs first, then the player config is refreshed, so the next load reads
        // fresh config.
        super.release()
        releasePlayerConfig()
    }

    /**
     * Verification never blocks showing this interstitial.
     */
    override fun getVerificationStatus() = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // With no webView config nothing is extracted; the WebView is handed to the verification
        // manager asynchronously, once found.
        getDataLoader().webViewConfig?.run {
            ReflectionUtils.extractObjectAsync<WebView?>(
                reflectionIdParams.webViewReflectionId,
                WebView::class.java,
                ad, vastMD, verificationManager::addWebView
            )
        }
    }

    override fun onAdReady(ad: Any?, mediatorExtraData: MediatorExtraData?) {
        // Stays null when the ad was not bid in-app; the extractor must be a
        // PrebidMetaDataExtractor or the cast throws.
        adData = adNetworkParams.inAppBidding?.let {
            InAppBiddingAdapter(
                it,
                featureManager?.getFeaturesParams()?.notApprovedTargetSDK,
                adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor,
                mediatorExtraData,
                AdType3.INTERSTITIAL_VAST
            )
        }
    }

    override fun onAdDisplayed(ad: Any?) {
        // Mediated info is set before ON_AD_DISPLAYED so listeners of that event can read it.
        setMediatedAdInfo(adNetworkParams.mediatorExtraData.mediatedAdInfo)
        eventManager.publish(AdEvent.ON_AD_DISPLAYED, ad)
        // Guards the InterstitialVideo class reference against a missing Prebid rendering module.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            getDataLoader().interstitialVideoConfig?.let {
                ReflectionUtils.extractObjectAsync<InterstitialVideo>(
                    reflectionIdParams.interstitialVideoReflectionId,
                    InterstitialVideo::class.java, ad, it.getVastMD()
                ) { video ->
                    video ?: return@extractObjectAsync
                    // Player data is published before the dialog event, so handlers of the dialog
                    // event see a ready player.
                    eventManager.publish(AdEvent.ON_AD_PLAYER_DATA_READY, video)
                    eventManager.publish(AdEvent.ON_AD_DIALOG_DISPLAYED, video)
                }
            }
        }
    }

    override fun destroy() {
        // The base destroy runs before the dialog handler is unregistered.
        super.destroy()
        releaseAdView()
    }

    override fun getDataLoader() = playerConfigHelper.getDataLoader()

    fun releaseAdView() = adViewHelper.unregister()

    fun releasePlayerConfig() = playerConfigHelper.refresh()
}
