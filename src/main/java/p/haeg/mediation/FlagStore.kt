/*
 * Holds process-wide flags whose volatile state is seen across threads without locking.
 */
package p.haeg.mediation

/** Flags that one part of the SDK raises for another to see. */
object FlagStore {
    /** Raised when a full-screen ad was force closed, until the abnormal-ad check has seen it. */
    val forceClose = Flag()

    class Flag {
        @Volatile
        var isActive: Boolean = false
    }
}
