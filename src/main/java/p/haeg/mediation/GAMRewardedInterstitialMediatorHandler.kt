/*
 * Wraps a GAM rewarded interstitial load so that a loaded ad is reported, matched to a network
 * adapter and wired to a local full-screen callback, which forwards show events to both the
 * adapter and the publisher's own callback. The load callback stores the ad on the object in
 * adRef, then in a coroutine builds extra data, reports response and ad info, and resolves an
 * adapter. On the main thread it hands the ad to the publisher's load listener, saves the ad's
 * current full-screen callback and only then installs the local one. Dismissal or a failed show
 * removes that callback and the ad from adRef.
 */
package p.haeg.mediation

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.gam.rewardedinterstitial.AHGAMRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GAMRewardedInterstitialMediatorHandler(private val mediationParams: MediationParams) :
	BaseAdAdapter2<AHGAMRewardedInterstitialAd>(mediationParams) {

	var publisherFullScreenContentCallback: FullScreenContentCallback? = null

	private val localFullScreenContentCallback = GamFullScreenCallback()

	private val callback: RewardedInterstitialAdLoadCallback =
		object : RewardedInterstitialAdLoadCallback() {
			override fun onAdLoaded(ad: RewardedInterstitialAd) {
				super.onAdLoaded(ad)
				this@GAMRewardedInterstitialMediatorHandler.release()
				adRef.get()?.rewardedInterstitialAd = ad
				// First adapter that served the ad without an error
				var adapterClassName: String? = null
				// Picks the first response with no error and a non-empty class name: for [A with
				// error, B clean], B is chosen; if none qualifies, the GAM SDK name is used.
				for (adapterResponse in ad.responseInfo.adapterResponses) {
					if (adapterResponse.adError == null && !TextUtils.isEmpty(adapterResponse.adapterClassName)) {
						adapterClassName = adapterResponse.adapterClassName
						break
					}
				}
				val finalAdapterClassName = adapterClassName ?: AdSdk.GAM.name
				coroutineScope.launch {
					// Needs the object in adRef to still be present, since the non-null assertion
					// fails otherwise.
					val extraData = buildAdInfo(adRef.get()!!, null, null)
					reportResponseInfo(
						ad.responseInfo,
						extraData
					)

					reportAdInfo(
						ad,
						extraData,
						finalAdapterClassName
					)

					val loadCallback =
						mediationParams.listener as? RewardedInterstitialAdLoadCallback
					val networkLoadAdapterParams = createAdapterParams(
						ad, extraData, finalAdapterClassName
					)
					adPlacement = getAdNetworkAdapter(networkLoadAdapterParams)
					// With no adapter for this network, the publisher's load callback still
					// gets the ad, unwatched.
					if (reportMissingAdapter(adPlacement, AdFormat.REWARDED_INTERSTITIAL)) {
						withContext(Dispatchers.Main) { loadCallback?.onAdLoaded(ad) }
						return@launch
					}
					adapter = adPlacement?.getAdNetworkHandler()

					adapter?.onAdLoaded(adPlacement?.getOrCreateAdObject())
					withContext(Dispatchers.Main) {
						loadCallback?.onAdLoaded(ad)
						// Read only after the publisher's onAdLoaded has run, so a callback the
						// publisher sets there is the one forwarded, before attachListener
						// replaces it on the ad.
						publisherFullScreenContentCallback =
							ad.fullScreenContentCallback
						attachListener()
					}
				}
			}

			override fun onAdFailedToLoad(loadAdError: LoadAdError) {
				super.onAdFailedToLoad(loadAdError)
				(mediationParams.listener as? RewardedInterstitialAdLoadCallback)?.onAdFailedToLoad(
					loadAdError
				)
			}
		}

	fun getAdLoadCallback(): RewardedInterstitialAdLoadCallback {
		return callback
	}

	override fun getListenerForSdk(): RewardedInterstitialAdLoadCallback {
		return getAdLoadCallback()
	}

	override fun attachListener() {
		// Without a resolved adapter the ad keeps the publisher's own callback.
		if (adapter != null) {
			adRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = localFullScreenContentCallback
		}
	}

	fun buildAdInfo(
		view: AHGAMRewardedInterstitialAd,
		creativeId: String?,
		excludedData: Any?
	): MediatorExtraData {
		val rewardedInterstitialAd = view.rewardedInterstitialAd
		// Also records the ad unit id on the handler as a side effect.
		adUnitId = rewardedInterstitialAd?.adUnitId
		return MediatorExtraData(
			AdSdk.GAM,
			rewardedInterstitialAd!!,
			AdFormat.REWARDED_INTERSTITIAL,
			rewardedInterstitialAd.adUnitId
		)
	}

	override fun destroy() {
		// Cleared before the base teardown so no later event reaches the publisher's callback.
		publisherFullScreenContentCallback = null
		super.destroy()
	}

	override fun detachListener() {
		//do nothing
	}

	/**
	 * Returns the wrapper object, not the GAM ad inside it.
	 */
	override fun resolveAdObject(): Any? = adRef.get()

	inner class GamFullScreenCallback() : FullScreenContentCallback() {

		override fun onAdClicked() {
			super.onAdClicked()
			publisherFullScreenContentCallback?.onAdClicked()
		}

		// The adapter hears of the close first; the rest runs on the event bus, with the publisher
		// notified on the main thread before references are cleared.
		override fun onAdDismissedFullScreenContent() {
			super.onAdDismissedFullScreenContent()
			adapter?.onAdClosed()
			eventBus.execute {
				release()
				ClassUtils.runOnMainThread {
					publisherFullScreenContentCallback?.onAdDismissedFullScreenContent()
				}
				clearAdReferences()
			}
		}

		override fun onAdFailedToShowFullScreenContent(adError: AdError) {
			super.onAdFailedToShowFullScreenContent(adError)
			publisherFullScreenContentCallback?.onAdFailedToShowFullScreenContent(adError)
			clearAdReferences()
		}

		override fun onAdImpression() {
			super.onAdImpression()
			adapter?.onAdShown()
			publisherFullScreenContentCallback?.onAdImpression()
		}

		override fun onAdShowedFullScreenContent() {
			super.onAdShowedFullScreenContent()
			adapter?.onAdDisplayed(adRef.get()?.rewardedInterstitialAd)
			publisherFullScreenContentCallback?.onAdShowedFullScreenContent()
		}

		// The callback is removed from the ad before the ad itself is dropped from the wrapper.
		private fun clearAdReferences() {
			adRef.get()?.rewardedInterstitialAd?.fullScreenContentCallback = null
			adRef.get()?.rewardedInterstitialAd = null
		}
	}
}
