/*
 * Handles Prebid banner ads on top of BaseAdController and exposes player config through
 * PlayerConfigProvider. Config lookups, data loading and refresh are delegated to a
 * PrebidConfigLoader built from the same params. On load it swaps in the Prebid bidding object
 * from BiddingDataProvider and searches it for a VAST WebView to report for verification. Release
 * refreshes the loader, verification reports DO_NOT_WAIT, and display does nothing.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidBannerAdapter5(adNetworkParams: AdNetworkParams) :
    BaseAdController(
        adNetworkParams,
        FeatureManager(
            AdRequestParams2(
                adNetworkParams.eventBus,
                adNetworkParams.coroutineScope,
                AdSdk.PREBID,
                emptyList(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId,
                null
            )
        )
    ), PlayerConfigProvider {

    private val delegate = PrebidConfigLoader(adNetworkParams)

    init {
        // Runs onAdReady at construction so adData is set from the in-app bidding data right away.
        onAdReady(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner,
    ): RefPlayerConfigBase? {
        return delegate.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun getDataLoader(): NetworkConfig {
        return delegate.getDataLoader()
    }

    fun refresh() {
        delegate.refresh()
    }

    override fun onAdDisplayed(adOpenedObject: Any?) {
    }

    override fun release() {
        super.release()
        // The loader is refreshed only after the base class has released.
        refresh()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(loadedAdObject: Any?) {
        // The loaded object passed in is ignored; the base class receives the Prebid bidding
        // object instead.
        val biddingObject = BiddingDataProvider.INSTANCE.getPrebidObject(adNetworkParams)
        super.onAdLoaded(biddingObject)
        val vastProps = getDataLoader().getWebViewDetails()
        // Without WebView details from the loader, no VAST WebView search is made.
        if (vastProps != null) {
            ReflectionUtils.findObject(
                AdObjectType.PREBID_GAM_BANNER_VAST_WEBVIEW,
                WebView::class.java,
                biddingObject,
                vastProps.getVastMD()
            )?.let { view ->
                verificationManager.onSuccess(view)
            }
        }
    }

    override fun onAdReady(destinationAd: Any?, adDataProvider: MediatorExtraData?) {
        // adData becomes null when there is no in-app bidding. metaDataExtractor must be an
        // AdDataBase, or the cast throws.
        adData = adNetworkParams.inAppBidding?.let { bidding ->
            InAppBiddingAdapter(
                bidding,
                null,
                adNetworkParams.metaDataExtractor as AdDataBase,
                adDataProvider,
                AdContentType.NATIVE_BANNER_AD
            )
        }
    }

}
