// Stand-in for Fyber (DT Exchange)'s activity of fullscreen ads (an ad SDK, not part of this project, that can't be
// had here): a plain activity; whoever shows the ad puts the ad's views in it.
package com.fyber.inneractive.sdk.activities;

import android.app.Activity;

public class InneractiveFullscreenAdActivity extends Activity {
}
