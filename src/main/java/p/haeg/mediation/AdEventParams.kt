package p.haeg.mediation

import java.lang.ref.WeakReference

/** What a reward interceptor ([MediationRewardInterceptor]) needs: the rewarded ad and its event bus. */
class AdEventParams<L>(val adReference: WeakReference<Any>, val eventBus: AdEventDispatcher) {
    fun release() {
        adReference.clear()
    }

    /** The publisher's reward listener, when the mediator keeps it apart from the ad (LevelPlay's). */
    var listenerReference: WeakReference<L>? = null
}
