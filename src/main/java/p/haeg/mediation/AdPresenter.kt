package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/** An AdColony rewarded ad as its handler reads it, with where its data is looked for. */
class AdPresenter(
    adObject: Any?,
    featuresParam: List<String>?,
    rfParams: MediatorExtraData?,
    val adConfigData: AdNetworkDataParams
) : NetworkAdHolder(adObject, featuresParam, rfParams, AdSdk.ADCOLONY, AdFormat.REWARDED, AdContentType.REWARDED_AD_MRAID)
