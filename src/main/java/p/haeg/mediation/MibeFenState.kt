/*
 * Keeps process-wide SDK state in one Kotlin object, created on first use, so every reader shares
 * a single copy. Each mutable field is volatile, so a write on one thread is seen by later reads
 * on others, though no read-then-write step here is atomic.
 */
package p.haeg.mediation

import android.content.Context
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.listeners.RewardedAdDisplayListener

/**
 * The SDK's state: the app's context, the host's configuration, how initialisation went, the disabled flag, the SDK's
 * global event bus and the host's rewarded-display listener.
 */
object MibeFenState {
    @Volatile
    var context: Context? = null

    @Volatile
    var configuration: AHSdkConfiguration? = null

    /** The last result of the config services; null until the first pass ends. */
    @Volatile
    var initStatus: SyncResult? = null

    @Volatile
    var isDisabled: Boolean = false

    /** No config was stored when the SDK started. */
    @Volatile
    var isFreshInstall: Boolean = false

    fun isDebugEnabled(): Boolean = configuration?.debug?.isDebug == true

    /**
     * False whenever debug is off, or the configuration or its debug part is missing.
     */
    fun isDebugWithBlockAll(): Boolean = isDebugEnabled() && configuration?.debug?.isBlockAll == true

    /**
     * A first success and a periodic success both count; null before the first pass and any other
     * result do not.
     */
    fun isInitialized(): Boolean = initStatus == SyncResult.SUCCESS || initStatus == SyncResult.SUCCESS_PERIODIC

    val eventDispatcher = AdEventDispatcher(CoroutineScopes.appScope.getScope())

    @Volatile
    private var rewardedAdDisplayListener: RewardedAdDisplayListener? = null

    fun getRewardedAdDisplayListener(): RewardedAdDisplayListener? = rewardedAdDisplayListener

    fun setRewardedAdDisplayListener(listener: RewardedAdDisplayListener?) {
        rewardedAdDisplayListener = listener
    }
}
