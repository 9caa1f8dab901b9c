/*
 * Process-wide holder of the host app's API key, plus helpers that read the app's and device's
 * identity from the SDK's stored context. The key and the SDK version are compared with values
 * kept in LocalStorage to tell whether stored configs are stale, and onConfigsLoaded writes the
 * key back after a fetch.
 */
package p.haeg.mediation

import android.webkit.WebSettings

/** The host app's API key. */
object ApiKeyProvider {
    const val SDK_VERSION = "2.21.0"

    /**
     * Volatile, so a key set on one thread is seen by any thread that reads it afterwards.
     */
    @Volatile
    private var apiKey: String? = null

    fun setApiKey(key: String) {
        apiKey = key
    }

    fun getApiKey(): String? = apiKey

    /** The host app's version name, or "" when it can't be read. */
    fun getClientVersion(): String = runCatching {
        // The !! throws when no context is stored yet; runCatching turns that, and any failed
        // package lookup, into the empty string.
        val context = MibeFenState.context!!
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""

    /** The host app's package name. */
    fun getBundleId(): String = MibeFenState.context?.packageName ?: ""

    /** The device's web user agent, or the system's HTTP agent when no WebView can tell it. */
    fun getUserAgent(): String =
        runCatching { WebSettings.getDefaultUserAgent(MibeFenState.context) }.getOrNull()
            ?: System.getProperty("http.agent") ?: ""

    /** The stored configs were fetched by another SDK version or for another API key, and must be fetched again. */
    fun isReloadRequired(): Boolean {
        val storage = LocalStorage.getInstance()
        return storage.getValue("sdk_last_version") != SDK_VERSION || storage.getValue(LAST_KEY_PREF) != apiKey
    }

    /** Records the key that the stored configs were fetched for. */
    fun onConfigsLoaded() {
        // With no key set, nothing is written, so the stored key keeps its earlier value.
        apiKey?.let { LocalStorage.getInstance().putString(LAST_KEY_PREF, it) }
    }

    private const val LAST_KEY_PREF = "sdk_last_key"
}
