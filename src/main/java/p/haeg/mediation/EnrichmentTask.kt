/*
 * Pairs an enrichment key with a provider whose value is computed only when invoked.
 */
package p.haeg.mediation

/** One field a [DataEnricherTask] fills: its key and the function that computes its value. */
internal class EnrichmentTask(private val key: DataEnricherKey, private val valueProvider: () -> Any?) {
    fun key(): DataEnricherKey = key

    fun valueProvider(): () -> Any? = valueProvider
}
