/*
 * Names each pairing of ad format and payload that the handlers tell apart; VIDEO and MRAID have
 * no format prefix.
 */
package p.haeg.mediation;

/** What an ad's content is, per format and payload (a rewarded VAST video, a native banner...). */
public enum AdContentType {
    INTERSTITIAL_AD_JSON,
    INTERSTITIAL_VAST,
    MRAID,
    NATIVE_AD,
    NATIVE_BANNER_AD,
    NATIVE_VAST,
    REWARDED_AD_HTML,
    REWARDED_AD_JSON,
    REWARDED_AD_MRAID,
    REWARDED_AD_VAST,
    REWARDED_INTERSTITIAL_AD_HTML,
    VIDEO
}
