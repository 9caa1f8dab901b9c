/*
 * Drives a Prebid interstitial through the shared ad controller, built with a feature manager for
 * the Prebid SDK, the interstitial format and one ad activity class name. Player and network
 * config both come from one config loader, which is refreshed when the adapter is released. When a
 * load completes, the base controller gets the Prebid object from the bidding provider. If the
 * config describes a VAST WebView, the loaded ad is searched for it, and any match goes to the
 * verification manager. On display, the adapter reports the user consumption and sends two events.
 * In between, it passes the shown activity to the in-app bidding data.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidInterstitialAdapter6(
    adNetworkParams: AdNetworkParams
) : BaseAdController(
    adNetworkParams,
    FeatureManager(
        AdRequestParams2(
            adNetworkParams.eventBus,
            adNetworkParams.coroutineScope,
            AdSdk.PREBID,
            listOf("com.google.android.gms.ads.AdActivity"),
            AdFormat.INTERSTITIAL,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adUnitId,
            null
        )
    )
), PlayerConfigProvider {

    private val configLoader = PrebidConfigLoader(adNetworkParams)

    init {
        // Runs at construction with the ad object and extra data that were passed in, before any
        // load or display callback.
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? = configLoader.getPlayerConfig(adDataType, playerConfigOwner)

    override fun getDataLoader(): NetworkConfig = configLoader.getDataLoader()

    override fun onAdLoaded(ad: Any?) {
        // The base receives the bidding object, not the `ad` argument; `ad` is only searched for
        // the WebView below.
        super.onAdLoaded(BiddingDataProvider.INSTANCE.getPrebidObject(adNetworkParams))
        getDataLoader().webViewDetails?.also { details ->
            // Look for the VAST WebView inside the loaded ad and hand it over for inspection
            ReflectionUtils.findObject(
                AdObjectType.PREBID_GAM_INTERSTITIAL_VAST_WEBVIEW,
                WebView::class.java,
                ad,
                details.vastMD
            )?.let { verificationManager.onSuccess(it) }
        }
    }

    override fun onAdReady(adObject: Any?, extraData: MediatorExtraData?) {
        // adData becomes null when there are no in-app bidding params.
        adData = adNetworkParams.inAppBidding?.let {
            InAppBiddingAdapter(
                it,
                featureManager
                    ?.featuresParams?.activityClassNames,
                adNetworkParams.metaDataExtractor as AdDataBase,
                extraData,
                AdContentType.INTERSTITIAL_VAST
            )
        }
    }

    override fun onAdDisplayed(adObject: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, adObject)
        // The ad object is used when it is itself an Activity; otherwise the current activity from
        // ActivityProvider is used.
        val activity = if (adObject is Activity) {
            adObject
        } else {
            ActivityProvider.getCurrentActivity()
        }
        (adData as? InAppBiddingAdapter)?.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    override fun release() {
        super.release()
        clearResources()
    }

    /**
     * Always reports DO_NOT_WAIT, whatever the ad's state.
     */
    override fun getVerificationStatus() = VerificationStatus.DO_NOT_WAIT

    fun clearResources() {
        configLoader.refresh()
    }
}
