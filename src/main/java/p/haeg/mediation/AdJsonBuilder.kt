/*
 * Returns null instead of throwing in four cases: an empty field name, a field that is not found,
 * a field that is not a String, or text that is not a JSON object.
 */
package p.haeg.mediation

import org.json.JSONObject

/**
 * Builds the JSON of a native ad's own data: the JSON text held in the ad's field named [me] (found at most `md`
 * fields deep), cut down to [keys] when the config names any.
 */
object AdJsonBuilder {
    @JvmStatic
    fun build(key: AdObjectType, root: Any?, me: String?, keys: List<String>?, md: Int?): JSONObject? {
        if (me.isNullOrEmpty()) return null
        val text = ReflectionUtils.findObjectByName(key, root, me, md) as? String ?: return null
        return try {
            val json = JSONObject(text)
            if (keys.isNullOrEmpty()) json else JSONObject().apply {
                // Example: the text {"a":1,"b":2} with keys [a, c] gives {"a":1}, because a key
                // absent from the text is skipped.
                keys.forEach { name -> json.opt(name)?.let { put(name, it) } }
            }
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
    }
}
