@file:JvmName("AdInfoReporter")

package p.haeg.mediation

import android.os.Bundle
import com.google.android.gms.ads.ResponseInfo

/**
 * Puts what Google's response info tells of a loaded ad on its extra data: the server parameters of the mediation
 * adapter that served it (an AppLovin zone's "zone_id", a DT Exchange "spotId") as its credentials and extras.
 */
fun reportResponseInfo(responseInfo: ResponseInfo?, extraData: MediatorExtraData) {
    val served = responseInfo?.adapterResponses?.firstOrNull {
        it.adError == null && it.adapterClassName == responseInfo.mediationAdapterClassName
    } ?: return
    val credentials: Bundle = served.credentials ?: return
    extraData.credentials = credentials
    for (key in credentials.keySet()) {
        @Suppress("DEPRECATION")
        credentials.get(key)?.let { extraData.extraData[key] = it }
    }
}
