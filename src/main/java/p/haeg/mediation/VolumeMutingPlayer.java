package p.haeg.mediation;

import android.media.MediaPlayer;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\u0019\u0012\b\u0010\r\u001a\u0004\u0018\u00010\f\u0012\u0006\u0010\u000f\u001a\u00020\u000e\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u001a\u0010\u0007\u001a\u00020\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0016J\b\u0010\u0007\u001a\u00020\u0006H\u0016J \u0010\u0007\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\b2\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\nH\u0002J\u0012\u0010\u0007\u001a\u00020\u00062\b\u0010\t\u001a\u0004\u0018\u00010\bH\u0002J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\nH\u0002\u00a8\u0006\u0012", d2 = {"Lp/haeg/w/mi;",
        "Lp/haeg/w/yh;", "", "any", "Lp/haeg/w/qk;", "callback", "", "a", "Landroid/media/MediaPlayer;", "mediaPlayer",
        "", "duration", "Lp/haeg/w/zh;", "config", "Lp/haeg/w/vk;", "playerParams", "<init>",
        "(Lp/haeg/w/zh;Lp/haeg/w/vk;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class VolumeMutingPlayer extends p.haeg.mediation.ExoPlayerAdapter2 {
    
    public VolumeMutingPlayer(@org.jetbrains.annotations.Nullable()
    p.haeg.mediation.AdConfig2 config, @org.jetbrains.annotations.NotNull()
    p.haeg.mediation.PlayerParams playerParams) {
        super(config, playerParams, p.haeg.mediation.AdObjectType.MYTARGET_REWARDED_JSON_EXOPLAYER);
    }
    
    public final void onPlaybackStarted(MediaPlayer mediaPlayer, p.haeg.mediation.PlayerCallback callback, int duration) {
        mute(mediaPlayer);
        notifyMuted(callback, duration);
    }
    
    public final void mute(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(0.0F, 0.0F);
            } catch (Exception e) {
                ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
            }
        }
    }
    
    public final void notifyMuted(p.haeg.mediation.PlayerCallback callback, int duration) {
        callback.onPlayerInfoReady(new p.haeg.mediation.PlaybackEvent(p.haeg.mediation.MuteState.Unknown, true, duration, null, 8, null));
    }
    
    @java.lang.Override()
    public void checkAd(@org.jetbrains.annotations.Nullable()
    java.lang.Object any, @org.jetbrains.annotations.NotNull()
    p.haeg.mediation.PlayerCallback callback) {
        if (!p.haeg.mediation.FeatureGate.isMuteEnabled()) {
            return;
        }
        if (any == null) {
            return;
        }
        Function1<MediaPlayer, Unit> onPlayerFound = player -> {
            if (player != null) {
                if (player.isPlaying()) {
                    onPlaybackStarted(player, callback, player.getDuration());
                } else {
                    // report the duration once the first video frame is rendered
                    player.setOnInfoListener((mediaPlayer, what, extra) -> {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            onPlaybackStarted(mediaPlayer, callback, mediaPlayer.getDuration());
                            player.setOnInfoListener(null);
                        }
                        return false;
                    });
                }
                mute(player);
            } else {
                super.checkAd(any, callback);
            }
            return Unit.INSTANCE;
        };
        findPlayer(MediaPlayer.class, any, onPlayerFound);
    }
    
    @java.lang.Override()
    public void clear() {
        cleanup();
    }
}
