/*
 * isValid is true only once per request object: Set.add returns false for one already present, and
 * null is never valid.
 */
package p.haeg.mediation

import java.util.Collections
import java.util.WeakHashMap

/** Lets each ad request count once as consumed by the user: a second report of the same request is not valid. */
object UserConsumptionValidator {
    /**
     * Weak keys let a request drop out once nothing else holds it. The set is synchronized, so two
     * concurrent calls with the same request cannot both get true.
     */
    private val consumed: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun isValid(adRequest: Any?): Boolean = adRequest != null && consumed.add(adRequest)
}
