/*
 * Carries one watched ad's context to its features. The constructor is marked @JvmOverloads, so
 * Java callers may leave out the player muter, which is then null.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

/**
 * What the features of one watched ad ([FeatureManager]) need: its event bus and scope, the network that serves it,
 * the activities that show it, its format, the mediator, its unit id and the player muter for its video.
 */
class AdRequestParams2 @JvmOverloads constructor(
    var eventDispatcher: AdEventDispatcher?,
    val coroutineScope: CoroutineScope,
    val adSdk: AdSdk,
    val activityClassNames: List<String>,
    val adFormat: AdFormat,
    val mediatorSdk: AdSdk,
    val adUnitId: String?,
    var playerMuter: AdEventHandler? = null
) {
    /**
     * Drops only the two mutable references, the bus and the muter; scope, networks, activities,
     * format and unit id stay readable after release.
     */
    fun release() {
        eventDispatcher = null
        playerMuter = null
    }
}
