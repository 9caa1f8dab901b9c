/*
 * Chooses a handler, or native ad components, for a mediated ad based on the mediator SDK and the
 * ad format. loadAd sends banner, interstitial and rewarded requests to a per-format method. Each
 * of those switches on GAM, ADMOB or MAX, and any other SDK reaches logUnsupportedFormat and
 * yields null. For GAM, a request built by createAdRequest goes to bid processors, and the bridge
 * one of them returns creates the handler. For ADMOB and MAX, the adapter class name must first
 * match a keyword from the registered adapter's data loader, and loadAd then records the handler's
 * SDK on its mediator extra data.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

object AdLoaderFactory {

    /**
     * The ADMOB and MAX branches are identical: each builds a controller only when the adapter
     * name matches, and GAM yields null whenever createBridge returns null.
     */
    fun loadInterstitial(sdk: AdSdk, adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        return when (sdk) {
            AdSdk.GAM -> {
                val adRequestParams = createAdRequest(AdObjectType.GAM_INTERSTITIAL_JSON, adNetworkParams)
                PrebidDataResolver(adNetworkParams).createBridge(adRequestParams)?.createHandler(adNetworkParams)
            }

            AdSdk.ADMOB -> {
                // The keyword check uses the interstitial adapter registered for this same SDK, so
                // a rewarded or banner adapter's keywords never count here.
                if (hasMatchingKeyword(adNetworkParams.adapterClassName, sdk, AdFormat.INTERSTITIAL)) {
                    AdTypeFactory().createController(adNetworkParams)
                } else null
            }

            AdSdk.MAX -> {
                if (hasMatchingKeyword(adNetworkParams.adapterClassName, sdk, AdFormat.INTERSTITIAL)) {
                    AdTypeFactory().createController(adNetworkParams)
                } else null
            }

            else -> {
                logUnsupportedFormat(AdFormat.INTERSTITIAL)
                null
            }
        }
    }

    /**
     * Uses the same dispatch as loadInterstitial, except that ADMOB and MAX get a video adapter
     * given three object types per mediator: webview, dialog and ExoPlayer.
     */
    fun loadRewarded(sdk: AdSdk, adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        return when (sdk) {
            AdSdk.GAM -> {
                val adRequestParams = createAdRequest(AdObjectType.GAM_REWARDED_JSON, adNetworkParams)
                PrebidDataResolver(adNetworkParams).createBridge(adRequestParams)?.createHandler(adNetworkParams)
            }

            AdSdk.ADMOB -> {
                if (hasMatchingKeyword(adNetworkParams.adapterClassName, sdk, AdFormat.REWARDED)) {
                    PrebidInterstitialVideoAdapter(
                        adNetworkParams,
                        ReflectionIdParams(
                            AdObjectType.PREBID_ADMOB_REWARDED_VAST_WEBVIEW,
                            AdObjectType.PREBID_ADMOB_REWARDED_VAST_DIALOG,
                            AdObjectType.PREBID_ADMOB_REWARDED_VAST_EXOPLAYER
                        )
                    )
                } else null
            }

            AdSdk.MAX -> {
                if (hasMatchingKeyword(adNetworkParams.adapterClassName, sdk, AdFormat.REWARDED)) {
                    PrebidInterstitialVideoAdapter(
                        adNetworkParams,
                        ReflectionIdParams(
                            AdObjectType.PREBID_MAX_REWARDED_VAST_WEBVIEW,
                            AdObjectType.PREBID_MAX_REWARDED_VAST_DIALOG,
                            AdObjectType.PREBID_MAX_REWARDED_VAST_EXOPLAYER
                        )
                    )
                } else null
            }

            else -> {
                logUnsupportedFormat(AdFormat.REWARDED)
                null
            }
        }
    }

    /**
     * Formats other than banner, interstitial and rewarded give null here; native ads go through
     * loadNative, which returns AdComponents instead of a handler.
     */
    fun loadAd(adFormat: AdFormat, adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        val mediatorExtraData = adNetworkParams.mediatorExtraData

        val handler = when (adFormat) {
            AdFormat.BANNER -> loadBanner(mediatorExtraData.mediatorSdk, adNetworkParams)
            AdFormat.INTERSTITIAL -> loadInterstitial(mediatorExtraData.mediatorSdk, adNetworkParams)
            AdFormat.REWARDED -> loadRewarded(mediatorExtraData.mediatorSdk, adNetworkParams)
            else -> null
        }

        // Once a handler exists, its SDK is written back onto its own mediator extra data, with
        // AdSdk.NONE used when the handler reports none; nothing is written for a null handler.
        handler?.networkParams?.mediatorExtraData?.setAdNetworkSdk(
            handler.adSdk ?: AdSdk.NONE
        )

        return handler
    }

    fun loadBanner(sdk: AdSdk, adNetworkParams: AdNetworkParams): AdNetworkHandler? {
        return when (sdk) {
            AdSdk.GAM -> {
                // The first processor that recognises the ad creates the handler
                val adRequestParams = createAdRequest(AdObjectType.GAM_BANNER_JSON, adNetworkParams)
                // List order sets priority: Nimbus is asked before Prebid, and Prebid before
                // Amazon, so when several would recognise the request the earliest wins.
                val providers = listOf(
                    NimbusBidProcessor(adNetworkParams),
                    PrebidDataResolver(adNetworkParams),
                    AmazonBidProcessor(adNetworkParams)
                )
                for (provider in providers) {
                    // This return leaves loadBanner directly from inside the inline let, so the
                    // trailing null is reached only if every provider returns no bridge.
                    provider.createBridge(adRequestParams)?.let { return it.createHandler(adNetworkParams) }
                }
                null
            }

            AdSdk.ADMOB -> {
                if (hasMatchingKeyword(adNetworkParams.adapterClassName, sdk, AdFormat.BANNER)) {
                    BannerMraidLoader(
                        adNetworkParams,
                        ReflectionIdParams(
                            AdObjectType.PREBID_ADMOB_BANNER_MRAID_WEBVIEW
                        )
                    )
                } else null
            }

            AdSdk.MAX -> {
                if (hasMatchingKeyword(adNetworkParams.adapterClassName, sdk, AdFormat.BANNER)) {
                    // For MAX, the network SDK already stored on the mediator extra data picks the
                    // adapter: AMAZON gets the Amazon banner adapter, and any other value falls
                    // back to the MRAID webview loader.
                    when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
                        AdSdk.AMAZON -> AmazonBannerAdapter2(adNetworkParams)
                        else -> BannerMraidLoader(
                            adNetworkParams, ReflectionIdParams(
                                AdObjectType.PREBID_MAX_BANNER_MRAID_WEBVIEW
                            )
                        )
                    }
                } else null
            }

            else -> {
                logUnsupportedFormat(AdFormat.BANNER)
                null
            }
        }
    }

    fun loadNative(
        mediatorExtraData: MediatorExtraData,
        ad: Any?,
        inAppBidding: InAppBidding?,
        adapterName: String?,
        nativeFormatClass: AdContentType
    ): AdComponents? {

        // Native loading needs the in-app bidding object; without it, nothing is built for any
        // SDK.
        if (inAppBidding == null) return null

        val sdk = mediatorExtraData.mediatorSdk

        return when (sdk) {
            AdSdk.GAM -> {
                val adNetworkParams = createAdNetworkParams(mediatorExtraData, ad, inAppBidding)
                // GAM native passes no request params to createBridge, and it yields components
                // only if the bridge is a NativeBidResult whose nativeFactory is non-null.
                val adRequestParams = null
                val dataLoader = PrebidDataResolver(adNetworkParams).createBridge(adRequestParams)
                val adDataLoader = dataLoader as? NativeBidResult
                adDataLoader?.nativeFactory?.createNativeAd(
                    ad,
                    inAppBidding,
                    mediatorExtraData,
                    nativeFormatClass,
                    adDataLoader.bidData
                )

            }

            AdSdk.ADMOB -> {
                if (hasMatchingKeyword(adapterName, mediatorExtraData.mediatorSdk, AdFormat.NATIVE)) {
                    // The ADMOB and MAX branches differ only in the UUID object type; each pairs a
                    // NativeAdJsonConverter with an InAppBiddingAdapter built on freshly created
                    // params.
                    AdComponents(
                        NativeAdJsonConverter(),
                        InAppBiddingAdapter(
                            inAppBidding,
                            null,
                            UuidRefParams(
                                createAdNetworkParams(mediatorExtraData, ad, inAppBidding),
                                AdObjectType.PREBID_ADMOB_NATIVE_STRING_UUID
                            ),
                            mediatorExtraData, nativeFormatClass
                        )
                    )
                } else null
            }

            AdSdk.MAX -> {
                if (hasMatchingKeyword(adapterName, mediatorExtraData.mediatorSdk, AdFormat.NATIVE)) {
                    AdComponents(
                        NativeAdJsonConverter(),
                        InAppBiddingAdapter(
                            inAppBidding,
                            null,
                            UuidRefParams(
                                createAdNetworkParams(mediatorExtraData, ad, inAppBidding),
                                AdObjectType.PREBID_MAX_NATIVE_STRING_UUID
                            ),
                            mediatorExtraData, nativeFormatClass
                        )
                    )
                } else null
            }

            else -> {
                logUnsupportedFormat(AdFormat.NATIVE)
                null
            }
        }
    }

    /**
     * Native paths receive no AdNetworkParams, so this builds them: a new listener, the raw ad
     * object, a dispatcher on the appScope coroutine scope, two null slots and the in-app bidding.
     */
    private fun createAdNetworkParams(
        mediatorExtraData: MediatorExtraData,
        ad: Any?,
        inAppBidding: InAppBidding?
    ): AdNetworkParams {
        return AdNetworkParams(
            AdEventListener(),
            mediatorExtraData,
            ad,
            AdEventDispatcher(CoroutineScopes.appScope.getScope()),
            null, null, inAppBidding
        )
    }

    /**
     * Gives true only if adapterName contains at least one keyword from the data loader of the
     * adapter registered for this sdk and format; for example, a name ending in MaxAdapter matches
     * a keyword MaxAdapter. It gives false for a null name, an adapter that is not a
     * PlayerConfigProvider, or null or absent keywords.
     */
    private fun hasMatchingKeyword(adapterName: String?, sdk: AdSdk, format: AdFormat): Boolean {
        if (adapterName == null) return false

        val adapter = AdapterManager.getInstance().getAdapter(sdk, format)
        val dataLoader = (adapter as? PlayerConfigProvider)?.getDataLoader()

        return dataLoader?.keywords?.any { keyword ->
            adapterName.contains(keyword)
        } == true
    }


    /**
     * The config comes from the GAM adapter for the format stored on the mediator extra data, not
     * from the caller; an adapter that is not an AdNetworkConfig4 leaves the config null.
     */
    private fun createAdRequest(
        adObjectTypeName: AdObjectType,
        adNetworkParams: AdNetworkParams
    ): AdRequestParams {
        val format: AdFormat = adNetworkParams.mediatorExtraData.adFormat
        val adapter = AdapterManager.getInstance().getAdapter(AdSdk.GAM, format)
        val config = adapter as? AdNetworkConfig4
        val adRequestParams = AdRequestParams(
            config,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            format,
            adObjectTypeName
        )
        // The ad object is held through a WeakReference, so the request does not keep it
        // reachable.
        adRequestParams.setAdReference(WeakReference(adNetworkParams.adObject))
        return adRequestParams
    }

    private fun logUnsupportedFormat(format: AdFormat) {
    }
}
