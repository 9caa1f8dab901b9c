// Stand-in for ironSource LevelPlay's listener of a network's initialisation (an ad SDK, not part of this project,
// that can't be had here).
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface NetworkInitializationListener {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMessage);
}
