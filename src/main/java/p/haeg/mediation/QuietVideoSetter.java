package p.haeg.mediation;

import com.dalnenor.sdk.openadsdk.core.nativeexpress.ExpressVideoView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0010\u0003\u001a\u00020\u00022\b\u0010\u0001\u001a\u0004\u0018\u00010\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004", d2 = {"Lcom/dalnenor/sdk/openadsdk/core/nativeexpress/ExpressVideoView;",
        "player", "", "a", "(Lcom/dalnenor/sdk/openadsdk/core/nativeexpress/ExpressVideoView;)V"}, k = 3, mv = {1, 8,
        0})
public final class QuietVideoSetter extends Lambda implements Function1 {
    public static final QuietVideoSetter INSTANCE = new QuietVideoSetter();
    
    public QuietVideoSetter() {
        super(1);
    }
    
    public final void setQuiet(@org.jetbrains.annotations.Nullable()
    ExpressVideoView view) {
        if (view == null) {
            return;
        }
        view.setIsQuiet(true);
    }
    
    @java.lang.Override()
    public Object invoke(Object player) {
        setQuiet((ExpressVideoView) player);
        return Unit.INSTANCE;
    }
}
