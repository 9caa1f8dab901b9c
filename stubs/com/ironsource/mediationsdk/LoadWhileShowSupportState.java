// Stand-in for ironSource LevelPlay's LoadWhileShowSupportState (an ad SDK, not part of this project, that can't be
// had here).
package com.ironsource.mediationsdk;

public enum LoadWhileShowSupportState {
    NONE,
    LOAD_WHILE_SHOW_BY_INSTANCE,
    LOAD_WHILE_SHOW_BY_NETWORK
}
