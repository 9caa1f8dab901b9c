/*
 * Relays IronSource LevelPlay rewarded video callbacks to the publisher's manual listener, and
 * reports load, open, click and close to an internal ad network handler. onAdReady wraps the
 * current ad, looks up an adapter through AdNetworkFactory and stores its handler. The later
 * callbacks reach that handler only after this lookup has succeeded. destroy drops the publisher
 * listener.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.ironsource.rewarded.IronsourceRewardedAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import java.lang.ref.WeakReference

class IronSourceRewardedHandler(mediationParams: MediationParams) : BaseAdAdapter2<IronsourceRewardedAd>(mediationParams) {

    var publisherAdListener: LevelPlayRewardedVideoManualListener? = null

    init {
        // A listener of any other type makes this cast throw ClassCastException during
        // construction.
        publisherAdListener =
            (mediationParams.listener as LevelPlayRewardedVideoManualListener)
        reload()
    }

    override fun getListenerForSdk(): LevelPlayRewardedVideoManualListener {
        return mLevelPlayRewardedVideoListener
    }

    private val mLevelPlayRewardedVideoListener = object : LevelPlayRewardedVideoManualListener {

        override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
            // The reward reaches the publisher only when tryShow accepts this adInfo. Otherwise
            // the callback is dropped.
            if (tryShow(adInfo)) {
                publisherAdListener?.onAdRewarded(placement, adInfo)
            }
        }

        override fun onAdReady(adInfo: AdInfo?) {
            release()
            Logger.logMessage("onAdAvailable in handler ............................................................................")
            Logger.logMessage("Current Ad info -> $adInfo")
            // A null adInfo is passed on as null, and nothing is wrapped or looked up.
            if (adInfo == null) {
                publisherAdListener?.onAdReady(null)
                return
            }
            val adNetwork = adInfo.adNetwork

            // With adRef empty, ad and extraData stay null, and the extraData check below returns
            // early.
            var ad = adRef.get() as IronsourceRewardedAd?

            var extraData = ad?.let { wrapAd(it, null, null) }


            extraData?.setInstanceId(adInfo.instanceId)
            val config = IronSourceMediationConfig.getInstance().getAdapter()
            // A missing adapter config, a missing wrapped ad, or an unresolved adapter each return
            // early, after the publisher is sent onAdReady.
            if (config  == null){
                publisherAdListener?.onAdReady(adInfo)
                return
            }
            // Maps the serving network's name from adInfo to an AdSdk and records it in the extra
            // data before the adapter params are built.
            extraData?.setAdNetworkSdk(AdNetworkNameMapper.INSTANCE.resolveAdSdk(adInfo.adNetwork))
            if (extraData == null) {
                publisherAdListener?.onAdReady(adInfo)
                return
            }
            val params = createAdapterParams(config, extraData, adNetwork)
            adPlacement = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(params)
            Logger.logMessage("adProvider -> $adPlacement")
            if (reportMissingAdapter(adPlacement, AdFormat.REWARDED)) {
                Logger.logMessage("didNotFindAdProvider -> $adPlacement")
                publisherAdListener?.onAdReady(adInfo)
                return
            }
            // The handler gets onAdLoaded with the provider's ad object. The publisher's onAdReady
            // comes only after this bookkeeping.
            adapter = adPlacement.getAdNetworkHandler()
            adapter?.let {
                it.onAdLoaded(adPlacement.getOrCreateAdObject())
                Logger.logMessage("adNetworkHandler onAdLoaded was called -> $adapter")
            }
            publisherAdListener?.onAdReady(adInfo)
        }

        // The interceptor holds adInfo and the publisher listener only through weak references.
        // With no publisher listener, rewardController becomes null.
        private fun updateAdProvider(adInfo: AdInfo) {
            rewardController = publisherAdListener?.let {
                LevelPlayRewardedInterceptor.FACTORY.create(
                    AdEventParams<LevelPlayRewardedVideoBaseListener>(
                        WeakReference(adInfo),
                        eventBus
                    ).apply { listenerReference = WeakReference(it) }
                )
            }
        }

        override fun onAdLoadFailed(e: IronSourceError?) {
            publisherAdListener?.onAdLoadFailed(e)
        }

        override fun onAdOpened(adInfo: AdInfo) {
            // The interceptor is rebuilt for each opening with the current adInfo, before
            // onAdDisplayed receives the ad from adRef.
            adapter?.onAdShown()
            adapter?.let {
                updateAdProvider(adInfo)
                it.onAdDisplayed(adRef.get())
            }
            publisherAdListener?.onAdOpened(adInfo)
        }

        override fun onAdClosed(adInfo: AdInfo) {
            Logger.logMessage("onAdClosed ----------------------------------------")
            adapter?.onAdClosed()
            publisherAdListener?.onAdClosed(adInfo)
        }

        override fun onAdShowFailed(
            ironSourceError: IronSourceError,
            adInfo: AdInfo
        ) {
            // Show failures go straight to the publisher, and the handler is not told.
            publisherAdListener?.onAdShowFailed(ironSourceError, adInfo)
        }

        override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
            adapter?.onAdClicked()
            publisherAdListener?.onAdClicked(placement, adInfo)
        }

    }

    // Falls back to the rewarded video ad unit name when the ad has no usable placement id
    fun wrapAd(view: IronsourceRewardedAd, creativeId: String?, excludedData: Any?): MediatorExtraData {
        // Whitespace-only ids count as blank. The chosen id is also stored in adUnitId.
        val placementId = view.placementId?.takeUnless { it.isBlank() }
            ?: IronSource.AD_UNIT.REWARDED_VIDEO.toString()
        this.adUnitId = placementId
        return MediatorExtraData(AdSdk.IRONSOURCE, view, AdFormat.REWARDED, placementId)
    }

    // LevelPlay takes its rewarded listener from the host (IronSource.setLevelPlayRewardedVideoManualListener), so the
    // host installs getListenerForSdk's.
    override fun attachListener() {

    }

    override fun resolveAdObject(): Any? = adRef.get()

    override fun destroy() {
        // After this, callbacks still reach the handler but no longer reach the publisher.
        super.destroy()
        publisherAdListener = null
    }
}
