/*
 * Holds a rewarded ad weakly along with its event bus. release clears only the ad reference and
 * leaves the bus and any listener reference as they were.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

/** What a reward interceptor ([MediationRewardInterceptor]) needs: the rewarded ad and its event bus. */
class AdEventParams<L>(val adReference: WeakReference<Any>, val eventBus: AdEventDispatcher) {
    fun release() {
        adReference.clear()
    }

    /** The publisher's reward listener, where the mediator wrapper has it to give (MAX keeps it in its ad, LevelPlay apart from it). */
    var listenerReference: WeakReference<L>? = null
}
