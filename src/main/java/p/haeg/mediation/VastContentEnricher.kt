/*
 * Enriches an ad's params with its content under the CONTENT key, by default on
 * Dispatchers.Default. The provider first rewrites the VAST content held in the JSON, then returns
 * the sanitized JSON. The base task stores that value and copies it to callers.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class VastContentEnricher(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : DataEnricherTask(coroutineDispatcher), DataEnricher {

    override fun enrich(params: AdParams, dataEnricherCallback: DataEnricherCallback) {
        return enrich(
            params, dataEnricherCallback,
            DataEnricherKey.CONTENT to {
                // The return value is dropped. The effect comes from put changing the same
                // JSONObject that the next line sanitizes.
                unwrapVastCdata(params.content)
                VastJsonSanitizer.sanitizeVastContent(params.content)
            }
        )
    }

    private fun unwrapVastCdata(input: JSONObject?): JSONObject? {
        if (input != null) {
            val adContent = input.optString("ge_vast_content", "")
            // Content without the closing Ad tag is left unchanged.
            if (adContent.contains("</tns:Ad>")) {
                val firstIndex = adContent.indexOf("<![CDATA[")
                if (firstIndex >= 0) {
                    val lastIndex = adContent.lastIndexOf("]]>")
                    // skip past the "<![CDATA[" marker
                    val vastAdKeyList = ClassUtils.safeSubstring(adContent, firstIndex + 9, lastIndex)
                    val adContentWithVastPlaceKey =
                        input.put("ge_vast_content", ContentEncoder.encode(vastAdKeyList))
                    return adContentWithVastPlaceKey
                }
            }
        }
        return input
    }
}
