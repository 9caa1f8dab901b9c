/*
 * Stops ExoPlayer playback found inside objects handed over by its events collector. The collector
 * calls back through BlockCallback; findPlayer searches the object for an ExoPlayer. A found
 * player is stopped and its media items cleared, then a PlaybackStateListener is added that
 * repeats the stop each time playback becomes ready. stopCollecting ends the collector's
 * callbacks.
 */
package p.haeg.mediation;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ExoplayerBlocker extends BaseAdPlayer {

    public final PlayerBlockerEventsCollector playerBlockerEventsCollector;

    public ExoplayerBlocker(AdEventDispatcher eventBus, PlayerParams playerParams) {
        super(playerParams);
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        Intrinsics.checkNotNullParameter(playerParams, "playerParams");
        playerBlockerEventsCollector = new PlayerBlockerEventsCollector(eventBus, playerParams, new BlockCallback(this));
    }

    public void stopCollecting() {
        playerBlockerEventsCollector.stop();
    }

    public void attachPlayerListener(Object player) {
        // Checks that ExoPlayer is on the classpath before any code that refers to the ExoPlayer
        // type runs.
        if (player == null || !ClassUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) {
            return;
        }
        findPlayer(ExoPlayer.class, player, new Function1<ExoPlayer, Unit>() {
            @Override
            public Unit invoke(ExoPlayer exoPlayer) {
                if (exoPlayer != null) {
                    handlePlayer(exoPlayer);
                }
                return Unit.INSTANCE;
            }

            private void handlePlayer(ExoPlayer exoPlayer) {
                stopPlayer(ExoplayerBlocker.this, exoPlayer);

                // The listener is attached only when the Player class is present; a failure is
                // logged, and the player stays stopped from the call above.
                if (ClassUtils.isClassAvailable("com.google.android.exoplayer2.Player")) {
                    try {
                        Player.Listener playbackListener = new PlaybackStateListener(ExoplayerBlocker.this, exoPlayer);
                        exoPlayer.addListener(playbackListener);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
        });
    }

    public static final void stopPlayer(ExoplayerBlocker blocker, ExoPlayer player) {
        blocker.resetPlayer(player);
    }

    /**
     * Stopping and then clearing media items leaves the player with nothing queued to play.
     */
    public final void resetPlayer(ExoPlayer player) {
        player.stop();
        player.clearMediaItems();
    }
}
