// Stand-in for AdColony's activity of fullscreen ads (an ad SDK, not part of this project, that can't be had here):
// a plain activity; whoever shows the ad puts the ad's WebView in it.
package com.adcolony.sdk;

import android.app.Activity;

/**
 * This stub's activity is empty, unlike AdColony's, which shows the ad itself.
 */
public class AdColonyInterstitialActivity extends Activity {
}
