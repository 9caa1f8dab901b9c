// Stand-in for Unity Ads' activity of fullscreen ads (an ad SDK, not part of this project, that can't be had here):
// a plain activity that holds, in a plain field, the WebView of the Unity web app it is given to show.
package com.unity3d.services.ads.adunit;

import android.app.Activity;
import android.webkit.WebView;

public class AdUnitActivity extends Activity {
    public WebView webView;
}
