/*
 * Finds an ExoPlayer inside an ad object, mutes it and reports its earlier mute state and duration
 * to a callback. checkAd does nothing unless the mute feature is on, the ad object is non-null and
 * ExoPlayer is on the classpath. A player that is already playing is reported at once. Otherwise a
 * PlayerStateListener calls back into reportProgress when playback becomes ready.
 */
package p.haeg.mediation;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.Unit;

public final class ExoPlayerAdapter extends BaseAdPlayer implements AdEventHandler {

    public static final ExoPlayerConstants constants = new ExoPlayerConstants();

    public ExoPlayerAdapter(PlayerParams playerParams) {
        super(playerParams);
    }

    @Override
    public void checkAd(
            Object adObject,
            PlayerCallback callback
    ) {
        if (!FeatureGate.isMuteEnabled()) return;
        if (adObject == null) return;
        if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) return;

        findPlayer(ExoPlayer.class, adObject, player -> {
            if (player != null) {
                if (player.isPlaying()) {
                    // A playing player is reported at once; otherwise a listener reports when
                    // playback becomes ready. The report mutes the player.
                    reportProgress(player, callback);
                } else {
                    // Player.Listener must be loadable before a listener can be registered.
                    if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.Player")) {
                        return Unit.INSTANCE;
                    }
                    try {
                        player.addListener(new PlayerStateListener(this, player, callback));
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
            return Unit.INSTANCE;
        }
        );
    }

    public final void reportProgress(ExoPlayer player, PlayerCallback callback) {
        MuteState isAlreadyMuted = muteAndGetState(player);
        sendState(callback, isAlreadyMuted, player.getDuration());
    }

    /**
     * The returned state is the one before muting: a volume of 0.7 is set to 0 and reported as
     * UnMuted, while a volume of 0 is left alone and reported as Muted.
     */
    public final MuteState muteAndGetState(ExoPlayer Player) {
        MuteState isAlreadyMuted;
        if (Player.getVolume() == 0f) {
            isAlreadyMuted = MuteState.Muted;
        } else {
            Player.setVolume(0f);
            isAlreadyMuted = MuteState.UnMuted;
        }
        return isAlreadyMuted;
    }

    public final void sendState(PlayerCallback callback, MuteState isAlreadyMuted, long duration) {
        // mask 8: the fourth argument takes its default value
        callback.onPlayerInfoReady(new PlaybackEvent(isAlreadyMuted, true, duration, null, 8, null));
    }

    @Override
    public void clear() {
        // Clearing the adapter delegates to the base player's cleanup.
        cleanup();
    }

    public static final class ExoPlayerConstants {
    }
}
