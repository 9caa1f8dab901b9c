/*
 * Copies the server parameters of the adapter that served a Google ad into its MediatorExtraData.
 * It starts from a ResponseInfo given by the caller, or from one found inside the ad object by
 * reflection, one field deep. If no matching adapter response is found, the extra data is left
 * unchanged.
 */
@file:JvmName("AdInfoReporter")

package p.haeg.mediation

import android.os.Bundle
import com.google.android.gms.ads.ResponseInfo

/**
 * What a Google (AdMob, GAM) ad tells of its load, put on the extra data of its watch: the server parameters
 * (credentials) of the mediation adapter that served it (an AppLovin zone's "zone_id", a DT Exchange "spotId") become
 * its credentials and extras.
 */
fun reportResponseInfo(responseInfo: ResponseInfo?, extraData: MediatorExtraData) {
    val served = responseInfo?.adapterResponses?.firstOrNull {
        // Example: if adapter A failed and B is named as mediating, B is picked; if B had an
        // error, nothing is picked.
        it.adError == null && it.adapterClassName == responseInfo.mediationAdapterClassName
    } ?: return
    putCredentials(served.credentials, extraData)
}

/**
 * The same from the response info the ad holds: the credentials of the adapter of that class name, else of the one
 * the response names as serving.
 */
fun reportAdInfo(ad: Any?, extraData: MediatorExtraData, adapterClassName: String?) {
    if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.ResponseInfo")) return
    val responseInfo = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, ResponseInfo::class.java, ad, 1) ?: return
    val responses = responseInfo.adapterResponses ?: return
    // With a null adapterClassName the first search matches nothing, so the adapter the response
    // names as mediating is used.
    val served = responses.firstOrNull { it.adapterClassName != null && it.adapterClassName == adapterClassName }
        ?: responses.firstOrNull { it.adapterClassName == responseInfo.mediationAdapterClassName }
    putCredentials(served?.credentials, extraData)
}

private fun putCredentials(credentials: Bundle?, extraData: MediatorExtraData) {
    if (credentials == null) return
    extraData.credentials = credentials
    // Each non-null value is stored under its bundle key, replacing any earlier value under the
    // same key.
    for (key in credentials.keySet()) {
        @Suppress("DEPRECATION")
        credentials.get(key)?.let { extraData.extraData[key] = it }
    }
}
