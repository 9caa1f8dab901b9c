// Stand-in for myTarget's MyTargetView (the myTarget SDK can't be had here): a banner view, holding the WebView that
// shows its ad and the listener the app sets; the caller plays the SDK's part through the listener.
package com.my.target.ads;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.my.target.common.models.IAdLoadingError;

public class MyTargetView extends FrameLayout {
    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(IAdLoadingError error, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }

    private MyTargetViewListener listener;

    public MyTargetView(Context context, WebView webView) {
        super(context);
        if (webView != null) {
            addView(webView);
        }
    }

    public MyTargetViewListener getListener() {
        return listener;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }
}
