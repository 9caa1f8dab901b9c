/*
 * Tracks the device's active network in a state flow holding its metered flag and connection type,
 * or null when there is none. Construction takes a first snapshot and registers a default-network
 * callback; capability changes refresh the snapshot, and losing the network clears it. Snapshots
 * come from the legacy NetworkInfo API, while isNetworkAvailable queries the capabilities API
 * directly and ignores the flow.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

import androidx.core.net.ConnectivityManagerCompat

import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Ethernet
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Mobile2g
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Mobile3g
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Mobile4g
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Mobile5g
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.MobileUnknown
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.Unknown
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionType.WIFI

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

@Suppress("DEPRECATION")
internal class ConnectionStatusServiceImpl(context: Context) : ConnectionStatusService {

  private val connectivityManager =
    context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

  private val currentConnectionInfoEvent = MutableStateFlow<ConnectionInfo?>(null)
  /**
   * Guards startListenNetworkState so the callback is registered at most once per instance; it is
   * only ever set, never cleared.
   */
  private val isListen = AtomicBoolean(false)

  private var networkCallback = NetworkStateCallback()

  init {
    startListenNetworkState()
  }

  @SuppressLint("MissingPermission")
  private fun startListenNetworkState() {
    if (isListen.get()) return

    isListen.set(true)

    refreshCurrentConnectionInfo()

    // Any exception from registration is swallowed; the flow then changes only when
    // awaitConnection refreshes it, since no callback will fire.
    runCatching { connectivityManager.registerDefaultNetworkCallback(networkCallback) }
  }

  override fun currentConnectionInfo(): ConnectionInfo? {
    return currentConnectionInfoEvent.value
  }

  // Suspends until a connection is known.
  override suspend fun awaitConnection(): ConnectionInfo {
    // Refreshing first means a connection that is already up is seen at once instead of waiting
    // for the next callback.
    refreshCurrentConnectionInfo()
    return currentConnectionInfoEvent.first { it != null } as ConnectionInfo
  }

  @SuppressLint("MissingPermission")
  override fun isNetworkAvailable(): Boolean {
    // Reads system state on every call and requires internet capability, not just a connected
    // network as the snapshot does.
    val activeNetwork = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
  }

  private fun refreshCurrentConnectionInfo() {
    val connectionInfo = getConnectionInfo()
    currentConnectionInfoEvent.value = connectionInfo
  }

  private fun resetCurrentConnectionInfo() {
    currentConnectionInfoEvent.value = null
  }

  private fun getConnectionInfo(): ConnectionInfo? {
    // The return inside runCatching exits the function directly, so a null from
    // legacyConnectionInfo (no connected network) passes through, while any exception becomes a
    // non-null unmetered Unknown entry that lets awaitConnection resume.
    return runCatching { return legacyConnectionInfo() }
      .getOrElse { return ConnectionInfo(false, Unknown) }
  }

  @SuppressLint("MissingPermission")
  private fun legacyConnectionInfo(): ConnectionInfo? {
    val networkInfo = connectivityManager.activeNetworkInfo ?: return null
    if (!networkInfo.isConnected) return null
    return ConnectionInfo(
      ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager),
      when (networkInfo.type) {
        ConnectivityManager.TYPE_MOBILE -> mobileConnectionType(networkInfo.subtype)
        ConnectivityManager.TYPE_WIFI -> WIFI
        ConnectivityManager.TYPE_ETHERNET -> Ethernet
        else -> Unknown
      },
    )
  }

  private fun mobileConnectionType(subtype: Int): ConnectionType = when (subtype) {
    TelephonyManager.NETWORK_TYPE_NR -> Mobile5g
    TelephonyManager.NETWORK_TYPE_LTE -> Mobile4g
    TelephonyManager.NETWORK_TYPE_HSPA,
    TelephonyManager.NETWORK_TYPE_HSDPA,
    TelephonyManager.NETWORK_TYPE_HSUPA,
    TelephonyManager.NETWORK_TYPE_HSPAP,
    TelephonyManager.NETWORK_TYPE_EHRPD,
    TelephonyManager.NETWORK_TYPE_UMTS,
    TelephonyManager.NETWORK_TYPE_EVDO_0,
    TelephonyManager.NETWORK_TYPE_EVDO_A,
    TelephonyManager.NETWORK_TYPE_EVDO_B -> Mobile3g
    TelephonyManager.NETWORK_TYPE_1xRTT,
    TelephonyManager.NETWORK_TYPE_IDEN,
    TelephonyManager.NETWORK_TYPE_CDMA,
    TelephonyManager.NETWORK_TYPE_GPRS,
    TelephonyManager.NETWORK_TYPE_EDGE -> Mobile2g

    else -> MobileUnknown
  }

  private inner class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    @SuppressLint("MissingPermission")
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
      super.onCapabilitiesChanged(network, networkCapabilities)
      // Re-reads the whole snapshot from the legacy API rather than using the capabilities passed
      // in.
      refreshCurrentConnectionInfo()
    }

    override fun onLost(network: Network) {
      super.onLost(network)
      // Clearing to null makes currentConnectionInfo report no connection and makes
      // awaitConnection suspend until a later refresh publishes one.
      resetCurrentConnectionInfo()
    }
  }
}
