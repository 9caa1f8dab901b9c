package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

@Metadata(d1 = "\0X\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0010\u0018\u00002\u00020\u00012\u00020\u0002B%\u0012\b\u0010\u0018\u001a\u0004\u0018\u00010\u0015\u0012\u0006\u0010\u001e\u001a\u00020\u001d\u0012\n\b\u0002\u0010\u001c\u001a\u0004\u0018\u00010\u0019\u00a2\u0006\u0004\b\u001f\u0010 J\u001a\u0010\b\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0016J\b\u0010\b\u001a\u00020\u0007H\u0016J\u001a\u0010\u000b\u001a\u00020\u00072\b\u0010\n\u001a\u0004\u0018\u00010\t2\u0006\u0010\u0006\u001a\u00020\u0005H\u0002J\u0018\u0010\b\u001a\u00020\u00072\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u0006\u001a\u00020\u0005H\u0002J\u0010\u0010\b\u001a\u00020\f2\u0006\u0010\n\u001a\u00020\tH\u0002J \u0010\b\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\r\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\u000eH\u0002J5\u0010\b\u001a\u00020\u00072\u0006\u0010\u0010\u001a\u00020\u00032#\u0010\u0006\u001a\u001f\u0012\u0015\u0012\u0013\u0018\u00010\t\u00a2\u0006\f\b\u0012\u0012\b\b\u0013\u0012\u0004\b\b(\u0014\u0012\u0004\u0012\u00020\u00070\u0011H\u0002R\u0016\u0010\u0018\u001a\u0004\u0018\u00010\u00158\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0017R\u0016\u0010\u001c\u001a\u0004\u0018\u00010\u00198\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u001a\u0010\u001b\u00a8\u0006!", d2 = {"Lp/haeg/w/yh;",
        "Lp/haeg/w/pk;", "Lp/haeg/w/nk;", "", "any", "Lp/haeg/w/qk;", "callback", "", "a",
        "Lcom/google/android/exoplayer2/ExoPlayer;", "player", "b", "Lp/haeg/w/kk;", "playbackState", "", "duration",
        "view", "Lkotlin/Function1;", "Lkotlin/ParameterName;", "name", "result", "Lp/haeg/w/zh;", "d",
        "Lp/haeg/w/zh;", "config", "Lp/haeg/w/dn;", "e", "Lp/haeg/w/dn;", "additionalReflectionId", "Lp/haeg/w/vk;",
        "playerParams", "<init>", "(Lp/haeg/w/zh;Lp/haeg/w/vk;Lp/haeg/w/dn;)V", "mibefen_release"}, k = 1, mv = {1, 8,
        0})
public class ExoPlayerAdapter2 extends BaseAdPlayer implements AdEventHandler {
	public final AdConfig2 config;
	public final AdObjectType additionalReflectionId;

	public ExoPlayerAdapter2(AdConfig2 adConfig2, PlayerParams playerParams, AdObjectType additionalReflectionId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
		this(adConfig2, playerParams, (mask & 4) != 0 ? null : additionalReflectionId);
	}

	public ExoPlayerAdapter2(AdConfig2 adConfig2, PlayerParams playerParams, AdObjectType additionalReflectionId) {
		super(playerParams);
		Intrinsics.checkNotNullParameter(playerParams, "playerParams");
		this.config = adConfig2;
		this.additionalReflectionId = additionalReflectionId;
	}

	@Override
	public void checkAd(Object any, PlayerCallback playerCallback) {
		Intrinsics.checkNotNullParameter(playerCallback, "callback");
		if(!FeatureGate.isMuteEnabled()) {
			return;
		}

		if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) {
			return;
		}
		if(any != null) {
			requestPlayer(any, (player) -> {
				handlePlayerPlaying(this, player, playerCallback);
				return Unit.INSTANCE;
			});
		}
	}

	public final void trackPlayback(ExoPlayer player, PlayerCallback callback) {
		if (player != null) {
			if (player.isPlaying()) {
				reportPlayerState(player, callback);
			} else {
				if (!ClassUtils.isClassAvailable("com.google.android.exoplayer2.Player")) {
					return;
				}

				try {
					player.addListener(new Player.Listener() {
						@Override
						public void onPlaybackStateChanged(int playbackState) {
							Player.Listener.super.onPlaybackStateChanged(playbackState);
							if (playbackState == 3) {
								ExoPlayerAdapter2.handlePlayerReady(ExoPlayerAdapter2.this, player, callback);
							}
						}
					});
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
	}

	public final void reportPlayerState(ExoPlayer player, PlayerCallback callback) {
		sendResult(callback, getVolumeState(player), player.getDuration());
	}

	// Mutes an audible player and returns the state it had before.
	public final MuteState getVolumeState(ExoPlayer player) {
		boolean muted;
		muted = player.getVolume() == 0.0f;
		if (!muted) {
			player.setVolume(0.0f);
			return MuteState.UnMuted;
		} else {
			return MuteState.Muted;
		}
	}

	public final void sendResult(PlayerCallback callback, MuteState muteState, long duration) {
		callback.onPlayerInfoReady(new PlaybackEvent(muteState, true, duration, null, 8, null));
	}

	@Override
	public void clear() {
		cleanup();
	}

	public final void requestPlayer(Object any, Function1<? super ExoPlayer, Unit> function1) {
		AdConfig2 config = this.config;
		if(config != null) {
			RefDynamicPollerConfigAdNetworksDetails details = config.getDynamicPollerDetails();
			if(details != null) {
				PollerParams params = new PollerParams(
					details.getInitialDelayMS(),
					details.getTimeoutMS(),
					details.getDelayMultiplayer(),
					this.getPlayerParams().getCoroutineScope(),
					Dispatchers.getDefault(),
					Dispatchers.getMain(),
					this.getPlayerParams().getSharedPrefKeyForStats(),
					this.getPlayerParams().getSharedPrefKeyForStats()
				);
				DynamicPoller.create(
					params,
							() -> {
							AdObjectType reflectionId = this.additionalReflectionId;
							if(reflectionId == null) {
								reflectionId = this.getPlayerParams().getReflectionId();
							}

							return ReflectionUtils.findObject(reflectionId, ExoPlayer.class, any, this.config.getReflectionDetails().getMd());
							}, function1
				);
			}
		}
	}

	public static final void handlePlayerReady(ExoPlayerAdapter2 this$0, ExoPlayer player, PlayerCallback callback) {
		this$0.reportPlayerState(player, callback);
	}

	public static final void handlePlayerPlaying(ExoPlayerAdapter2 this$0, ExoPlayer player, PlayerCallback callback) {
		this$0.trackPlayback(player, callback);
	}
}
