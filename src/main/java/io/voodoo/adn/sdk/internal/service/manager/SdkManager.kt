/*
 * Acts as a single entry point that forwards public SDK calls to internal services. Initialization
 * and its status go to the SDK initializer, settings such as consent, test mode and bid token
 * extra params are written to the local data service, and verbosity goes to the logger. Bid token
 * requests and fullscreen ads get a fresh helper object per call. The object keeps no state of its
 * own beyond the two service references it fetches once.
 */
package io.voodoo.adn.sdk.internal.service.manager

import android.app.Activity
import android.content.Context
import io.voodoo.adn.sdk.internal.data.api.LocalDataServiceImpl
import io.voodoo.adn.sdk.internal.logger.AdnLogger
import io.voodoo.adn.sdk.internal.service.ad.FullscreenAdHandler
import io.voodoo.adn.sdk.internal.service.controller.BidTokenController
import io.voodoo.adn.sdk.internal.service.injector.localDataInstance
import io.voodoo.adn.sdk.open.AdnAdPlacement
import io.voodoo.adn.sdk.open.AdnBidTokenCallback
import io.voodoo.adn.sdk.open.AdnFullscreenAd
import io.voodoo.adn.sdk.open.AdnFullscreenAdListener
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.OnSdkInitializedListener

object SdkManager {
    private const val TAG = "AdnSdkManager"
    /**
     * Both services are fetched once, when the object is first used, and every later call goes to
     * those same instances.
     */
    private val sdkInitializer: SdkInitializer = sdkInitializerInstance()
    private val localDataService: LocalDataServiceImpl = localDataInstance()

    fun initialize(
        context: Context,
        mediationType: AdnMediationType,
        initializationCallback: AdnInitializationCallback
    ) {
        sdkInitializer.initialize(context, mediationType, initializationCallback)
    }

    fun isInitialized(): Boolean {
        return sdkInitializer.isInitialized()
    }

    fun subscribeOnSdkInitialized(listener: OnSdkInitializedListener) {
        sdkInitializer.subscribeOnSdkInitialized(listener)
    }

    fun getBidToken(adPlacement: AdnAdPlacement, callback: AdnBidTokenCallback) {
        // Each request builds its own controller around the given callback, so separate requests
        // never share one controller.
        BidTokenController(callback).execute(adPlacement)
    }

    fun setBidTokenExtraParams(jsonString: String) {
        AdnLogger.d(TAG, "setBidTokenExtraParams : $jsonString")
        localDataService.updateBidTokenExtraParams(jsonString)
    }

    fun logBidTokenExtraParams(): String? {
        // Returns what the local data service holds, which may be null, after writing it to the
        // debug log.
        val logBidTokenExtraParams = localDataService.getBidTokenExtraParams()
        AdnLogger.d(TAG, "BidTokenExtraParams : $logBidTokenExtraParams")
        return logBidTokenExtraParams
    }

    fun getFullscreenAdInstance(
        activity: Activity,
        adPlacement: AdnAdPlacement,
        listener: AdnFullscreenAdListener?
    ): AdnFullscreenAd {
        // A new handler is made for every call, and the listener, possibly null, is set before the
        // ad is returned.
        val ad = FullscreenAdHandler(activity, adPlacement)
        ad.setListener(listener)
        return ad
    }

    fun isVerbose(): Boolean {
        return AdnLogger.isVerbose()
    }

    fun setIsVerbose(enabled: Boolean) {
        AdnLogger.setVerbose(enabled)
    }

    fun setTestMode(isTestMode: Boolean) {
        localDataService.updateIsTestMode(isTestMode)
    }

    fun setAdsEnforcement(isEnforcement: Boolean) {
        localDataService.updateAdsEnforcement(isEnforcement)
    }

    fun setHasUserConsent(hasUserConsent: Boolean) {
        localDataService.updateHasUserConsent(hasUserConsent)
    }

    fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean) {
        localDataService.updateIsAgeRestrictedUser(isAgeRestrictedUser)
    }

    fun setMediationType(mediationType: AdnMediationType) {
        localDataService.saveMediationType(mediationType)
    }

    fun sdkVersion(): String {
        return "2.11.0"
    }
}
