/*
 * Intercepts rewarded-ad rewards: createRewardListener finds the publisher's
 * OnUserEarnedRewardListener by reflection, keeps it, and plants a wrapper in the ad's fields.
 * Each reward that reaches the wrapper goes to the publisher first and then marks the ad rewarded.
 * createRewardItem fills the inherited rewardItem later, on the main thread. Factory yields an
 * instance only when both Google classes are present.
 */
package p.haeg.mediation

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GoogleRewardInterceptor(
    mediationRewardInterceptorParams: AdEventParams<OnUserEarnedRewardListener>
) : MediationRewardInterceptor<OnUserEarnedRewardListener, RewardItem>(mediationRewardInterceptorParams) {

    /**
     * Volatile because it is set in createRewardListener and cleared in clear, but read from the
     * wrapper's reward callback, which may run on another thread.
     */
    @Volatile
    private var publisherListener: OnUserEarnedRewardListener? = null

    override fun createRewardItem(ad: Any): RewardItem? {
        // The reward item is read on the main thread and forwarded asynchronously
        mediationRewardInterceptorParams.eventBus.getScope().launch(Dispatchers.Main) {
            forwardReward((ad as? RewardedAd)?.rewardItem)
        }
        // Always null here; the real item arrives only once the launched coroutine runs, and stays
        // null if ad is not a RewardedAd.
        return null
    }

    override fun createRewardListener(ad: Any): OnUserEarnedRewardListener {
        val fieldResult = ReflectionUtils.findObject(
            AdObjectType.UNCACHEABLE,
            OnUserEarnedRewardListener::class.java,
            ad,
            1
        )
        publisherListener = fieldResult
        val listener = OnUserEarnedRewardListener { rewardItem ->
            notifyPublisherListener(rewardItem)
        }
        // Swap the publisher's listener inside its holder object for our wrapper
        ad.takeIf { fieldResult != null }?.let { fieldObject ->
            fieldObject::class.java.declaredFields.forEach { field ->
                field.isAccessible = true
                // Only fields declared directly on the ad's own class with exactly this type are
                // replaced, and nothing changes when no publisher listener was found.
                if (field.type == OnUserEarnedRewardListener::class.java) {
                    field.set(fieldObject, listener)
                }
            }
        }
        return listener
    }

    override fun clear() {
        super.clear()
        publisherListener = null
    }

    override fun notifyReward(listener: OnUserEarnedRewardListener?, reward: RewardItem?) {
        // Null rewards are dropped, so listener is never called without an item.
        if (reward == null) {
            return
        }
        listener?.onUserEarnedReward(reward)
    }

    private fun forwardReward(rewardItem: RewardItem?) {
        this.rewardItem = rewardItem
    }

    private fun notifyPublisherListener(rewardItem: RewardItem) {
        publisherListener?.onUserEarnedReward(rewardItem)
        markRewarded()
    }

    class Factory {
        fun create(mediationRewardInterceptorParams: AdEventParams<OnUserEarnedRewardListener>): GoogleRewardInterceptor? {
            return if (ClassUtils.isClassAvailable("com.google.android.gms.ads.OnUserEarnedRewardListener")
                && ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")
            ) {
                GoogleRewardInterceptor(mediationRewardInterceptorParams)
            } else {
                null
            }
        }
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}
