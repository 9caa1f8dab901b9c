/*
 * Narrows FullscreenAdTimeLimit to interstitials and lets create hand out the base's handler only
 * when a positive timeout results from the block list and host settings.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

/** The time limit of a watched interstitial: the block list's `fc` settings and the host's interstitial limit. */
internal class InterstitialAdTimeLimit(
    eventBus: AdEventDispatcher?,
    coroutineScope: CoroutineScope,
    mediation: AdSdk,
    adNetwork: AdSdk,
    classNameList: List<String>,
) : FullscreenAdTimeLimit(
    eventBus,
    coroutineScope,
    mediation,
    adNetwork,
    AdFormat.INTERSTITIAL,
    classNameList,
) {

    /**
     * Returns the handler only when time limits are enabled, the network is not excluded and a timeout was set;
     * otherwise null.
     */
    override fun create(onDoneCallback: () -> Unit): BaseEventsHandler? {
        val handler = super.create(onDoneCallback) ?: return null
        // With fc switched off, or with this network among the block list's usable sdks, create
        // ends in null.
        if (blockListConfig.isFcEnabled && !isAdNetworkListed(blockListConfig.getUsableSdks())) {
            MibeFenState.configuration?.getTimeLimit()?.takeIf { it > 0 }?.let { timeLimit ->
                val adNetworks = MibeFenState.configuration?.getTimeLimitAdNetworks()
                // An absent or empty network list applies the host limit to every network; a
                // non-empty list that lacks this one leaves timeout as it was.
                if (adNetworks.isNullOrEmpty() || adNetworks.contains(adNetwork)) {
                    // fcMaxTime acts as a floor: a host limit of 30 and an fcMaxTime of 45 give a
                    // timeout of 45, while 60 and 45 give 60.
                    timeout = maxOf(timeLimit.toLong(), blockListConfig.fcMaxTime)
                }
            }
            if (timeout > 0) {
                return handler
            }
        }
        // Every path that reaches here drops the handler super built.
        return null
    }
}
