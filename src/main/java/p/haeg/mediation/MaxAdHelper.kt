/*
 * Reads and changes private state inside AppLovin MAX ad objects by reflection, and derives names
 * and IDs from MAX ad data. The ad listener lookup goes from a MaxAdView to its inner
 * MaxAdViewImpl field, then to that object's adListener field. The adapter class name and
 * credentials both come from the first waterfall response that matches the ad. injectIdleState
 * depends on resolveEnumState, which fills the object's two shared fields from remote config keyed
 * by the MAX adapter version; those values then persist for every later call.
 */
package p.haeg.mediation

import android.os.Bundle
import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.mediation.ads.MaxAdView
import java.util.Locale
import org.json.JSONObject

internal object MaxAdHelper {
    /**
     * Name of the MaxFullscreenAdImpl field that injectIdleState writes; empty until
     * resolveEnumState reads the "p" key.
     */
    private var idleStateFieldName = ""

    /**
     * Cached enum constant; once non-null, resolveEnumState returns at once, so a successful
     * config read happens only once.
     */
    private var enumIdleState: Any? = null

    /**
     * Input that is not a MaxAdView gives null, and any failure (missing field, wrong cast) also
     * gives null instead of throwing.
     */
    fun getAdListener(adView: Any): Any? {
        return try {
            if (adView is MaxAdView) {
                // The inner implementation field is located by its type name, not by its field
                // name.
                val internalView = ActivityProvider.readField(
                    adView,
                    ActivityProvider.findFieldByTypeName(adView.javaClass, "MaxAdViewImpl")
                ) as MaxAdViewImpl?
                if (internalView != null) {
                    ActivityProvider.readField(
                        internalView,
                        ActivityProvider.findDeclaredField(internalView.javaClass, "adListener")
                    )
                } else null
            } else null
        } catch (ignored: Exception) {
            null
        }
    }

    fun getAdapterClassName(ad: MaxAd): String {
        // Returns for the first response whose network name equals the ad's or that is AD_LOADED,
        // so waterfall order decides ties; an earlier loaded response from another network wins.
        ad.waterfall?.networkResponses?.forEach { response ->
            val credentials = response.credentials
            val network = response.mediatedNetwork
            if (network.name == ad.networkName || response.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
                // Fallback chain: a non-blank adapterClassName, then the "adapter_class"
                // credential, then the APPLOVIN name when that credential is absent.
                return (network.adapterClassName.takeIf { it.isNotBlank() }
                    ?: credentials?.getString("adapter_class") ?: AdSdk.APPLOVIN.getName())
            }
        }
        // Used when there is no waterfall or no response matches.
        return ad.networkName ?: AdSdk.APPLOVIN.getName()
    }

    fun getCredentials(ad: MaxAd): Bundle? {
        return try {
            ad.waterfall?.networkResponses?.forEach { response ->
                val network = response.mediatedNetwork
                // Same matching rule as getAdapterClassName, so both pick the same response.
                if (network.name == ad.networkName || response.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
                    return response.credentials
                }
            }
            null
        } catch (ignored: Exception) {
            null
        }
    }

    fun getZoneId(jsonAd: JSONObject): String {
        // Example: with no zone_id, ad_size "BANNER" and ad_type "Rewarded" give
        // "banner_rewarded"; with both keys missing the result is "_".
        var zoneId = jsonAd.optString("zone_id")
        if (TextUtils.isEmpty(zoneId)) {
            zoneId = jsonAd.optString("ad_size", "").lowercase(Locale.US)
            zoneId += "_" + jsonAd.optString("ad_type", "").lowercase(Locale.US)
        }
        return zoneId
    }

    fun isVersionSupported(currentVersion: String?): Boolean {
        if (currentVersion != null) {
            try {
                // Each dot-separated part is compared numerically against 11.0.5. An unparsable
                // version is logged and treated as supported, and so is null.
                val parts = currentVersion.split(".").map { it.toInt() }
                val threshold = listOf(11, 0, 5)
                for (i in threshold.indices) {
                    // A missing part counts as 0 and parts after the third are ignored. For
                    // "11.1", the first parts are equal and 1 > 0 gives true; "11.0" compares 0
                    // with 5 and gives false; "10.9.9" is false at the first part.
                    val part = parts.getOrElse(i) { 0 }
                    if (part != threshold[i]) return part > threshold[i]
                }
                return true
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        return true
    }

    /**
     * Returns without effect when the MAX fullscreen class is absent or no constant resolves.
     * Otherwise it searches rootObject up to maxDepth levels for a MaxFullscreenAdImpl and
     * overwrites the named field with the cached constant.
     */
    fun injectIdleState(rootObject: Any?, maxDepth: Int) {
        if (!ClassUtils.isClassAvailable("com.applovin.impl.mediation.ads.MaxFullscreenAdImpl")) return
        resolveEnumState()
        if (enumIdleState == null) return
        try {
            val fullscreenAdImpl =
                ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, MaxFullscreenAdImpl::class.java, rootObject, maxDepth)
            fullscreenAdImpl?.let {
                // getDeclaredField looks only at the runtime class, not its superclasses; an empty
                // name throws, and the error is logged.
                val field = it.javaClass.getDeclaredField(idleStateFieldName)
                field.isAccessible = true
                field.set(it, enumIdleState)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * The config path is "mm" → "v" → adapter version → "es"; a missing level returns silently and
     * leaves both cached values unchanged.
     */
    private fun resolveEnumState() {
        if (enumIdleState != null) return
        val adapterVersion = AdapterManager.getInstance().getAdapterVersion(AdSdk.MAX)
        val map = RemoteConfig.getConfig().getJsonObject("mm")
        val params = map.optJSONObject("v") ?: return
        val data = params.optJSONObject(adapterVersion) ?: return
        val injections = data.optJSONObject("es") ?: return
        // The field name is stored before the class lookup, so it changes even if resolving the
        // enum then fails.
        idleStateFieldName = injections.optString("p", "")
        try {
            val enumClassName = injections.optString("c", "")
            val enumClass =
                Class.forName("com.applovin.impl.mediation.ads.MaxFullscreenAdImpl\$$enumClassName")
            // Takes the first declared constant of the nested class; enumConstants is null for a
            // non-enum class, which throws and is logged.
            enumIdleState = enumClass.enumConstants[0]
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
