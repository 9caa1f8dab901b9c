/*
 * Wraps a myTarget interstitial so that its events reach both an internal adapter and the
 * publisher's own listener. On construction the publisher listener is resolved and a load is
 * started, and the SDK then reports through mAdCallback. After a successful load the ad is held
 * weakly, its ad source becomes adUnitId, and an adapter is built inside a coroutine. Later click,
 * display and dismiss events go to that adapter first and then to the publisher.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.InterstitialAd
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MyTargetInterstitialMediatorHandler(private val mediationParams: MediationParams) : BaseAdAdapter2<InterstitialAd> (
    mediationParams
) {


    // Prefers the listener passed with the mediation params, else the one already set on the ad.
    fun resolvePublisherListener() {
        val callback = mediationParams.listener
        publisherListener = (callback as? InterstitialAd.InterstitialAdListener) ?: adRef?.get()?.listener
    }

    private var publisherListener: InterstitialAd.InterstitialAdListener? = null

    init {
        resolvePublisherListener()
        reload()
    }
    private val mAdCallback = object : InterstitialAd.InterstitialAdListener {
        override fun onLoad(ad: InterstitialAd) {
            // release() runs before adRef is replaced, so whatever the previous load held is freed
            // first.
            release()
            adRef = WeakReference(ad)
            val mediatorExtraData = buildAdData(ad, null, null)
            mediatorExtraData.setAdNetworkSdk(AdSdk.MYTARGET)
            // If coroutineScope is null, no adapter is created and the publisher's onLoad is never
            // called.
            coroutineScope?.launch {
                val adapterRef = MyTargetInterstitialFactory().createInterstitialAdapter(createAdapterParams(ad, mediatorExtraData, "MyTargetMediationAdapter"))
                adapter = adapterRef
                adapter?.onAdLoaded(ad)
                // The adapter gets onAdLoaded before the publisher hears of the load, and the
                // publisher's callback is switched to the main thread.
                withContext(Dispatchers.Main) {
                    publisherListener?.onLoad(ad)
                }
            }
        }

        // Load failures bypass the adapter and reach only the publisher.
        override fun onNoAd(error: IAdLoadingError, ad: InterstitialAd) {
            publisherListener?.onNoAd(error, ad)
        }

        override fun onClick(ad: InterstitialAd) {
            adapter?.onAdClicked()
            publisherListener?.onClick(ad)
        }

        override fun onDismiss(ad: InterstitialAd) {
            // The adapter is closed and stopped before the publisher's onDismiss runs.
            adapter?.run {
                onAdClosed()
                onStop()
            }
            publisherListener?.onDismiss(ad)
        }

        override fun onVideoCompleted(ad: InterstitialAd) {
            publisherListener?.onVideoCompleted(ad)
        }

        override fun onDisplay(ad: InterstitialAd) {
            // This passes the weakly held ad rather than the callback's argument, so it is null
            // once that ad has been collected.
            adapter?.onAdDisplayed(adRef?.get())
            adapter?.onAdShown()
            publisherListener?.onDisplay(ad)
        }

    }

    private fun resolveAdSource(ad: InterstitialAd?): String {
        // An absent ad or ad source yields an empty string.
        return ad?.adSource ?: ""
    }

    fun buildAdData(
        view: InterstitialAd,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        // Every call also overwrites adUnitId with the ad's source.
        adUnitId = resolveAdSource(view)
        return MediatorExtraData(
            AdSdk.MYTARGET,
            view,
            AdFormat.INTERSTITIAL,
            adUnitId
        )
    }

    override fun getListenerForSdk(): Any {
        return mAdCallback
    }

    /** myTarget's ad takes its listener from the host, so the host installs getListenerForSdk's. */
    override fun attachListener() {}

    /**
     * This is null before the first successful load, or after the ad has been collected.
     */
    override fun resolveAdObject(): Any? = adRef?.get()
}
