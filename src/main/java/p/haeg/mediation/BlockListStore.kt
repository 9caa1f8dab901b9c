/*
 * Holds the block list and SDK feature settings that ConfigLoader loads and caches in a file.
 * Loaded text passes through decodeData unchanged, and isValidData checks that it parses as JSON.
 * applyDecodedData then splits it into the whole object and its "domains", "clkDomains" and
 * "sdk_settings" parts, reading the cached file when no fresh data arrives. The feature getters
 * read under sdk_settings.ff and return their defaults while nothing is loaded. Two atomic flags
 * track whether data is still only from cache and whether a reschedule is pending, and the failure
 * and post-process hooks set stored flags for client activity and cache use.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

internal class BlockListStore :
    ConfigLoader(
        FileCacheConfig(
            fileName = "bl_ge.txt",
            keyLastUpdate = BlockListRequest(
                ApiKeyProvider.getApiKey(),
                AdParams(clientEnabled = false),
                Any::class.java,
                null
            ),
            keyLastUpdatePref = "bl_last_update",
            keyExistPref = "ge_bl_exist",
        )
    ), BlockListSource {
    /**
     * Replaced on each successful parse; all four start empty, so every getter returns its default
     * before the first load.
     */
    private var blObjectData = JSONObject()
    private var domainBlockList = JSONObject()
    private var clkDomainBlockList = JSONObject()
    private var sdkSettings = JSONObject()
    /**
     * Starts true and is cleared only by onDataLoaded.
     */
    private val isCached = AtomicBoolean(true)
    private val rescheduleFlag = AtomicBoolean(true)
    fun getIsCached(): AtomicBoolean = isCached

    val isFcEnabled: Boolean
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("fc")?.optBoolean("e", false)
            ?: false

    val isApsEnabled: Boolean
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("aps")?.optBoolean("e", false)
            ?: false

    val isFcrEnabled: Boolean
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("fcr")?.optBoolean("e", false)
            ?: false

    val isMuteAdsEnabled: Boolean
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("mute")?.optBoolean("e", false)
            ?: false

    val isScEnabled: Boolean
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("sc")?.optBoolean("e", false)
            ?: false

    /**
     * For example, sdk_settings {"ff":{"fcr":{"e":true}}} with no "mt" yields 20, and a missing
     * "ff" also yields 20.
     */
    val fcrMaxTime: Long
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("fcr")?.optLong("mt", 20) ?: 20
    val scTime : Int
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("sc")?.optInt("t", 24) ?: 24



    /**
     * Returns the named child when it exists and is an object; a missing key gives a new empty
     * object, and a non-object value makes getJSONObject throw, which is reported and also gives
     * an empty object.
     */
    @Synchronized
    private fun getSubObject(
        jsonObject: JSONObject,
        name: String,
    ): JSONObject {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getJSONObject(name)
            }
        } catch (e: JSONException) {
            ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null)
            Logger.logException(e)
        }
        return JSONObject()
    }

    override fun decodeData(rawData: String): String = rawData

    override fun applyDecodedData(data: String?) {
        var validData = data
        // Null or empty input falls back to the cached file only while ge_bl_exist is true;
        // markFailureAndStop clears that flag, after which the current state is kept.
        if (validData.isNullOrEmpty()) {
            if (LocalStorage.getInstance().getBoolean("ge_bl_exist", false)) {
                validData = LocalStorage.getInstance().readFile(
                    "bl_ge.txt",
                    "ge_bl_exist"
                )
            } else {
                return
            }
        }
        // A cached file that reads back empty also leaves the current state unchanged.
        if (validData.isEmpty()) {
            return
        }
        try {
            val json = JSONObject(validData)
            blObjectData = json
            clkDomainBlockList = getSubObject(json, "clkDomains")
            domainBlockList = getSubObject(json, "domains")
            sdkSettings = getSubObject(json, "sdk_settings")
        } catch (e: Exception) {
            blObjectData = JSONObject()
            Logger.logException(e)
        }
    }

    override fun getJson(): JSONObject = blObjectData

    override fun isEnabled(): Boolean =
        blObjectData.length() > 0 && clkDomainBlockList.length() > 0 || domainBlockList.length() > 0

    @Synchronized
    override fun onDataLoaded() {
        isCached.set(false)
    }

    override fun onPostProcess() {
        LocalStorage.getInstance().setBoolean("client_active", true)
        LocalStorage.getInstance().remove("client_last_key")
    }

    /**
     * Clearing ge_bl_exist stops applyDecodedData from reading the cached file, and the API key in
     * use is stored under client_last_key with client_active false; onPostProcess sets the
     * reverse.
     */
    override fun markFailureAndStop() {
        super.markFailureAndStop()
        LocalStorage.getInstance().setBoolean("ge_bl_exist", false)
        LocalStorage.getInstance().setBoolean("client_active", false)
        LocalStorage.getInstance().putString("client_last_key", ApiKeyProvider.getApiKey())
    }

    /**
     * True while less than b_delay_time (default 7200000 ms, two hours) has passed since
     * bl_last_update; with no stored time the elapsed value is the whole epoch time, so the result
     * is false.
     */
    override fun isRetryAllowed(): Boolean {
        val storedTime =
            LocalStorage.getInstance().getLong("bl_last_update", 0)
        val delayTime = RemoteConfig.getConfig().getLongOr(
            "b_delay_time", 7200000
        )
        return System.currentTimeMillis() - storedTime < delayTime
    }

    val anaMaxNumAds: Int
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("ana")?.optInt("mna", 1000) ?: 1000
    val anaMaxOffers: Int
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("ana")?.optInt("mof", 7) ?: 7

    fun getClkDomainBlockList(): JSONObject = clkDomainBlockList

    fun getExtraSettings(): JSONObject? =
        sdkSettings.optJSONObject("ff")?.optJSONObject("x")

    fun getDomainBlockList(): JSONObject = domainBlockList

    /**
     * Reads integer codes from ff.fc.usan and maps each through AdSdk.valueFrom in array order; a
     * missing path gives an empty list, as does a JSONException.
     */
    fun getUsableSdks(): List<AdSdk> = try {
        val usableSdks = mutableListOf<AdSdk>()
        sdkSettings.optJSONObject("ff")?.optJSONObject("fc")?.optJSONArray("usan")?.let { arr ->
            for (i in 0 until arr.length()) {
                usableSdks.add(AdSdk.valueFrom(arr.get(i) as Int))
            }
        }
        usableSdks.toList()
    } catch (e: JSONException) {
        Logger.logException(e)
        emptyList()
    }

    /**
     * Works like getUsableSdks but reads ff.fcr.usan.
     */
    fun getFcrSdks(): List<AdSdk> = try {
        val usableSdks = mutableListOf<AdSdk>()
        sdkSettings.optJSONObject("ff")?.optJSONObject("fcr")?.optJSONArray("usan")?.let { arr ->
            for (i in 0 until arr.length()) {
                usableSdks.add(AdSdk.valueFrom(arr.get(i) as Int))
            }
        }
        usableSdks.toList()
    } catch (e: JSONException) {
        Logger.logException(e)
        emptyList()
    }

    val fcMaxTime: Long
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("fc")?.optLong("mt", 15) ?: 15


    val isAnaEnabled: Boolean
        get() = sdkSettings.optJSONObject("ff")?.optJSONObject("ana")?.optBoolean("e", false)
            ?: false

    /**
     * Uses the same b_delay_time value as isRetryAllowed, so the reload period and the retry
     * window match.
     */
    override fun getPeriod(): Long =
        RemoteConfig.getConfig()
            .getLongOr(
                "b_delay_time",
                7200000
            )


    override fun isValidData(decodedData: String): Boolean =
        try {
            JSONObject(decodedData)
            true
        } catch (e: JSONException) {
            false
        }

    /**
     * Starts true; onTaskScheduled clears it and setReschedule lets callers set it again.
     */
    fun isRescheduling(): Boolean = rescheduleFlag.get()
    fun setReschedule(value: Boolean) {
        rescheduleFlag.set(value)
    }

    override fun onTaskScheduled() {
        rescheduleFlag.set(false)
    }

    override fun isPersistent(): Boolean = false
}
