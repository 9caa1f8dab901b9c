/*
 * Implemented by the host and stored in the shared state by MibeFen.setRewardedAdDisplayListener;
 * each method gets the shown surface along with the ad's network and ad unit id.
 */
package com.mibefen.sdk.engine.listeners;

import android.app.Activity;
import android.app.Dialog;

import com.mibefen.sdk.engine.AdSdk;

/** The host app's listener for the display of a watched rewarded ad, in an activity or in a dialog; called on the main thread. */
public interface RewardedAdDisplayListener {
    void onRewardedAdDisplayedByActivity(Activity activity, AdSdk adNetwork, String adUnitId);

    void onRewardedAdDisplayedByDialog(Dialog dialog, AdSdk adNetwork, String adUnitId);
}
