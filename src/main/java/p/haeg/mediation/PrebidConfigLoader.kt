/*
 * Forwards player-config requests to the adapter that AdapterManager holds for the mediator SDK
 * and ad format, and returns empty default objects when that adapter is missing or is not a
 * PlayerConfigProvider. The delegate is looked up at construction and again on each refresh.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

internal class PrebidConfigLoader(
    private val adNetworkParams: AdNetworkParams
) : PlayerConfigProvider {

    private var prebidConfig: PlayerConfigProvider? = null

    init {
        loadConfig()
    }

    /**
     * Replaces the cached delegate with whatever is registered now, possibly null.
     */
    fun refresh() {
        loadConfig()
    }

    private fun loadConfig() {
        // The safe cast turns an adapter of any other type into null, so both getters fall back to
        // defaults.
        prebidConfig = AdapterManager.getInstance().getAdapter(
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adFormat
        ) as? PlayerConfigProvider
    }

    override fun getDataLoader(): NetworkConfig {
        return prebidConfig?.getDataLoader() ?: NetworkConfig()
    }

    override fun getPlayerConfig(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase {
        return prebidConfig?.getPlayerConfig(adDataType, playerConfigOwner) ?: RefPlayerConfigBase()
    }

}
