/*
 * Keeps one loader per config, and createLoaders replaces all three together. The setters are
 * private, so only that call swaps them.
 */
package p.haeg.mediation

/** The configs loaded from the SDK's server: the SDK config, the block list and the sdk_w config. */
internal object RemoteConfig {
    var sdkConfigLoader = SdkConfigLoader()
        private set
    var blockListStore = BlockListStore()
        private set
    var sdkWConfigLoader = SdkWConfigLoader()
        private set

    /** New loaders for a new start (the block list request carries the API key of that start). */
    fun createLoaders() {
        sdkConfigLoader = SdkConfigLoader()
        blockListStore = BlockListStore()
        sdkWConfigLoader = SdkWConfigLoader()
    }

    /**
     * Builds a new reader on each call over the current loader; a reader taken before
     * createLoaders keeps reading the old loader.
     */
    fun getConfig(): JsonConfigReader = JsonConfigReader(sdkConfigLoader)

    fun blockListConfig(): BlockListStore = blockListStore
}
