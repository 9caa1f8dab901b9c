/*
 * Reads the Amazon APS SDK version as a plain version number, and reports whether the APS entry
 * class can be found at runtime.
 */
package p.haeg.mediation

import com.amazon.aps.ads.Aps
import com.mibefen.sdk.engine.AdSdk

class ApsNetworkInfo : AdNetworkBase() {

    override val adSdk: AdSdk = AdSdk.AMAZON
    private val versionPrefix = "aps-android-"

    override fun getSdkVersion(): String {
        // A null version or any thrown Exception yields "0.0.0".
        return try {
            Aps.getSdkVersion()?.let { originalVersion ->
                when {
                    originalVersion.startsWith(versionPrefix) -> {
                        // Keeps only the text before the first hyphen after the prefix, e.g.
                        // "aps-android-9.8.5-beta" becomes "9.8.5".
                        originalVersion.removePrefix(versionPrefix).split("-")[0]
                    }
                    else -> {
                        originalVersion
                    }
                }
            } ?: "0.0.0"
        } catch (e: Exception) {
            "0.0.0"
        }
    }

    override fun isSdkAvailable(): Boolean {
        return ClassUtils.isClassAvailable("com.amazon.aps.ads.Aps")
    }

}
