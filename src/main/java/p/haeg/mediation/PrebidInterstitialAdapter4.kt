/*
 * Drives a Prebid interstitial shown behind a mediator, with config lookups and data loading
 * delegated to a PrebidConfigLoader. Construction binds the ad from the params. When the ad loads,
 * an MRAID WebView is searched for in the ad view and passed to webViewHandler. bindAd sets
 * adInstance to an in-app bidding adapter, and on display that adapter is given the showing
 * activity. Pausing the renderer also refreshes the loader.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

internal class PrebidInterstitialAdapter4(
    adNetworkParams: AdNetworkParams,
) : BaseAdNetworkAdapter(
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
    ),
    false
), PlayerConfigProvider {

    /**
     * Declared before the init block, so Kotlin has already built it when init runs.
     */
    val delegate = PrebidConfigLoader(adNetworkParams)

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return delegate.getPlayerConfig(adDataType, playerConfigOwner)
    }

    init {
        bindAdWithRenderer(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            DataEnricherWrapper()
        )
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        prepareAd()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Without WebView details from the loader, no search is made; a search that finds nothing
        // skips the handler call.
        val details = getDataLoader().getWebViewDetails()
        if (details != null) {
            // Hands the MRAID WebView found in the ad to the checker
            ReflectionUtils.findObject(
                AdObjectType.PREBID_GAM_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                details.md
            )?.let(webViewHandler::onSuccess)
        }
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        val inAppBidding: InAppBidding? = getNetworkParams().getInAppBidding()
        var adAdapter: InAppBiddingAdapter? = null
        // Without in-app bidding data adInstance becomes null, dropping any adapter from an
        // earlier bind; otherwise the activity class names from the feature params, here only the
        // AdMob AdActivity, are handed over as keywords.
        if (inAppBidding != null) {
            val keywords = getFeatureManager()?.featuresParams?.activityClassNames
            adAdapter =
                InAppBiddingAdapter(
                    inAppBidding,
                    keywords,
                    getNetworkParams().getMetaDataExtractor() as AdDataBase,
                    mediatorExtraData
                )
        }
        adInstance = adAdapter
    }

    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view)
        // Falls back to the current activity when the displayed view is not an Activity; the event
        // is dispatched even when adInstance is null.
        val activity = if (view is Activity) view else ActivityProvider.getCurrentActivity()
        adInstance?.updateActivity(activity)

        getEventBus().run { dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity) }
    }

    fun prepareAd() = delegate.refresh()

    public override fun getDataLoader(): NetworkConfig = delegate.getDataLoader()
}
