/*
 * Bridges an AdMob rewarded interstitial into the mediation layer. The load callback stores the
 * loaded ad in the wrapper held by adRef. Inside a coroutine it reports response and ad info,
 * resolves a network adapter, and then on the main thread passes the load on to the publisher's
 * listener. The publisher's own full-screen callback is saved and replaced by an inner callback,
 * which notifies the adapter before forwarding each event to the publisher. The ad reference is
 * cleared on dismissal or when showing fails.
 */
package p.haeg.mediation

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdMobRewardedInterstitialHandler(
    private val mediationParams: MediationParams
) : BaseAdAdapter2<AHAdmobRewardedInterstitialAd>(mediationParams) {

    var publisherCallback: FullScreenContentCallback? = null

    private val callback: RewardedInterstitialAdLoadCallback = object : RewardedInterstitialAdLoadCallback() {

        override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
            super.onAdLoaded(rewardedInterstitialAd)
            // release() runs before the new ad is injected, so bookkeeping from a previous load
            // does not overlap the new ad.
            release()
            // Inject rewarded ad object into the AH ad wrapper
            adRef.get()?.rewardedInterstitialAd = rewardedInterstitialAd

            // Picks the first adapter response with no error and a non-empty class name. For
            // example, with responses [failed X, successful Y], Y's class name is used. If no
            // response qualifies, the ADMOB name is used.
            val gadmobNetwordName = rewardedInterstitialAd.responseInfo.adapterResponses.firstOrNull {
                it.adError == null && !TextUtils.isEmpty(it.adapterClassName)
            }?.adapterClassName ?: AdSdk.ADMOB.getName()

            coroutineScope.launch {
                // buildAdInfo reads the ad just stored in the wrapper and also sets adUnitId as a
                // side effect.
                val extraData = buildAdInfo(adRef.get()!!, null, null)
                reportResponseInfo(rewardedInterstitialAd.responseInfo, extraData)
                reportAdInfo(rewardedInterstitialAd, extraData, gadmobNetwordName)

                val listener = mediationParams.listener as? RewardedInterstitialAdLoadCallback
                adPlacement = getAdNetworkAdapter(
                    createAdapterParams(
                        rewardedInterstitialAd,
                        extraData,
                        gadmobNetwordName
                    )
                )

                // When shouldHandleAd returns true the launch ends here: no adapter is set, the
                // load listener still gets the ad and our callback is never attached.
                if (reportMissingAdapter(adPlacement, AdFormat.REWARDED_INTERSTITIAL)) {
                    withContext(Dispatchers.Main) { listener?.onAdLoaded(rewardedInterstitialAd) }
                    return@launch
                }

                // The handler is taken from the resolved placement, and it is told about the load
                // before the publisher's listener is called.
                adapter = adPlacement?.getAdNetworkHandler()
                adapter?.onAdLoaded(adPlacement?.getOrCreateAdObject())

                // The publisher's callback must be read before attachListener replaces it.
                // Otherwise publisherCallback would capture our own callback, and events would not
                // reach the publisher.
                withContext(Dispatchers.Main) {
                    listener?.onAdLoaded(rewardedInterstitialAd)
                    // Set publisher callback.
                    publisherCallback = rewardedInterstitialAd.fullScreenContentCallback
                    // Attach our private callback to this new rewarded ad instance
                    attachListener()
                }
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            (mediationParams.listener as? RewardedInterstitialAdLoadCallback)?.onAdFailedToLoad(loadAdError)
        }
    }

    /**
     * This single instance is the one attached to every loaded ad. It forwards to both the adapter
     * and the saved publisher callback.
     */
    private val localFullScreenContentCallback = FullScreenCallback(this)

    inner class FullScreenCallback(private val handler: AdMobRewardedInterstitialHandler) : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            handler.adapter?.onAdClicked()
            handler.publisherCallback?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // 1. Notify
            handler.adapter?.onAdClosed()
            // 2. Internal bookkeeping: release refs etc.
            eventBus.execute {
                handler.release()
                ClassUtils.runOnMainThread {
                    handler.publisherCallback?.onAdDismissedFullScreenContent()
                }
                clearAdReferences()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            handler.publisherCallback?.onAdFailedToShowFullScreenContent(adError)
            // On a show failure the adapter is not notified. Only the publisher is told, and then
            // the references are dropped.
            clearAdReferences()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            handler.adapter?.onAdShown()
            handler.publisherCallback?.onAdImpression()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // The ad is read from the wrapper here, which works because references are cleared
            // only on dismissal or show failure.
            handler.adapter?.onAdDisplayed(
                handler.adRef.get()?.rewardedInterstitialAd
            )
            handler.publisherCallback?.onAdShowedFullScreenContent()
        }

        private fun clearAdReferences() {
            // The callback is detached before the wrapper's ad is nulled. Once the field is null,
            // the ad can no longer be reached to detach it.
            handler.adRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = null
            handler.adRef.get()?.rewardedInterstitialAd = null
        }
    }

    override fun getListenerForSdk(): RewardedInterstitialAdLoadCallback = getCallback()
    override fun attachListener() {
        // Nothing is attached when no adapter was resolved, so the publisher's original callback
        // stays on the ad.
        if (adapter != null) {
            adRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = localFullScreenContentCallback
        }
    }

    /**
     * Detaching happens in clearAdReferences instead.
     */
    override fun detachListener() {}

    fun getCallback(): RewardedInterstitialAdLoadCallback {
        return callback
    }

    /**
     * The result comes only from the ad stored on view. The !! throws if view holds no ad.
     */
    fun buildAdInfo(
        view: AHAdmobRewardedInterstitialAd,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        val rewardedAd = view.rewardedInterstitialAd
        adUnitId = rewardedAd?.adUnitId
        return MediatorExtraData(
            AdSdk.ADMOB,
            rewardedAd!!,
            AdFormat.REWARDED_INTERSTITIAL,
            rewardedAd.adUnitId
        )
    }

    override fun destroy() {
        // The saved publisher callback is dropped before the base class tears down.
        publisherCallback = null
        super.destroy()
    }

    /**
     * Returns the wrapper itself, not the AdMob ad inside it, or null once the reference is gone.
     */
    override fun resolveAdObject(): Any? = adRef.get()
}
