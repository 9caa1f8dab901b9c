/*
 * Mediates myTarget rewarded ads. The host installs mAdCallback on the ad through
 * getListenerForSdk, and each event goes first to the handler built for the loaded ad, then to the
 * publisher's own listener. On load, the ad is held weakly in adRef, described as
 * MediatorExtraData and wrapped on coroutineScope in a MyTargetRewardedAdapter2, which becomes
 * both adapterCallback and the base's adapter. Construction resolves the publisher listener before
 * calling reload.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyTargetRewardedHandler(
    private val mediationParams: MediationParams
) : BaseAdAdapter2<RewardedAd>(mediationParams) {

    /**
     * Set by resolvePublisherListener. Every callback in mAdCallback forwards to it after
     * adapterCallback has been told.
     */
    private var publisherListener: RewardedAd.RewardedAdListener? = null

    /** The handler of the loaded ad, as the base keeps it in [adapter]. */
    private var adapterCallback: AdNetworkHandler? = null

    init {
        resolvePublisherListener()
        reload()
    }

    val mAdCallback: RewardedAd.RewardedAdListener = object : RewardedAd.RewardedAdListener {
        override fun onClick(ad: RewardedAd) {
            adapterCallback?.onAdClicked()
            publisherListener?.onClick(ad)
        }

        override fun onDismiss(ad: RewardedAd) {
            adapterCallback?.onAdClosed()
            adapterCallback?.onStop()
            publisherListener?.onDismiss(ad)
        }

        override fun onDisplay(ad: RewardedAd) {
            // adRef is weak, so the handler gets null here if the ad has already been collected.
            adapterCallback?.onAdDisplayed(adRef.get())
            adapterCallback?.onAdShown()
            publisherListener?.onDisplay(ad)
        }

        override fun onLoad(ad: RewardedAd) {
            release()

            adRef = WeakReference(ad)

            val extraData = buildAdInfo(ad, null, null)

            extraData.adNetworkSdk = AdSdk.MYTARGET

            // If coroutineScope is null, nothing in this block runs: adapterCallback keeps its old
            // value and the publisher's onLoad is not called.
            coroutineScope?.launch {
                val params = createAdapterParams(ad, extraData, "MyTargetMediationAdapter")

                adapterCallback = MyTargetRewardedAdapter2(params).also { adapter = it }

                adapterCallback?.onAdLoaded(ad)

                // The publisher is notified on the main thread
                withContext(Dispatchers.Main) {
                    publisherListener?.onLoad(ad)
                }
            }
        }

        override fun onNoAd(error: IAdLoadingError, ad: RewardedAd) {
            publisherListener?.onNoAd(error, ad)
        }

        override fun onReward(reward: Reward, ad: RewardedAd) {
            publisherListener?.onReward(reward, ad)
        }
    }

    override fun getListenerForSdk(): Any = mAdCallback

    fun resolvePublisherListener() {
        // A RewardedAdListener from the mediation params wins. Any other type, or none, falls back
        // to the listener of the ad adRef still holds, and otherwise to null.
        publisherListener = mediationParams.getListener() as? RewardedAd.RewardedAdListener
            ?: adRef.get()?.listener
    }

    /** myTarget's ad takes its listener from the host, so the host installs getListenerForSdk's. */
    override fun attachListener() {}

    override fun resolveAdObject(): Any? = adRef.get()

    fun buildAdInfo(view: RewardedAd, creativeId: String?, excludedData: Any?): MediatorExtraData {
        val source = extractAdSource(view)
        // The ad source becomes adUnitId. extractAdSource gives an empty string when the ad or its
        // source is null.
        adUnitId = source

        // The format is reported as REWARDED, as this handler serves rewarded ads.
        return MediatorExtraData(AdSdk.MYTARGET, view, AdFormat.REWARDED, source)
    }

    private fun extractAdSource(ad: RewardedAd?): String = ad?.adSource ?: ""
}
