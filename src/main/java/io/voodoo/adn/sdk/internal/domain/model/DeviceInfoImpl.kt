/*
 * Reads device state from Android system services, settings and resources, one independent probe
 * per method, so they can be called in any order. Most yes-or-no probes return 1 for yes and 0 for
 * no, and -1 when the lookup throws. Disk sizes come back in whole megabytes. The string probes
 * return an empty string on failure, and keyboardLanguages returns an empty list. The only shared
 * state is the context, apart from the four properties, which are captured once at construction.
 */
package io.voodoo.adn.sdk.internal.domain.model

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.StatFs
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

internal class DeviceInfoImpl(val context: Context) : DeviceInfo {
    /**
     * Evaluated once when the object is built, so later density or configuration changes are not
     * reflected here or in the three Build-derived values below.
     */
    override val ppi = context.resources.displayMetrics.densityDpi
    override val osVersion = Build.VERSION.SDK_INT.toString()
    override val model = Build.MODEL
    override val manufacturer = Build.MANUFACTURER
    override fun isAirplaneModeEnabled(): Int {
        return try {
            // The setting defaults to 0 when it is absent, which reports airplane mode as off
            // rather than failing.
            if (Settings.System.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                1
            } else {
                0
            }
        } catch (e: Exception) {
            -1
        }
    }
    // Not collected
    override fun isBluetoothEnabled(): Int {
            // Constant placeholder, so callers cannot tell "off" from "not measured" by this
            // value.
            return 0
    }
    override fun batteryLevel(): Int {
        return try {
            val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // Returns whatever the battery service reports for the capacity property, with no
            // scaling or range check applied here.
            bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } catch (e: Exception) {
            -1
        }
    }
    override fun isBatterySaverEnabled(): Int {
        return try {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (pm.isPowerSaveMode) {
                1
            } else {
                0
            }
        } catch (e: Exception) {
            -1
        }
    }
    override fun isBatteryCharging(): Int {
        return try {
            // Passing a null receiver registers nothing and just returns the sticky battery
            // intent; if that intent is null, track is null and the result is 0.
            val track = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.getIntExtra(
                BatteryManager.EXTRA_PLUGGED, -1)
            // Only AC, USB and wireless sources count; the -1 default for a missing extra falls
            // through to 0.
            if (track == BatteryManager.BATTERY_PLUGGED_AC ||
                track == BatteryManager.BATTERY_PLUGGED_USB ||
                track == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                1
            } else {
                0
            }
        } catch (e: Exception) {
            -1
        }
    }
    override fun isNightModeEnabled(): Int {
        return try {
            // Masking keeps only the night bits of uiMode so other mode flags do not disturb the
            // comparison.
            val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (nightMode) {
                Configuration.UI_MODE_NIGHT_YES -> 1
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> 0
                else -> 0
            }
        } catch (e: Exception) {
            -1
        }
    }


    override fun availableDiskSpaceInMB(): Int {
        return try {
            val stat = StatFs(Environment.getDataDirectory().path)
            val availableBlocks = stat.availableBlocksLong
            val blockSize = stat.blockSizeLong
            ((availableBlocks * blockSize) / (1024 * 1024)).toInt()
        } catch (e: Exception) {
            return -1
        }
    }

    override fun totalDiskSpaceInMB(): Int {
        return try {
            val stat = StatFs(Environment.getDataDirectory().path)
            // Counts every block on the data partition, not just free ones, using the same
            // byte-to-MB conversion as availableDiskSpaceInMB.
            val totalBlocks = stat.blockCountLong
            val blockSize = stat.blockSizeLong
            ((totalBlocks * blockSize) / (1024 * 1024)).toInt()
        } catch (e: Exception) {
            return -1
        }
    }

    // Any zen mode other than off counts as "DoNotDisturb"
    override fun doNotDisturbStatus(): Int {
        return try {
            val nManager = try {
                // No default is given, so an absent setting throws; the inner catch returns -1
                // straight from the function.
                Settings.Global.getInt(context.contentResolver, "zen_mode")
            } catch (e: Exception) {
                return -1
            }
            return when (nManager) {
                0 -> 0
                else -> 1
            }
        } catch (e: Exception) {
            return -1
        }
    }


    override fun hasHeadset(): Int {
        return try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            return when {
                audioManager == null -> 0
                // Only wired headphones, wired headsets and Bluetooth A2DP or SCO outputs count;
                // any other output device leaves the result at 0.
                audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { device ->
                    (device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                            || device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                            || device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
                } -> 1

                else -> 0
            }
        } catch (e: Exception) {
            return -1
        }
    }


    // Not collected
    override fun isWalking(): Int {
            return 0
    }

    override fun keyboardLanguages(): List<String> {
        return try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            val currentLanguage = imm?.currentInputMethodSubtype?.locale
            return if (currentLanguage.isNullOrEmpty())
                emptyList()
            else
                listOf(currentLanguage)
        } catch (e: Exception) {
            return emptyList()
        }
    }

    override fun isSoundEnabled(): Int {
        return try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            when {
                audioManager == null -> 0
                // Silent and vibrate ringer modes both report 0; only the normal ringer mode
                // counts as sound on.
                audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL -> 1
                else -> 0
            }
        } catch (e: Exception) {
            return -1
        }
    }

    override fun locale(): String {
        return try {
            // Takes only the first, highest-priority configured locale; a null entry yields an
            // empty string.
            context.resources.configuration.locales[0]?.toString() ?: ""
        } catch (e: Exception) {
            return ""
        }
    }

    override fun orientation(): String {
        return try {
            // Any value other than landscape, including an undefined orientation, is reported as
            // "portrait".
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                "landscape"
            } else {
                "portrait"
            }
        } catch (e: Exception) {
            return ""
        }
    }
}
