/*
 * Field initializers give the defaults whenever the config does not overwrite a field. These are
 * an empty key list, a delay multiplier of 1, an audio track depth of -1 so the audio search is
 * off, and 0 or false for the rest.
 */
package com.mibefen.sdk.configuration.model.adnetworks.player;

import java.util.Collections;
import java.util.List;

/**
 * Remote config of an ad's video player (Gson model): the package keys of the player's view, how deep the ad object
 * is searched for the player, and how the player's audio track is waited for and searched (a negative depth: not
 * at all).
 */
public class RefPlayerConfigBase {
    /**
     * Starts as an immutable empty list, so a config without this key yields an empty list that
     * cannot be added to.
     */
    private List<String> playerViewPackageKeys = Collections.emptyList();
    private int md;
    private long audioTrackInitialDelay;
    private long audioTrackTimeout;
    private int audioTrackDelayMultiplayer = 1;
    private int audioTrackMD = -1;
    private boolean deepSearch;

    public List<String> getPlayerViewPackageKeys() {
        return playerViewPackageKeys;
    }

    public int getMd() {
        return md;
    }

    public long getAudioTrackInitialDelay() {
        return audioTrackInitialDelay;
    }

    /** Seconds. */
    public long getAudioTrackTimeout() {
        return audioTrackTimeout;
    }

    public int getAudioTrackDelayMultiplayer() {
        return audioTrackDelayMultiplayer;
    }

    public int getAudioTrackMD() {
        return audioTrackMD;
    }

    /** Whether the audio track search also goes through the app's framework objects (contexts, activities). */
    public boolean getDeepSearch() {
        return deepSearch;
    }
}
