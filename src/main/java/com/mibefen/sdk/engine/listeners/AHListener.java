package com.mibefen.sdk.engine.listeners;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Set;

/** The host app's listener for the SDK's findings on a watched ad; called on the main thread. */
public interface AHListener {
    /** The ad's creative was checked and no rule blocks it. */
    void onAdVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId);

    /** The ad could not be checked, for the given reason. */
    void onAdNotVerified(Object ad, AdFormat adFormat, AdSdk adNetwork, String adUnitId,
                         DirectMediationAdNotVerifyReason reason);

    /** The ad's creative was checked: the reasons it is blocked for, and those it is only reported for. */
    void onAdAnalyzed(Object ad, AdFormat adFormat, AdSdk adNetwork, String creativeId, String adUnitId,
                      Set<AdBlockReason> blockReasons, Set<AdBlockReason> reportReasons);
}
