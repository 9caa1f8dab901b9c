/*
 * Adapter for Prebid interstitials shown through a mediator. Construction loads the Prebid
 * interstitial config, then binds the ad by wrapping it in an InAppBiddingAdapter with the feature
 * manager's activity class names. The config is reloaded on each pause. It tells onAdLoaded where
 * to find the MRAID WebView and onAdDisplayed where to find the MRAID dialog; a found dialog is
 * announced on the event bus as ON_AD_DIALOG_DISPLAYED. A DefaultPrebidDialogForceCloseHandler
 * created with the adapter closes that dialog on force-close events until destroy unregisters it.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

class PrebidInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdNetworkAdapter(
        adNetworkParams,
        FeatureManager(
            AdRequestParams2(
                adNetworkParams.eventBus,
                adNetworkParams.coroutineScope,
                AdSdk.PREBID,
                emptyList(),
                AdFormat.INTERSTITIAL,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId,
                null
            )
        ),
        false
    ) {

    /**
     * Null only until loadConfig runs. If AdapterManager returns null or another type, the cast
     * throws instead of leaving null.
     */
    private var config: PrebidInterstitialConfig? = null
    /**
     * Constructing the handler subscribes it at once, so the subscription lasts from adapter
     * creation until unregisterCloseListener.
     */
    private val dialogHandler = DefaultPrebidDialogForceCloseHandler(adNetworkParams)

    init {
        loadConfig()
        bindAdWithRenderer(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, DataEnricherWrapper())
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adInstance = InAppBiddingAdapter(
            adView,
            featureManager?.featuresParams?.activityClassNames,
            adNetworkParams.metaDataExtractor as AdDataBase,
            mediatorExtraData
        )
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        loadConfig()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        config?.mraidWebView?.let {
            ReflectionUtils.findObject(
                AdObjectType.PREBID_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                it.md
            )?.let(webViewHandler::onSuccess)
        }
    }

    private fun loadConfig() {
        config =
            AdapterManager.getInstance().getAdapter(AdSdk.PREBID, AdFormat.INTERSTITIAL) as PrebidInterstitialConfig
    }

    override fun onAdDisplayed(view: Any?) {
        super.onAdDisplayed(view)
        // Checks that the Prebid dialog class exists before AdInterstitialDialog is referenced, so
        // the lookup is skipped when that class is absent.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            config?.mraidDialog?.let {
                ReflectionUtils.findObject(
                    AdObjectType.PREBID_INTERSTITIAL_MRAID_DIALOG,
                    AdInterstitialDialog::class.java,
                    view,
                    it.md
                )?.let { dialog ->
                    eventBus.dispatch(AdEvent.ON_AD_DIALOG_DISPLAYED, dialog)
                }
            }
        }
    }

    override fun destroy() {
        super.destroy()
        unregisterCloseListener()
    }

    /**
     * Can be called without destroying the adapter, and destroy calls it too.
     */
    fun unregisterCloseListener() {
        dialogHandler.unregister()
    }

}
