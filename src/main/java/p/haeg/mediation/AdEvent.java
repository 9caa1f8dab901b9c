/*
 * Holds constants only. Each constant is a key in AdEventDispatcher's handler map. The dispatcher
 * carries values untyped, so the sender and the handlers must agree on each event's value type.
 */
package p.haeg.mediation;

/** The events of one watched ad (and of the SDK, on its global dispatcher) that its handlers and features exchange. */
public enum AdEvent {
    AFTER_AD_FORCE_CLOSED,
    BEFORE_AD_FORCE_CLOSED,
    ON_AD_ACTIVITY_DISPLAYED,
    ON_AD_BLOCKED,
    ON_AD_CLICKED,
    ON_AD_CLOSED,
    ON_AD_DIALOG_DISPLAYED,
    ON_AD_DISPLAYED,
    ON_AD_FORCE_CLOSED,
    ON_AD_LOADED,
    ON_AD_PLAYER_DATA_READY,
    ON_AD_TYPE_EXTRACTED,
    ON_ALL_FEATURES_DONE,
    ON_FOREGROUND_ACTIVITY_CHANGED,
    ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
    ON_PARAMS_READY,
    ON_PLAYER_DURATION_READY,
    ON_USER_CONSUMED
}
