package p.haeg.mediation;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

/**
 * Monitors and responds to changes in the playback state of an ExoPlayer instance.
 * This listener stops the player when it transitions to a 'ready' state.
 */
public final class PlaybackStateListener implements Player.Listener {
    public final ExoplayerBlocker blocker;
    public final ExoPlayer player;

    public PlaybackStateListener(ExoplayerBlocker blocker, ExoPlayer player) {
        this.blocker = blocker;
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        // Only STATE_READY causes a stop. Buffering, idle and ended states are left alone, so the
        // player is stopped each time it becomes ready again.
        boolean playerIsReady = state == Player.STATE_READY;

        if (playerIsReady) {
            ExoplayerBlocker.stopPlayer(blocker, player);
        }
    }
}
