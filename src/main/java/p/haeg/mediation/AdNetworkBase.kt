/*
 * Base for the per-network SDK descriptions. Subclasses give the AdSdk, a presence check and a raw
 * version read. This class caches that version, lists the supported versions from FieldReader, and
 * turns both into an AdapterStatus. Because getAdapterStatus compares against version, a failed
 * read counts there as "0.0.0".
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk

/**
 * An ad SDK the app may hold (FieldReader's registry): whether it is in the app, its version, and how
 * that version stands against the versions the SDK config supports ("native_ad_support").
 */
abstract class AdNetworkBase {
    abstract val adSdk: AdSdk

    /** Read from the ad SDK itself; call it only when [isSdkAvailable]. */
    abstract fun getSdkVersion(): String

    abstract fun isSdkAvailable(): Boolean

    /** The SDK's version, read once; "0.0.0" when the SDK does not give it. */
    val version: String by lazy {
        // Throwable is caught, so an error raised when the SDK's classes are absent also yields
        // "0.0.0", and the lazy value then stays "0.0.0" for good.
        try {
            getSdkVersion()
        } catch (t: Throwable) {
            "0.0.0"
        }
    }

    /** The highest SDK versions ("ad_ver") of this network's entries in "native_ad_support". */
    fun getSupportedVersions(): List<String> {
        // A network with no entries gives an empty list; an entry that is not a JSON object is
        // skipped, and one without ad_ver shows as "99999".
        val entries = FieldReader.INSTANCE.getSupportedVersions(adSdk) ?: return emptyList()
        return (0 until entries.length()).mapNotNull { entries.optJSONObject(it)?.optString("ad_ver", "99999") }
    }

    /** The supported versions as the debug table shows them. */
    val supportedSdkVersions: String
        get() = getSupportedVersions().joinToString(", ").ifEmpty { "-" }

    /**
     * DISABLED when "ad_supported" turns the network off, NOT_SUPPORTED when "native_ad_support" has no entry
     * for it, SUPPORTED when an entry has ad_ver >= the SDK's version and sdk_ver <= this SDK's version (the
     * rule of AdapterManager.isAdFormatSupported), VERSION_MISMATCH otherwise.
     */
    fun getAdapterStatus(): AdapterStatus {
        // optBoolean defaults to true, and a missing config gives null, which is not false, so
        // only an explicit false disables the network.
        if (FieldReader.enabledAdNetworksConfig?.optBoolean(adSdk.lowerCaseName, true) == false) {
            return AdapterStatus.DISABLED
        }
        val entries = FieldReader.INSTANCE.getSupportedVersions(adSdk) ?: return AdapterStatus.NOT_SUPPORTED
        for (i in 0 until entries.length()) {
            // Entries that are not JSON objects are skipped, and any single entry that passes both
            // tests is enough.
            val entry = entries.optJSONObject(i) ?: continue
            val supported = try {
                // A version that compareVersions cannot parse makes only this entry fail, and the
                // loop goes on to the next one.
                compareVersions(entry.optString("ad_ver", "99999"), version) >= 0 &&
                        compareVersions(ApiKeyProvider.SDK_VERSION, entry.optString("sdk_ver", "99999")) >= 0
            } catch (e: NumberFormatException) {
                false
            }
            if (supported) {
                return AdapterStatus.SUPPORTED
            }
        }
        // Reached when no entry passes, including an empty array, which gives VERSION_MISMATCH
        // rather than NOT_SUPPORTED.
        return AdapterStatus.VERSION_MISMATCH
    }
}
