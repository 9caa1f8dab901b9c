/*
 * Builds a feature manager that watches the Yandex ad activity. The constructor then loads the
 * interstitial config and wraps the ad with a JSON provider over that config, and getJsonData
 * reads whatever the provider extracted. On display the handler reports the user, dispatches the
 * display events, points the wrapped ad at the showing activity and passes the first WebView in
 * that window to the verification manager.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * Handler of a Yandex interstitial: the ad's JSON ([YandexInterstitialJsonProvider]) is read and checked when it loads,
 * and the WebView of the activity that shows it is checked when it is displayed.
 */
class YandexInterstitialHandler(adNetworkParams: AdNetworkParams) :
    JsonAdController(adNetworkParams, createFeatureManager(adNetworkParams)) {

    private var config: AdNetworkConfig2? = null

    init {
        // The config is read before the ad is wrapped, since its extractor reads the config's sections.
        loadConfig()
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun onAdReady(ad: Any?, mediatorExtraData: MediatorExtraData?) {
        // A missing ad or missing extras leaves adData unchanged, and getJsonData then reads
        // whatever it already holds.
        if (ad == null || mediatorExtraData == null) return
        adData = WrappedMediatedAd(
            ad,
            featureManager?.featuresParams?.activityClassNames,
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            YandexInterstitialJsonProvider(config)
        )
    }

    override fun getJsonData(ad: Any?): JSONObject? = (adData as? WrappedMediatedAd)?.extractor?.data as? JSONObject

    /**
     * The verdict is never awaited: the mediator gets DO_NOT_WAIT whatever the JSON shows.
     */
    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun release() {
        super.release()
        // The config is fetched again after release, so a later onAdReady builds its provider from
        // the manager's current interstitial config.
        loadConfig()
    }

    override fun onAdDisplayed(view: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, view)
        // When the display view is not an activity, the current activity is used. If that is null
        // too, the activity events carry null and no WebView is searched.
        val activity = view as? Activity ?: ActivityProvider.getCurrentActivity()
        (adData as? AdDataHolder)?.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        WebViewUtils.findWebViewIn(activity?.window?.decorView?.rootView)?.let { verificationManager.onSuccess(it) }
    }

    private fun loadConfig() {
        // An adapter of any other type gives null, and the provider then receives a null config.
        config = AdapterManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as? AdNetworkConfig2
    }

    companion object {
        private fun createFeatureManager(adNetworkParams: AdNetworkParams): FeatureManager =
            FeatureManager(
                AdRequestParams2(
                    adNetworkParams.eventBus,
                    adNetworkParams.coroutineScope,
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
    }
}
