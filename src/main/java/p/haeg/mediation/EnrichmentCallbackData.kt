/*
 * Holds a waiting caller's ad params, its callback and the enrichment keys it asked for, read back
 * through plain accessor functions.
 */
package p.haeg.mediation

/** A caller waiting for a [DataEnricherTask]: its params, its callback and the keys it asked for. */
internal class EnrichmentCallbackData(
    private val params: AdParams,
    private val callback: DataEnricherCallback,
    private val dataEnricherKeys: List<DataEnricherKey>,
) {
    fun params(): AdParams = params

    fun callback(): DataEnricherCallback = callback

    fun dataEnricherKeys(): List<DataEnricherKey> = dataEnricherKeys
}
