package p.haeg.mediation;

import com.dalnenor.sdk.openadsdk.core.nativeexpress.ExpressVideoView;

import kotlin.Metadata;

@Metadata(d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u00012\u00020\u0002B\u000f\u0012\u0006\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001a\u0010\b\u001a\u00020\u00072\b\u0010\u0004\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0016J\b\u0010\b\u001a\u00020\u0007H\u0016\u00a8\u0006\r", d2 = {"Lp/haeg/w/mj;",
        "Lp/haeg/w/pk;", "Lp/haeg/w/nk;", "", "any", "Lp/haeg/w/qk;", "callback", "", "a", "Lp/haeg/w/vk;",
        "playerParams", "<init>", "(Lp/haeg/w/vk;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class ExpressVideoPlayer extends p.haeg.mediation.BaseAdPlayer implements p.haeg.mediation.AdEventHandler {
    
    public ExpressVideoPlayer(@org.jetbrains.annotations.NotNull()
    p.haeg.mediation.PlayerParams playerParams) {
        super(playerParams);
    }
    
    @java.lang.Override()
    public void checkAd(@org.jetbrains.annotations.Nullable()
    java.lang.Object any, @org.jetbrains.annotations.NotNull()
    p.haeg.mediation.PlayerCallback callback) {
        if (!p.haeg.mediation.FeatureGate.isMuteEnabled()) {
            return;
        }
        if (!p.haeg.mediation.ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.core.nativeexpress.ExpressVideoView")) {
            return;
        }
        if (any != null) {
            p.haeg.mediation.QuietVideoSetter quietVideoSetter = p.haeg.mediation.QuietVideoSetter.INSTANCE;
            findPlayer(ExpressVideoView.class, any, quietVideoSetter);
        }
    }
    
    @java.lang.Override()
    public void clear() {
        cleanup();
    }
}
