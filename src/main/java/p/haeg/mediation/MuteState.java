/*
 * Names the three sound states a muter can record, with Unknown for a player whose state it could
 * not tell.
 */
package p.haeg.mediation;

/** The sound of an ad's video player as a player muter found it, before it muted it. */
public enum MuteState {
    Muted,
    UnMuted,
    Unknown
}
