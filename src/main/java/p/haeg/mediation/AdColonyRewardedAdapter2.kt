/*
 * Wraps an AdColony rewarded ad for mediation. The constructor builds a FeatureManager for the
 * AdColony rewarded format, reads the AdColony rewarded config from AdapterManager and binds the
 * ad object into an AdPresenter. When the ad loads, it is reported as not verified. When the ad is
 * displayed, the adapter updates the presenter's activity, finds the AdColonyInterstitial inside
 * the shown view by reflection, and polls that interstitial for its WebView.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class AdColonyRewardedAdapter2(adNetworkParams: AdNetworkParams) : BaseAdNetworkAdapter(adNetworkParams,AdColonyRewardedAdapter2.create(adNetworkParams), false) {
    /**
     * Set only by loadConfig during init. It is read by bindAd and onAdDisplayed, and any read
     * before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var config: AdColonyRewardedAdapter

    init {

        // Loads config before binding, so config is already set if bindAd reads it during that
        // call.
        loadConfig()
        bindAdWithRenderer(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    /**
     * Verification cannot finish at load time, so the ad is reported with AD_VALIDATED_ON_DISPLAY
     * and the WebView check is left to onAdDisplayed.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        adNetworkParams.eventListener?.reportNotVerified(
            adNetworkParams.mediatorExtraData.adObject,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            adNetworkParams.mediatorExtraData.adUnitId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.extras,
            adNetworkParams.adListener
        )
    }


    /**
     * The cast throws if AdapterManager returns null or an adapter of another type for ADCOLONY
     * and REWARDED.
     */
    private fun loadConfig() {
        config =
            AdapterManager.getInstance().getAdapter(
                AdSdk.ADCOLONY,
                AdFormat.REWARDED
            ).run { this as AdColonyRewardedAdapter }
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // This is null when either featureManager or its featuresParams is null, and it is passed
        // on as null.
        val activities = featureManager?.featuresParams?.activityClassNames
        adInstance = AdPresenter(
            adObject = adView,
            featuresParam = activities,
            rfParams = mediatorExtraData,
            adConfigData = AdNetworkDataParams(AdObjectType.ADCOLONY_REWARDED_DATA, config)
        )
    }

    override fun pauseRenderer() {
        adRenderer.pause()
    }

    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view)
        // The current activity is stored on the presenter and dispatched on the event bus before
        // the reflective lookup starts.
        val activity = ActivityProvider.getCurrentActivity()
        adInstance.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        // If no AdColonyInterstitial is found under config.ad.md, nothing is polled and the
        // display ends here.
        ReflectionUtils.findObject(
            AdObjectType.UNCACHEABLE, AdColonyInterstitial::class.java,
            view,
            config.ad.md
        )?.let { interstitial ->
            val startTime = System.currentTimeMillis()
            val pollerConfig: RefDynamicPollerConfigAdNetworksDetails = config.dynamicPoller
            // Poll for the interstitial's WebView; report the failure when it never shows up
            DynamicPoller.create(
                PollerParams(
                    pollerConfig.initialDelayMS,
                    pollerConfig.timeoutMS,
                    pollerConfig.delayMultiplayer,
                    adNetworkParams.coroutineScope,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    "p0",
                    "Adcolony Webview"
                ),
                {
                    // Runs on each poll attempt and looks for a WebView inside the interstitial
                    // using config.wv.md.
                    ReflectionUtils.findObject(
                        AdObjectType.ADCOLONY_REWARDED_WEBVIEW,
                        WebView::class.java,
                        interstitial,
                        config.wv.md
                    )
                },
                { result: WebView? ->
                    result?.let { webViewHandler.onSuccess(it) } ?: webViewExtractor.reportMissingWebView(
                        interstitial,
                        config.wv.md.toInt(),
                        AdColonyRewardedAdapter2::class.java,
                        "onAdDisplayed",
                        startTime - System.currentTimeMillis()
                    )
                }
            )
        }
    }

    companion object {
        /**
         * This is in the companion object so it can run before the instance exists, as the
         * superclass constructor argument.
         */
        fun create(adNetworkParams: AdNetworkParams): FeatureManager {
            return adNetworkParams.run {
                AdRequestParams2(
                    eventDispatcher = eventBus,
                    coroutineScope = coroutineScope,
                    adSdk =  AdSdk.ADCOLONY ,
                    activityClassNames = listOf("com.adcolony.sdk.AdColonyInterstitialActivity"),
                    adFormat = AdFormat.REWARDED ,
                    mediatorSdk = mediatorExtraData.mediatorSdk,
                    adUnitId = mediatorExtraData.adUnitId,
                ).run { FeatureManager(this) }
            }
        }
    }
}
