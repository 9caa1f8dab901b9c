/*
 * Holds a reward listener and reward item built from the ad, and delivers the reward itself when
 * the ad is about to be force closed. The constructor reads the ad, builds both objects, then
 * subscribes to the event bus only if a listener exists. A force-close event posts to the main
 * dispatcher, marks the reward, calls notifyReward and then clear. A block event without a
 * force-close reason calls clear instead. clear drops both objects, releases the params and
 * unsubscribes, so later events find nothing to reward.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdBlockReason
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Generic interceptor that holds a reward listener and reward item,
 * and calls the reward listener manually right before the ad is force closed.
 */
internal abstract class MediationRewardInterceptor<L, R>(
    protected val mediationRewardInterceptorParams: AdEventParams<L>
) {
    private val eventsList = mutableListOf<EventData<*>>()
    private val wasRewarded = AtomicBoolean(false)

    @Volatile private var rewardListener: L? = null
    @Volatile protected var rewardItem: R? = null

    init {
        // The !! throws if the ad reference is already empty, so the interceptor must be built
        // while the ad is still reachable.
        val ad = mediationRewardInterceptorParams.adReference.get()!!
        rewardListener = createRewardListener(ad)
        rewardItem = createRewardItem(ad)
        registerListeners()
    }

    fun isRewarded(): Boolean = wasRewarded.get()

    fun markRewarded() {
        wasRewarded.set(true)
        clear()
    }

    open fun clear() {
        rewardListener = null
        rewardItem = null
        mediationRewardInterceptorParams.release()
        mediationRewardInterceptorParams.eventBus.unsubscribe(eventsList)
    }

    protected abstract fun createRewardListener(ad: Any): L?
    protected abstract fun createRewardItem(ad: Any): R?

    private fun registerListeners() {
        // Without a listener there is nothing to call, so no events are subscribed and clear has
        // an empty list to unsubscribe.
        if (rewardListener != null) {
            eventsList.add(EventData(AdEvent.BEFORE_AD_FORCE_CLOSED, ::beforeAdForceClose))
            eventsList.add(EventData(AdEvent.ON_AD_BLOCKED, ::onAdBlocked))
            mediationRewardInterceptorParams.eventBus.subscribe(eventsList)
        }
    }

    private fun callRewardListenerManually() {
        // After clear both fields are null, so a repeated force-close event returns here and the
        // reward is delivered at most through one launch.
        if (rewardListener == null || rewardItem == null) return
        CoroutineScopes.appScope.getScope().launch(Dispatchers.Main) {
            wasRewarded.set(true)
            completeReward(rewardListener, rewardItem)
        }
    }

    private fun beforeAdForceClose(@Suppress("UNUSED_PARAMETER") displayedAdView: Any?) {
        callRewardListenerManually()
    }

    private fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        val containsForceCloseReason = AppExperienceBlockChecker.INSTANCE.containsForceCloseReason(reasons)
        // When the reasons include a force close, the subscription stays so BEFORE_AD_FORCE_CLOSED
        // can still deliver the reward.
        if (!containsForceCloseReason) clear()
    }

    @Synchronized
    private fun completeReward(listener: L?, item: R?) {
        notifyReward(listener, item)
        clear()
    }

    protected abstract fun notifyReward(listener: L?, item: R?)
}
