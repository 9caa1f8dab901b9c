/*
 * Controls a Prebid interstitial shown as VAST video, built on the base controller with a feature
 * manager whose player muter is an ExoPlayer adapter set up for Prebid. Construction immediately
 * runs onAdReady, which attaches an in-app bidding adapter when bidding params exist. On load and
 * display, reflection ids are used to find the WebView and the InterstitialVideo inside the ad.
 * These are forwarded to verification and the event bus. release refreshes the player config
 * loader, and destroy unregisters the dialog force-close handler, each after the base step.
 */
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
            eventDispatcher = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.coroutineScope,
            adSdk = AdSdk.PREBID,
            activityClassNames = emptyList(),
            adFormat = AdFormat.INTERSTITIAL,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter =
                ExoPlayerAdapter(
                    PlayerParams(
                        adNetworkParams.mediatorExtraData.mediatorSdk,
                        AdFormat.INTERSTITIAL,
                        AdDataType.VAST,
                        adNetworkParams.coroutineScope,
                        reflectionIdParams.playerReflectionId,
                        PlayerConfigOwner.PREBID
                    )
                )
        )
    )
), PlayerConfigProvider {

    private val playerConfigHelper = PrebidConfigLoader(adNetworkParams)
    private val adViewHelper = DefaultPrebidDialogForceCloseHandler(adNetworkParams)

    init {
        // Sets adData at construction time from the params' own ad object and mediator data.
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner,
    ): RefPlayerConfigBase? = playerConfigHelper.getPlayerConfig(adDataType, playerConfigOwner)

    override fun release() {
        super.release()
        releasePlayerConfig()
    }

    override fun getVerificationStatus() = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // Runs only when the loaded config has WebView details; a WebView found in the ad by
        // reflection is handed to verification, and if none is found nothing is reported.
        getDataLoader().webViewDetails?.run {
            ReflectionUtils.findObject(
                reflectionIdParams.webViewReflectionId,
                WebView::class.java,
                ad, vastMD
            )?.let(verificationManager::onSuccess)
        }
    }

    override fun onAdReady(ad: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without in-app bidding params, adData becomes null; the metadata extractor cast throws
        // if it is not an AdDataBase.
        adData = adNetworkParams.inAppBidding?.let {
            InAppBiddingAdapter(
                it,
                featureManager?.featuresParams?.activityClassNames,
                adNetworkParams.metaDataExtractor as AdDataBase,
                mediatorExtraData,
                AdContentType.INTERSTITIAL_VAST
            )
        }
    }

    override fun onAdDisplayed(ad: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, ad)
        // Skipped when the Prebid InterstitialVideo class is absent, so the displayed event above
        // is still sent without any player data.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            getDataLoader().dialogDetails?.let {
                ReflectionUtils.findObject(
                    reflectionIdParams.interstitialVideoReflectionId,
                    InterstitialVideo::class.java, ad, it.getVastMD()
                )?.let { video ->
                    eventBus.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, video)
                    // The same video object is dispatched twice, first as player data and then as
                    // the dialog-displayed event, in that order.
                    eventBus.dispatch(AdEvent.ON_AD_DIALOG_DISPLAYED, video)
                }
            }
        }
    }

    override fun destroy() {
        super.destroy()
        releaseAdView()
    }

    override fun getDataLoader() = playerConfigHelper.getDataLoader()

    fun releaseAdView() = adViewHelper.unregister()

    fun releasePlayerConfig() = playerConfigHelper.refresh()
}
