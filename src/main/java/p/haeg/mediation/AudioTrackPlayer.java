package p.haeg.mediation;

import android.media.AudioTrack;

import java.util.concurrent.TimeUnit;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        d1 = {"\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0010\u0018\u00002\u00020\u00012\u00020\u0002B\u000f\u0012\u0006\u0010\u0013\u001a\u00020\u0011\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u001a\u0010\b\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0016J\b\u0010\b\u001a\u00020\u0007H\u0016J\u0012\u0010\b\u001a\u0004\u0018\u00010\n2\u0006\u0010\t\u001a\u00020\u0003H\u0002J\b\u0010\f\u001a\u00020\u000bH\u0002J\u0010\u0010\r\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u0003H\u0002J\u001f\u0010\f\u001a\u00020\u0007\"\u0004\b\0\u0010\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00018\0H\u0002\u00a2\u0006\u0004\b\f\u0010\u0010R\u0014\u0010\u0013\u001a\u00020\u00118\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\r\u0010\u0012R\u001e\u0010\u0016\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\u00148\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\f\u0010\u0015\u00a8\u0006\u0019"},
        d2 = {"Lp/haeg/w/b4;", "Lp/haeg/w/pk;", "Lp/haeg/w/rk;", "", "any", "Lp/haeg/w/qk;", "callback", "", "a", "view", "Landroid/media/AudioTrack;", "", "c", "b", "T", "audioTrek", "(Ljava/lang/Object;)V", "Lp/haeg/w/vk;", "Lp/haeg/w/vk;", "playerParams", "Lp/haeg/w/j8;", "Lp/haeg/w/j8;", "dynamicPoller", "<init>", "(Lp/haeg/w/vk;)V", "mibefen_release"},
        k = 1,
        mv = {1, 8, 0}
)
public class AudioTrackPlayer extends BaseAdPlayer implements AdEventHandler {

    public DynamicPoller<AudioTrack> dynamicPoller;

    public final PlayerParams playerParams;

    public AudioTrackPlayer(PlayerParams playerParams) {
        super(playerParams);
        Intrinsics.checkNotNullParameter(playerParams, "playerParams");
        this.playerParams = playerParams;
    }

    @Override
    public void checkAd(Object view, PlayerCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (isAudioTrackDisabled() || view == null) {
            callback.onPlayerInfoReady(null);
            return;
        }

        prepareAudioTrack(view);

        dynamicPoller = DynamicPoller.Companion.create(
                new PollerParams(
                        getPlayerConfig().getAudioTrackInitialDelay(),
                        TimeUnit.SECONDS.toMillis(getPlayerConfig().getAudioTrackTimeout()),
                        getPlayerConfig().getAudioTrackDelayMultiplayer(),
                        playerParams.getCoroutineScope(),
                        playerParams.getPlayerExtractorDispatcher(),
                        playerParams.getCallbackDispatcher(),
                        playerParams.getSharedPrefKeyForStats(),
                        playerParams.getSharedPrefKeyForStats()
                ),
                () -> this.createAudioTrack(view),
                audioTrek -> {
                    onTrackReady(audioTrek);
                    // the callback is notified even if logging the failure throws
                    try {
                        if (audioTrek != null) {
                            try {
                                audioTrek.setVolume(0f);
                            } catch (Throwable e) {
                                Logger.logException(e);
                            }
                        }
                    } finally {
                        callback.onPlayerInfoReady(null);
                    }
                    return Unit.INSTANCE;
                });
    }

    public final void prepareAudioTrack(Object view) {
        if (playerParams.getReflectionId() == AdObjectType.ADCOLONY_BANNER_WEBVIEW) {
        }
    }

    public final boolean isAudioTrackDisabled() {
        return getPlayerConfig().getAudioTrackMD() < 0;
    }

    public final AudioTrack createAudioTrack(Object view) {
        AudioTrack audioTrack;
        if (playerParams.getReflectionId() == AdObjectType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK) {
            audioTrack = ReflectionUtils.findObject(playerParams.getReflectionId(), AudioTrack.class, view, getPlayerConfig().getAudioTrackMD());
        } else {
            audioTrack = ReflectionUtils.findObject(playerParams.getReflectionId(), AudioTrack.class, view, getPlayerConfig().getAudioTrackMD(), getPlayerConfig().getDeepSearch());
        }

        return audioTrack;
    }

    public final <T> void onTrackReady(T t) {

    }

    @Override
    public void clear() {
        if (dynamicPoller != null) {
            dynamicPoller.cancel();
        }
        dynamicPoller = null;
    }
}
