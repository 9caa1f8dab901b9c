/*
 * Contract of a periodic config service: the suspending loadConfig takes an AhCallback and returns
 * a SyncResult, and getPeriod sets the spacing of runs.
 */
package p.haeg.mediation

/** A config service that the synchronizer runs periodically. */
interface AhService {
    fun isRequestEnabled(): Boolean

    /** Milliseconds between two runs; 0 or less: no period of its own. */
    fun getPeriod(): Long

    suspend fun loadConfig(ahCallback: AhCallback): SyncResult

    fun onTaskScheduled()

    fun prepare()

    fun clearCallback()
}
