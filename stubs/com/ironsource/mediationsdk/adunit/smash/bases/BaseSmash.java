// Stand-in for ironSource LevelPlay's base of a network's ad in an ad unit, its "smash" (an ad SDK, not part of this
// project, that can't be had here): the state LevelPlay keeps of that ad, in a plain field its caller sets. The
// network's adapter keeps the smash among its initialisation listeners.
package com.ironsource.mediationsdk.adunit.smash.bases;

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;

public abstract class BaseSmash implements NetworkInitializationListener {
    public enum SmashState { NONE, INIT_IN_PROGRESS, READY_TO_LOAD, LOADING, LOADED, SHOWING, FAILED }

    public SmashState mState = SmashState.NONE;

    /**
     * Empty in this stub, so mState stays as it is; LevelPlay's smash acts on the init result.
     */
    @Override
    public void onInitSuccess() {
    }

    @Override
    public void onInitFailed(int errorCode, String errorMessage) {
    }
}
