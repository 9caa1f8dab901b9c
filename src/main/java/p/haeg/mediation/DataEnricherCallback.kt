/*
 * A single-method fun interface, so a Kotlin lambda can implement it directly.
 */
package p.haeg.mediation

/** Gets the ad's params once a [DataEnricher] has filled them. */
fun interface DataEnricherCallback {
    fun onDataEnriched(params: AdParams)
}
