package p.haeg.mediation;

import android.webkit.WebView;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that ignores the extracted WebView.
 */
@Metadata(d1 = "\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0010\u0003\u001a\u00020\u00022\b\u0010\u0001\u001a\u0004\u0018\u00010\0H\n\u00a2\u0006\u0004\b\u0003\u0010\u0004", d2 = {"Landroid/webkit/WebView;", "it", "", "a", "(Landroid/webkit/WebView;)V"}, k = 3, mv = {1, 8, 0})
public final class NoOpWebViewCallback extends Lambda implements Function1 {
    public static final NoOpWebViewCallback INSTANCE = new NoOpWebViewCallback();
    
    public NoOpWebViewCallback() {
        super(1);
    }
    
    public final void onResult(WebView it) {
    }
    
    @Override
    public Object invoke(Object p1) {
        onResult((WebView)p1);
        return Unit.INSTANCE;
    }
}
