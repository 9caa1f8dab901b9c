/*
 * Mutes an ad's video when muting is enabled and reports whether it had sound. checkAd passes the
 * player through the feature gate and class checks, then lets findPlayer locate a MediaView inside
 * it. From that view's VideoController it calls toggleMute and then reportState, so the callback
 * receives the state seen before muting. clear delegates to cleanup.
 */
package p.haeg.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.VideoController;

public final class VideoMuteHandler extends BaseAdPlayer implements AdEventHandler {
    public VideoMuteHandler(PlayerParams playerParams) {
        super(playerParams);
        Intrinsics.checkNotNullParameter(playerParams, "playerParams");
    }

    @Override
    public void checkAd(Object player, PlayerCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Both the mute feature flag and the MediaView class must be present; otherwise the
        // callback is never called.
        if (!isSdkReady(player)) return;

        if (player == null) return;

        findPlayer(MediaView.class, player, new Function1<MediaView, Unit>() {
            public final void handleView(MediaView player) {
                // The VideoController class is checked separately from MediaView; when it is
                // missing, or when the view has no controller, the call ends without a report.
                if (!ClassUtils.isClassAvailable("sg.bigo.ads.api.VideoController") || player == null)
                    return;

                VideoController player1 = player.getVideoController();

                if (player1 != null) {
                    Intrinsics.checkNotNullExpressionValue(player1, "player");
                    muteAndReport(player1, callback);
                }
            }

            @Override
            public Unit invoke(MediaView o) {
                handleView(o);
                return Unit.INSTANCE;
            }
        });
    }

    public final boolean isSdkReady(Object player) {
        if (!FeatureGate.isMuteEnabled()) return false;

        if (!ClassUtils.isClassAvailable("sg.bigo.ads.api.MediaView"))
            return false;

        return true;
    }

    public final void muteAndReport(VideoController player, PlayerCallback callback) {
        MuteState state = toggleMute(player);
        reportState(callback, state);
    }

    // Mutes the player if it is playing with sound and returns the state it had before.
    public final MuteState toggleMute(VideoController player) {
        MuteState state;
        // For example, an unmuted player is muted and reported as UnMuted, while an already muted
        // one is left alone and reported as Muted.
        if (!player.isMuted()) {
            player.mute(true);
            state = MuteState.UnMuted;
        } else {
            state = MuteState.Muted;
        }

        return state;
    }

    public final void reportState(PlayerCallback callback, MuteState state) {
        // Each report reaches the callback through onPlayerInfoReady as a PlaybackEvent carrying
        // the state from toggleMute.
        callback.onPlayerInfoReady(new PlaybackEvent(state, true, 0L, null, 12, null));
    }

    @Override
    public void clear() {
        cleanup();
    }
}
