package com.mibefen.sdk.configuration.model.adnetworks.player;

import java.util.Collections;
import java.util.List;

/** Remote config of an ad's video player: the package keys of the player's view (Gson model). */
public class RefPlayerConfigBase {
    private List<String> playerViewPackageKeys = Collections.emptyList();

    public List<String> getPlayerViewPackageKeys() {
        return playerViewPackageKeys;
    }
}
