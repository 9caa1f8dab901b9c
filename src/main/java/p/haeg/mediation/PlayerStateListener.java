/*
 * Waits for an ExoPlayer to reach STATE_READY, then has the adapter mute it and report its state
 * and duration.
 */
package p.haeg.mediation;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

/**
 * Reports the player's state once playback becomes ready.
 */
public final class PlayerStateListener implements Player.Listener {
    /**
     * Adapter that does the muting and reporting for the watched player.
     */
    public final ExoPlayerAdapter adapter;
    public final ExoPlayer player;
    public final PlayerCallback callback;

    public PlayerStateListener(ExoPlayerAdapter adapter, ExoPlayer player, PlayerCallback callback) {
        this.adapter = adapter;
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        // The listener does not remove itself, so each change into STATE_READY mutes and reports
        // again.
        if (playbackState == Player.STATE_READY) {
            adapter.reportProgress(player, callback);
        }
    }
}
