// Stand-in for the Google Mobile Ads SDK's AdActivity (an ad SDK, not part of this project, that can't be had
// here): the activity its fullscreen ads are shown in.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
