/*
 * Single-method interface, so one lambda can serve as the whole callback.
 */
package p.haeg.mediation;

/** Gets what a player muter ({@link AdEventHandler}) found of an ad's video player; null when it found none. */
public interface PlayerCallback {
    void onPlayerInfoReady(PlaybackEvent playerInfo);
}
