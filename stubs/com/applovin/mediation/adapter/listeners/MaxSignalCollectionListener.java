// Stand-in for AppLovin's MaxSignalCollectionListener (AppLovin MAX can't be had here).
package com.applovin.mediation.adapter.listeners;

public interface MaxSignalCollectionListener {
    void onSignalCollected(String signal);

    void onSignalCollectionFailed(String errorMessage);
}
