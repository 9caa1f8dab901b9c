// Stand-in for AppLovin's AppLovinFullscreenActivity (AppLovin's SDK can't be had here): the activity AppLovin's
// fullscreen ads are shown in.
package com.applovin.adview;

import android.app.Activity;

/**
 * This stub's activity is empty, unlike AppLovin's, which shows the fullscreen ad itself.
 */
public class AppLovinFullscreenActivity extends Activity {
}
