// Stand-in for Chartboost's activity of fullscreen ads (an ad SDK, not part of this project, that can't be had
// here): a plain activity; whoever shows the ad puts the ad's views in it.
package com.chartboost.sdk.view;

import android.app.Activity;

public class CBImpressionActivity extends Activity {
}
