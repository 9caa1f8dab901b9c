/*
 * Follows a shown fullscreen ad in two stages on the given scope. It first finds the ad's
 * activity, either directly when the caller already has it or by polling the current activity
 * until it is the network's ad activity. It then stores and announces that activity. If a player
 * poller is configured and the player class exists, it polls the activity's fields for the video
 * player and announces it. Each stage builds its poller from its own config: initial delay,
 * timeout and delay multiplier.
 */
package p.haeg.mediation

import android.app.Activity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.gms.ads.AdActivity
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Waits for the activity of a shown Google fullscreen ad (Google's AdActivity), polling as the ad's config says
 * ("adpc"); once it is in front, hands it to the ad's data holder and announces it (ON_AD_ACTIVITY_DISPLAYED), then
 * waits for the ExoPlayer playing the ad's video in it ("epdpc"; at most [playerMd] fields deep) and announces it
 * as the ad's player (ON_AD_PLAYER_DATA_READY). The type names key the pollers' logs.
 */
internal class AdPollerLauncher(
    private val activityDynamicPoller: RefDynamicPollerConfigAdNetworksDetails,
    private val exoplayerDynamicPoller: RefDynamicPollerConfigAdNetworksDetails?,
    private val playerMd: Int?,
    private val scope: CoroutineScope,
    private val eventBus: AdEventDispatcher,
    private val metaDataBridge: AdDataHolder?,
) {
    fun launch(activity: Activity?, givenActivityType: String, exoPlayerType: String) {
        // An activity already of the ad activity type needs no polling; the second stage starts at
        // once.
        if (activity is AdActivity) {
            onActivityDisplayed(activity, exoPlayerType)
            return
        }
        // The poller's result may be null, for example when nothing is found, and a null result is
        // ignored, so the second stage only runs once the ad activity has been found.
        DynamicPoller.create(
            pollerParams(activityDynamicPoller, givenActivityType),
            { ActivityProvider.getCurrentActivity() as? AdActivity }
        ) { found -> found?.let { onActivityDisplayed(it, exoPlayerType) } }
    }

    private fun onActivityDisplayed(activity: Activity, exoPlayerType: String) {
        metaDataBridge?.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        // Without a player poller config the work ends once the activity has been announced.
        val poller = exoplayerDynamicPoller ?: return
        // Checked before the player class literal is used, so an app without the player library
        // never touches that class.
        if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) return
        DynamicPoller.create(
            pollerParams(poller, exoPlayerType),
            { ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, ExoPlayer::class.java, activity, playerMd, true) }
        ) { player -> player?.let { eventBus.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, it) } }
    }

    /**
     * Both name slots get the same type string, so each poller's logs carry the type the caller
     * passed for that stage.
     */
    private fun pollerParams(config: RefDynamicPollerConfigAdNetworksDetails, type: String) = PollerParams(
        config.initialDelayMS,
        config.timeoutMS,
        config.delayMultiplayer,
        scope,
        Dispatchers.Default,
        Dispatchers.Main,
        type,
        type
    )
}
