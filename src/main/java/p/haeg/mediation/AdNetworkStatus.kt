package p.haeg.mediation

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener

/** The status of one network's ad in LevelPlay (its listener's state, as "LOADED" or "SHOWING") and the listener. */
class AdNetworkStatus(val status: String, val listener: NetworkInitializationListener)
