package p.haeg.mediation

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AdColonyRewardedAdapter2(adNetworkParams: AdNetworkParams) : BaseAdNetworkAdapter(adNetworkParams,AdColonyRewardedAdapter2.create(adNetworkParams), false) {
    private lateinit var config: AdColonyRewardedConfig

    init {

        // Must run before loadAd, because bindAd reads the lateinit config and would throw if it
        // were still unset.
        loadConfig()
        loadAd(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    /**
     * Loading alone never verifies this format. The listener is told that checking waits until the
     * ad is displayed.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        adNetworkParams.directMediationListener?.onAdNotVerified(
            adNetworkParams.mediatorExtraData.adUnitId,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            adNetworkParams.mediatorExtraData.requestType,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.requestId,
            adNetworkParams.extraData
        )
    }


    private fun loadConfig() {
        // The cast throws ClassCastException if the registered adapter for AdColony rewarded is
        // some other config type.
        config =
            AdapterManager.getInstance().getAdapter(
                AdSdk.ADCOLONY,
                AdFormat.REWARDED
            ).run { this as AdColonyRewardedConfig }
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // The activity list comes from create, so this resolves to the AdColony interstitial
        // activity unless featureManager is null.
        val activities = featureManager?.adRequestParams?.adSdkActivities
        adInstance = AdPresenter(
            adObject = adView,
            featuresParam = activities,
            rfParams = mediatorExtraData,
            adConfigData = AdNetworkDataParams(ReflectionKey.ADCOLONY_REWARDED_DATA, config)
        )
    }

    override fun pauseRenderer() {
        adInstance.pauseRenderer()
    }

    override fun showAd(view: Any?) {
        // The superclass runs its display handling first, then the presenter and listeners get the
        // current activity.
        super.showAd(view)
        val activity = ActivityProvider.currentActivity()
        adInstance.onAdDisplayed(activity)
        adEventDispatcher.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        // Nothing is polled or reported when the interstitial field can't be read from the shown
        // view.
        ReflectionUtils.getFieldValue(
            AdColonyInterstitial::class.java,
            view,
            config.ad.md
        )?.let { interstitial ->
            val startTime = System.currentTimeMillis()
            val pollerConfig: RefDynamicPollerConfigAdNetworksDetails = config.dynamicPoller
            // Poll for the interstitial's WebView; report the failure when it never shows up
            WebViewPoller.poll(
                PollerParams(
                    pollerConfig.initialDelayMS,
                    pollerConfig.timeoutMS,
                    pollerConfig.delayMultiplayer,
                    adNetworkParams.scope,
                    "p0",
                    "Adcolony Webview"
                ),
                {
                    // Reads the WebView out of the interstitial each time the poller tries, so a
                    // WebView attached after display is still picked up.
                    ReflectionUtils.getKeyedFieldValue(
                        ReflectionKey.ADCOLONY_REWARDED_WEBVIEW,
                        WebView::class.java,
                        interstitial,
                        config.wv.md
                    )
                },
                { result: WebView? ->
                    result?.let { webViewHandler.onWebViewFound(it) } ?: failureReporter.report(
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
         * Lives in the companion object because the superclass constructor needs the
         * FeatureManager before this instance exists.
         */
        fun create(adNetworkParams: AdNetworkParams): FeatureManager {
            return adNetworkParams.run {
                AdRequestParams2(
                    sdkVersion = sdkVersion,
                    scope = scope,
                    adSdk =  AdSdk.ADCOLONY ,
                    adSdkActivities = listOf("com.adcolony.sdk.AdColonyInterstitialActivity"),
                    adFormat = AdFormat.REWARDED ,
                    webRequestClient = mediatorExtraData.mediatorSdk,
                    requestType = mediatorExtraData.requestType,
                ).run { FeatureManager(this) }
            }
        }
    }
}
