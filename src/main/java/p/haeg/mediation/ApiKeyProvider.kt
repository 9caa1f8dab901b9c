package p.haeg.mediation

/** The host app's API key. */
object ApiKeyProvider {
    const val SDK_VERSION = "2.21.0"

    @Volatile
    private var apiKey: String? = null

    fun setApiKey(key: String) {
        apiKey = key
    }

    fun getApiKey(): String? = apiKey

    /** The stored configs were fetched by another SDK version or for another API key, and must be fetched again. */
    fun isReloadRequired(): Boolean {
        val storage = LocalStorage.getInstance()
        return storage.getValue("sdk_last_version") != SDK_VERSION || storage.getValue(LAST_KEY_PREF) != apiKey
    }

    /** Records the key that the stored configs were fetched for. */
    fun onConfigsLoaded() {
        apiKey?.let { LocalStorage.getInstance().putString(LAST_KEY_PREF, it) }
    }

    private const val LAST_KEY_PREF = "sdk_last_key"
}
