/*
 * Adapts a Nimbus banner that is checked through in-app bidding data. Construction calls onAdReady
 * to build a bidding controller. onAdLoaded later looks up a WebView in the stored Nimbus response
 * and reports it to the verification manager. Without bidding data, no controller is created and
 * loading does nothing.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.adsbynimbus.request.NimbusResponse
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

internal class NimbusBannerAdapter2(
    adNetworkParams: AdNetworkParams
) : BaseAdController(
    adNetworkParams,
    FeatureManager(createRequestParams(adNetworkParams))
) {
    companion object {
        private fun createRequestParams(adNetworkParams: AdNetworkParams) = AdRequestParams2(
            eventDispatcher = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.coroutineScope,
            adSdk = AdSdk.NIMBUS,
            activityClassNames = emptyList(),
            adFormat = AdFormat.BANNER,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter = null,
        )
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT;
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adData becomes null when there is no bidding data; the extractor cast throws unless it
        // is a BiddingDataExtractor.
        adData = adNetworkParams.inAppBidding?.let {
            NimbusBiddingAdController(it, adNetworkParams.metaDataExtractor as BiddingDataExtractor, mediatorExtraData, AdContentType.NATIVE_BANNER_AD)
        }
    }

    /**
     * Does not call the base implementation, so display events do no work here.
     */
    override fun onAdDisplayed(view: Any?) {

    }

    override fun onAdLoaded(adNetworkView: Any?) {
        if (adNetworkParams.inAppBidding == null) return
        // The base handler receives the bidding object rather than the view argument.
        super.onAdLoaded(adNetworkParams.inAppBidding)
        ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, WebView::class.java, NimbusResponseProvider.INSTANCE.getResponseForParams(adNetworkParams), 10)?.let {
            verificationManager.onSuccess(it)
        }
    }

    init {
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }
}
