// Stand-in for InMobi's activity of fullscreen ads (an ad SDK, not part of this project, that can't be had here): a
// plain activity; whoever shows the ad puts the ad's WebView in it.
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {
}
