/*
 * Handles Yandex rewarded ads shown through a mediator. It builds its FeatureManager with Yandex's
 * AdActivity class, wraps the mediated ad object during construction, and on display reports
 * consumption, sends display events and hands the current activity to the ad data. A
 * companion-level config is shared by all instances; it is loaded when the companion first
 * initializes and again on every release.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class YandexRewardedAdapter3(
    adNetworkParams: AdNetworkParams,
) :
    JsonAdController(
        adNetworkParams,
        createAdParams(
        adNetworkParams
    )
) {
    init {
       onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    companion object {
        /**
         * Shared by all instances; null when the registered adapter is not an AdConfig.
         */
        var config: AdConfig? = null

        init {
            loadConfig()
        }

        private fun loadConfig() {
            config = AdapterManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.REWARDED) as? AdConfig
        }

        /**
         * The activity class list given here is what onAdReady reads back as activityClassNames.
         */
        fun createAdParams(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams2(
                    adNetworkParams.eventBus,
                    adNetworkParams.coroutineScope,
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
        }
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun release() {
        super.release()
        // reload the Yandex rewarded config
        loadConfig()
    }


    fun getAdData(view: Any?): Any? {
        return null
    }

    fun prepareView(view: Any?, adContent: String?): Any? {
        return view
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If either argument is null, adData keeps its previous value.
        if (adView == null) return
        if (mediatorExtraData == null) return
        adData = WrappedMediatedAd(
            adView,
            featureManager?.featuresParams?.activityClassNames,
            AdFormat.REWARDED,
            mediatorExtraData,
            adNetworkParams.metaDataExtractor as AdDataExtractor<Any>
        )
    }

    override fun getJsonData(data: Any?): JSONObject? {
        // The argument is ignored; the result is null unless the extractor is a MetaDataExtractor
        // whose data is a JSONObject.
        return (adNetworkParams.metaDataExtractor as? MetaDataExtractor<*>)?.getData() as? JSONObject
    }

    override fun onAdDisplayed(view: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, view)
        // Uses the current activity when the view is not itself an Activity. The order is: report
        // consumption, dispatch ON_AD_DISPLAYED, update the holder, then dispatch
        // ON_AD_ACTIVITY_DISPLAYED.
        val activity = if (view is Activity) view else ActivityProvider.getCurrentActivity()
        (adData as? AdDataHolder)?.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }
}
