// Stand-in for the Pangle SDK's ExpressVideoView (its video player view; the SDK body can't be had here): here only
// whether it plays quiet.
package com.dalnenor.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

public class ExpressVideoView extends FrameLayout {
    private boolean quiet;

    public ExpressVideoView(Context context) {
        super(context);
    }

    public void setIsQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public boolean isQuiet() {
        return quiet;
    }
}
