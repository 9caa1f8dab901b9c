/*
 * Removes every HTMLResource element from the VAST text under "ge_vast_content", changing and
 * returning the same JSONObject.
 */
package p.haeg.mediation

import org.json.JSONObject

object VastJsonSanitizer {
    fun sanitizeVastContent(json: JSONObject?): JSONObject? {
        return stripHtmlResources(json)
    }

    private fun stripHtmlResources(json: JSONObject?): JSONObject? {
        if (json == null) return null
        val vastContent = json.optString("ge_vast_content", "")

        // The match is non-greedy and dot matches newlines, so each element is removed separately
        // even when it spans lines.
        val regex = Regex("<HTMLResource>.*?</HTMLResource>", RegexOption.DOT_MATCHES_ALL)

        val cleanedContent = regex.replace(vastContent, "")

        json.put("ge_vast_content", cleanedContent)

        return json
    }
}
