// Stand-in for ironSource's ControllerActivity (an ad SDK, not part of this project, that can't be had here): the
// activity ironSource shows its fullscreen ads in. It shows nothing; the caller starts it as ironSource would.
package com.ironsource.sdk.controller;

import android.app.Activity;

public class ControllerActivity extends Activity {
}
