// Stand-in for Meta Audience Network's activity of fullscreen ads (an ad SDK, not part of this project, that can't be
// had here): a plain activity; whoever shows the ad puts the ad's WebView in it.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
