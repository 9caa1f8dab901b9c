package io.voodoo.adn.sdk.open

import android.app.Activity
import android.content.Context
import io.voodoo.adn.sdk.internal.service.manager.SdkManager

/**
 * Public entry point of the ADN SDK; the private constructor and companion members mean callers
 * use only these static calls, each of which forwards directly to SdkManager.
 */
class AdnSdk private constructor() {

    companion object {

        /**
         * Function to initialize the ADN SDK.
         *
         *  @param context
         *  This can be either activity or app context.
         *
         *  @param mediationType
         *  Mediation type the SDK works with.
         *
         *  @param initializationCallback
         *  Callback notified about the initialization result.
         * */
        @JvmStatic
        fun initialize(
            context: Context,
            mediationType: AdnMediationType,
            initializationCallback: AdnInitializationCallback
        ) {
            // Every parameter is non-null, so Java callers passing null fail at this call rather
            // than inside SdkManager.
            SdkManager.initialize(
                context,
                mediationType,
                initializationCallback
            )
        }

        /**
         * Reports the state held by SdkManager; the value can change after initialize() returns,
         * since the result arrives through the callback.
         */
        @JvmStatic
        fun isInitialized(): Boolean = SdkManager.isInitialized()

        /**
         * Subscribe to the ADN SDK initialization callback.
         *
         *  @param listener
         *  Listener whose onComplete() callback method is invoked<br></br>
         * */
        @JvmStatic
        fun subscribeOnSdkInitialized(listener: OnSdkInitializedListener) {
            // Use this when code other than the caller of initialize() needs to know when setup
            // has finished.
            SdkManager.subscribeOnSdkInitialized(listener)
        }

        /**
         * Function to retrieve the currently loaded version of the ADN SDK. <br></br>
         */
        @JvmStatic
        fun getVersion(): String = SdkManager.sdkVersion()

        /**
         * Control flag to disable ads from being shown.
         */
        @JvmStatic
        fun setAdsEnforcement(adsEnforcement: Boolean) {
            // Like the other setters here, this only forwards the flag; whether it may be called
            // before initialize() depends on SdkManager.
            SdkManager.setAdsEnforcement(adsEnforcement)
        }

        /**
         * Inform SDK whether user has provided consent. <br></br>
         */
        @JvmStatic
        fun setHasUserConsent(hasUserConsent: Boolean) {
            SdkManager.setHasUserConsent(hasUserConsent)
        }

        /**
         * Sets the control flag indicating whether the user is age restricted (COPPA). <br></br>
         */
        @JvmStatic
        fun setIsAgeRestrictedUser(isAgeRestrictedUser: Boolean) {
            SdkManager.setIsAgeRestrictedUser(isAgeRestrictedUser)
        }

        /**
         * Informs SDK mediation type which should be used during runtime <br></br>
         */
        @JvmStatic
        fun setMediationType(mediationType: AdnMediationType) {
            SdkManager.setMediationType(mediationType)
        }

        /**
         * Control to enable/disable SDK to work in verbose mode.<br></br>
         */
        @JvmStatic
        fun setVerbose(isVerbose: Boolean) {
            SdkManager.setIsVerbose(isVerbose)
        }

        /**
         * Toggles the SDK test mode.
         */
        @JvmStatic
        fun setTestMode(isTesting: Boolean) {
            SdkManager.setTestMode(isTesting)
        }

        /**
         * Gets bid token for the given placement.
         *
         * @param adPlacement A [AdnAdPlacement] enum value.
         * @param callback A [AdnBidTokenCallback] value.
         */
        @JvmStatic
        fun getBidToken(adPlacement: AdnAdPlacement, callback: AdnBidTokenCallback) {
            // The token is delivered through the callback, not returned, so callers must not
            // expect it to be ready when this call returns.
            SdkManager.getBidToken(adPlacement, callback)
        }

        /**
         * Sets extra params to be used when generating bid tokens.
         *
         * @param jsonString A [String] containing extra params as Json.
         */
        @JvmStatic
        fun setBidTokenExtraParams(jsonString: String) {
            SdkManager.setBidTokenExtraParams(jsonString)
        }

        /**
         * Returns extra params as Json.
         *
         * @return A [String] representation of current extra params in use.
         */
        @JvmStatic
        fun logBidTokenExtraParams(): String? {
            // The result may be null, for example when no extra params are held.
            return SdkManager.logBidTokenExtraParams()
        }

        /**
         * Returns an interstitial ad instance bound to the given activity and optional listener.
         */
        @JvmStatic
        fun getInterstitialAdInstance(
            activity: Activity,
            listener : AdnFullscreenAdListener? = null
        ) = SdkManager.getFullscreenAdInstance(
            activity,
            AdnAdPlacement.INTERSTITIAL,
            listener
        )

        /**
         * Returns a rewarded ad instance bound to the given activity and optional listener.
         */
        @JvmStatic
        fun getRewardedAdInstance(
            activity: Activity,
            listener : AdnFullscreenAdListener? = null
        ) = SdkManager.getFullscreenAdInstance(
            activity,
            AdnAdPlacement.REWARDED,
            listener
        )
    }
}
