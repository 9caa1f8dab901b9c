/*
 * Adapter for myTarget interstitials. It builds its feature manager and player adapter statically,
 * before the superclass exists, and binds the raw ad into a MyTargetAdWrapper during init. On
 * display, it updates the wrapper's activity, dispatches activity and player events on the event
 * bus, and polls for the ad's MRAID WebView. The config lives in the companion and is shared by
 * all instances; it is loaded when the companion initializes and reloaded on every pauseRenderer.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class MyTargetInterstitialAdapter2(adNetworkParams: AdNetworkParams) : BaseAdNetworkAdapter(adNetworkParams, buildLoadParams(adNetworkParams), false) {

    companion object {
        /**
         * Stays null when the registered adapter is not a MyTargetInterstitialConfig; in that case
         * no dynamic poller is started and the player adapter receives a null config.
         */
        private var config: MyTargetInterstitialConfig? = null

        /**
         * Runs when the companion is first touched, so config is loaded before buildLoadParams
         * reads it from the constructor's superclass argument.
         */
        init {
            initConfig()
        }

        fun initConfig() {
            val adapter = AdapterManager.getInstance().getAdapter(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL
            )
            config = adapter as? MyTargetInterstitialConfig
        }

        /**
         * Builds the MRAID player adapter, which does background work on Dispatchers.Default and
         * main-thread work on Dispatchers.Main.
         */
        private fun createAdSession(m: AdNetworkParams): ExoPlayerAdapter2 {
            return ExoPlayerAdapter2(
                config,
                PlayerParams(
                    AdSdk.MYTARGET, AdFormat.INTERSTITIAL, AdDataType.MRAID,
                    m.getCoroutineScope(),
                    AdObjectType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    MyTargetInterstitialAdapter2::class.java.name,
                    PlayerConfigOwner.AD,
                    null
                ),
                null
            )
        }

        /**
         * Evaluated inside the superclass constructor call, so it can use only the params passed
         * in and no instance state; it registers the myTarget activity class name for activity
         * matching.
         */
        fun buildLoadParams(adNetworkParams: AdNetworkParams): FeatureManager {
            val eventDispatcher = adNetworkParams.getEventBus()
            return FeatureManager(
                AdRequestParams2(
                    eventDispatcher = eventDispatcher,
                    coroutineScope = adNetworkParams.getCoroutineScope(),
                    AdSdk.MYTARGET,
                    activityClassNames = listOf("com.my.target.common.MyTargetActivity"),
                    AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                    adUnitId = adNetworkParams.getMediatorExtraData().getAdUnitId(),
                    playerMuter = createAdSession(adNetworkParams)
                )
            )
        }
    }

    /**
     * Binding happens during construction; bindAd does nothing if either the ad object or the
     * mediator extra data is null.
     */
    init {
        bindAdWithRenderer(
            adNetworkParams.getAdObject(),
            adNetworkParams.getMediatorExtraData(),
            null,
            null
        )
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        // Reloads the shared config so that pollers started later see the current registration.
        initConfig()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // Every load is reported as not verified, with the reason that validation takes place on
        // display.
        this.getAdNetworkParams().getEventListener()?.reportNotVerified(
            this.getAdNetworkParams().getMediatorExtraData().getAdObject(),
            AdFormat.INTERSTITIAL,
            AdSdk.MYTARGET,
            this.getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            getAdNetworkParams().getExtras(),
            getAdNetworkParams().getAdListener()
        )
    }

    override fun bindAd(rawAdObject: Any?, mediatorExtraData: MediatorExtraData?) {
        if (rawAdObject == null) return
        if (mediatorExtraData == null) return

        val featureManager = getFeatureManager()
        val featureParams = featureManager?.featuresParams

        // The wrapper gets the activity class names from the feature params when both exist, and
        // null otherwise; the extractor cast throws if it is not a MyTargetMetaDataExtractor.
        adInstance = MyTargetAdWrapper(
            rawAdObject,
            if (featureManager != null && featureParams != null) {
                featureParams.activityClassNames
            } else {
                null
            },
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            getAdNetworkParams().getMetaDataExtractor() as MyTargetMetaDataExtractor
        )
    }

    // Polls the ad object for its MRAID WebView and hands it to the ad block checker.
    fun startDynamicPoller(webViewObj: Any) {
        // Nothing starts when the config or its poller details are missing. The poller retries the
        // WebView lookup using the configured initial delay, timeout and multiplier, and passes
        // any non-null WebView it finds to webViewHandler.onSuccess.
        config?.getDynamicPollerDetails()?.let { poller ->
            val pollerParams = PollerParams(
                poller.initialDelayMS,
                poller.timeoutMS,
                poller.delayMultiplayer,
                getAdNetworkParams().getCoroutineScope(),
                Dispatchers.Default,
                Dispatchers.Main,
                "fi",
                "fi"
            )
            DynamicPoller.create(
                pollerParams,
                {
                    ReflectionUtils.findObject(
                        AdObjectType.MYTARGET_INTERSTITIAL_MRAID_WV,
                        WebView::class.java,
                        webViewObj,
                        config?.getGenericDetails()?.getMd()
                    )
                },
                { webView: WebView? ->
                    webView?.let { webViewHandler.onSuccess(it) }
                }
            )
        }
    }

    override fun onAdDisplayed(activity: Any?) {
        super.onAdDisplayed(activity)
        // If the argument is not an Activity, the current activity from ActivityProvider is used
        // instead.
        val currentActivity = if (activity is Activity) {
            activity
        } else {
            ActivityProvider.getCurrentActivity()
        }
        adInstance.updateActivity(currentActivity)
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, currentActivity)

        // The player data event is dispatched only for video creatives, and only when an activity
        // was resolved.
        if (currentActivity != null) {
            (getAdNetworkParams().getMetaDataExtractor() as? MyTargetMetaDataExtractor)?.let {
                if (it.getAdType() == AdCreativeType.VIDEO) {
                    getEventBus().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, currentActivity)
                }
            }
        }

        // The poller is keyed on the raw argument rather than the resolved activity, so it is
        // skipped when the argument is null even if the fallback found an activity.
        activity?.let {
            startDynamicPoller(
                it
            )
        }
    }
}
