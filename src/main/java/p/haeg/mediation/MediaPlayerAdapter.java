package p.haeg.mediation;

import android.media.MediaPlayer;

import com.mibefen.sdk.engine.AdSdk;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u00012\u00020\u0002B\u000f\u0012\u0006\u0010\u000f\u001a\u00020\u000e\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u001a\u0010\b\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0016J\b\u0010\b\u001a\u00020\u0007H\u0016J\u001a\u0010\b\u001a\u00020\u00072\b\u0010\n\u001a\u0004\u0018\u00010\t2\u0006\u0010\u0006\u001a\u00020\u0005H\u0002J \u0010\b\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\t2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\r\u001a\u00020\fH\u0002J\u0012\u0010\b\u001a\u00020\u00072\b\u0010\u000b\u001a\u0004\u0018\u00010\tH\u0002J\u0018\u0010\b\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\r\u001a\u00020\fH\u0002\u00a8\u0006\u0012"},
   d2 = {"Lp/haeg/w/hf;", "Lp/haeg/w/pk;", "Lp/haeg/w/nk;", "", "any", "Lp/haeg/w/qk;", "callback", "", "a", "Landroid/media/MediaPlayer;", "player", "mediaPlayer", "", "duration", "Lp/haeg/w/vk;", "playerParams", "<init>", "(Lp/haeg/w/vk;)V", "mibefen_release"},
   k = 1,
   mv = {1, 8, 0}
)
public final class MediaPlayerAdapter extends BaseAdPlayer implements AdEventHandler {
   public MediaPlayerAdapter(PlayerParams playerParams) {
      super(playerParams);
      Intrinsics.checkNotNullParameter(playerParams, "playerParams");
   }

   @Override
   public void checkAd(Object any, PlayerCallback callback) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      if (!FeatureGate.isMuteEnabled()) {
         return;
      }

      if (any == null) {
         return;
      }

      this.findPlayer(MediaPlayer.class, any, new Function1() {
         public final Object invoke(Object value) {
            MediaPlayer player = (MediaPlayer)value;
            MediaPlayerAdapter.this.handleMediaPlayer(player, callback);
            // No MediaPlayer found, try the audio track based player instead
            if (player == null) {
               (new AudioTrackPlayer(MediaPlayerAdapter.this.getPlayerParams())).checkAd(any, callback);
               Unit unit = Unit.INSTANCE;
            }

            return Unit.INSTANCE;
         }
      });
   }

   public final void handleMediaPlayer(MediaPlayer player, PlayerCallback callback) {
      if (player != null) {
         if (player.isPlaying() && this.getPlayerParams().getAdSdk() != AdSdk.PANGLE) {
            this.notifyDuration(player, callback, player.getDuration());
         } else {
            player.setOnInfoListener((mp, what, extra) -> {
               // 3: video rendering started
               if (what == 3) {
                  MediaPlayer mediaPlayer = mp;
                  this.notifyDuration(mediaPlayer, callback, mediaPlayer.getDuration());
                  player.setOnInfoListener((MediaPlayer.OnInfoListener)null);
               }

               return false;
            });
         }

         this.muteVolume(player);
      }

   }

   public final void notifyDuration(MediaPlayer mediaPlayer, PlayerCallback callback, int duration) {
      this.muteVolume(mediaPlayer);
      this.reportResult(callback, duration);
   }

   public final void muteVolume(MediaPlayer mediaPlayer) {
      if (mediaPlayer != null) {
         try {
            mediaPlayer.setVolume(0.0F, 0.0F);
         } catch (Exception e) {
            Logger.logException(e);
            return;
         }
      }
   }

   public final void reportResult(PlayerCallback callback, int duration) {
      callback.onPlayerInfoReady(new PlaybackEvent(MuteState.Unknown, true, duration, null, 8, null));
   }

   @Override
   public void clear() {
      this.cleanup();
   }
}
