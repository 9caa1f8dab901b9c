/*
 * An immutable holder whose properties take their values from parameters of other names; for
 * example, dataPrefKey is fileName and configPrefKey is keyExistPref.
 */
package p.haeg.mediation

/** Where a config service keeps its data: the file, the request that fetches it and the preference keys. */
class FileCacheConfig(
    fileName: String,
    keyLastUpdate: ConfigRequest<Any>,
    keyLastUpdatePref: String,
    keyExistPref: String,
) {
    val dataPrefKey: String = fileName
    val endPoint: ConfigRequest<Any> = keyLastUpdate
    val extraPrefKey: String = keyLastUpdatePref
    val configPrefKey: String = keyExistPref
}
