/*
 * Copies the HTML, tag and content values from the shared enriched map into AdParams for each
 * requested key. Keys with no entry, and any other key kinds, are skipped.
 */
package p.haeg.mediation

import org.json.JSONObject
import java.util.concurrent.ConcurrentMap

internal fun enrichData(
    param: AdParams,
    dataEnricherKeys: List<DataEnricherKey>,
    enrichedDataMap: ConcurrentMap<DataEnricherKey, Any>,
) {
    dataEnricherKeys.forEach {
        when (it) {
            DataEnricherKey.HTML -> {
                // Each value is cast with as, so a value of another type under this key throws
                // ClassCastException.
                enrichedDataMap[it]?.let { html ->
                    param.html = html as String
                }
            }

            DataEnricherKey.TAG -> {
                enrichedDataMap[it]?.let { tag ->
                    param.tag = tag as String
                }
            }

            DataEnricherKey.CONTENT -> {
                enrichedDataMap[it]?.let { content ->
                    param.content = content as JSONObject
                }
            }

            else -> {}
        }
    }
}
