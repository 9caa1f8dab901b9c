package io.voodoo.adn.sdk.open

/**
 * Listener passed to AdnSdk.subscribeOnSdkInitialized; onComplete() takes no arguments, so it
 * gives no initialization result.
 */
interface OnSdkInitializedListener {
    /**
     * This api denotes the completion of SDK initialization
     */
    fun onComplete()
}
