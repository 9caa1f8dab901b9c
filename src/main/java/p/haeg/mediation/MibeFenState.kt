package p.haeg.mediation

import android.content.Context
import com.mibefen.sdk.configuration.AHSdkConfiguration

/** The SDK's state: the app's context, the host's configuration, how initialisation went, and the disabled flag. */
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

    fun isDebugWithBlockAll(): Boolean = isDebugEnabled() && configuration?.debug?.isBlockAll == true

    fun isInitialized(): Boolean = initStatus == SyncResult.SUCCESS || initStatus == SyncResult.SUCCESS_PERIODIC
}
