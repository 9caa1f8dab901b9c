/*
 * Device properties and live signals. The Int checks use three values, so an unreadable signal
 * (-1) is never mistaken for a no (0); disk space is given in whole megabytes.
 */
package io.voodoo.adn.sdk.internal.domain.model

/** Device signals; the Int checks answer 1 for yes, 0 for no and -1 when unreadable. */
internal interface DeviceInfo {
    val ppi: Int
    val osVersion: String
    val model: String
    val manufacturer: String
    fun isAirplaneModeEnabled(): Int
    fun isBluetoothEnabled(): Int
    fun batteryLevel(): Int
    fun isBatterySaverEnabled(): Int
    fun isBatteryCharging(): Int
    fun isNightModeEnabled(): Int
    fun availableDiskSpaceInMB(): Int
    fun totalDiskSpaceInMB(): Int
    fun doNotDisturbStatus(): Int
    fun hasHeadset(): Int
    fun isWalking(): Int
    fun keyboardLanguages(): List<String>
    fun isSoundEnabled(): Int
    fun locale(): String
    fun orientation(): String
}
