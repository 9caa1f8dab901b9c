/*
 * Maps a mediator, an ad format and, for a few native ads, the ad's runtime class to one adapter
 * key. Each constant pairs an AdSdk with an AdFormat. Most pairs appear once, but Facebook, AdMob
 * and GAM native each have a default constant plus one bound to an ad class name. valueOf scans
 * every constant. It returns a class-bound constant as soon as the ad is an instance of its class,
 * else the pair's default. isInstance resolves classes by name, so the network SDK need not be on
 * the classpath.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * The mediator and format of a watched ad, as {@link AdapterFactory} tells its adapters apart. A constant with an ad
 * class is the format only for an ad of that class (a custom or native-banner native ad); else it is the default.
 */
public enum SdkAdFormat {
    ADCOLONY_BANNER(AdSdk.ADCOLONY, AdFormat.BANNER, null),
    ADCOLONY_INTERSTITIAL(AdSdk.ADCOLONY, AdFormat.INTERSTITIAL, null),
    FACEBOOK_BANNER(AdSdk.FACEBOOK, AdFormat.BANNER, null),
    FACEBOOK_INTERSTITIAL(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL, null),
    FACEBOOK_REWARDED_AD(AdSdk.FACEBOOK, AdFormat.REWARDED, null),
    FACEBOOK_NATIVEAD(AdSdk.FACEBOOK, AdFormat.NATIVE, null),
    FACEBOOK_NATIVE_BANNER_AD(AdSdk.FACEBOOK, AdFormat.NATIVE, "com.facebook.ads.NativeBannerAd"),
    FYBER_BANNER(AdSdk.FYBER, AdFormat.BANNER, null),
    FYBER_INTERSTITIAL(AdSdk.FYBER, AdFormat.INTERSTITIAL, null),
    FYBER_REWARDED_AD(AdSdk.FYBER, AdFormat.REWARDED, null),
    GAM_BANNER(AdSdk.GAM, AdFormat.BANNER, null),
    GAM_INTERSTITIAL(AdSdk.GAM, AdFormat.INTERSTITIAL, null),
    GAM_REWARDED_AD(AdSdk.GAM, AdFormat.REWARDED, null),
    GAM_REWARDED_INTERSTITIAL_AD(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL, null),
    IRONSOURCE_INTERSTITIAL(AdSdk.IRONSOURCE, AdFormat.INTERSTITIAL, null),
    IRONSOURCE_REWARDED(AdSdk.IRONSOURCE, AdFormat.REWARDED, null),
    MAX_BANNER(AdSdk.MAX, AdFormat.BANNER, null),
    MAX_INTERSTITIAL(AdSdk.MAX, AdFormat.INTERSTITIAL, null),
    MAX_REWARDED_AD(AdSdk.MAX, AdFormat.REWARDED, null),
    MINTEGRAL_BANNER(AdSdk.MINTEGRAL, AdFormat.BANNER, null),
    MINTEGRAL_INTERSTITIAL(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL, null),
    MINTEGRAL_REWARDED(AdSdk.MINTEGRAL, AdFormat.REWARDED, null),
    MINTEGRAL_NATIVEAD(AdSdk.MINTEGRAL, AdFormat.NATIVE, null),
    UNITY_BANNER(AdSdk.UNITY, AdFormat.BANNER, null),
    INMOBI_BANNER(AdSdk.INMOBI, AdFormat.BANNER, null),
    INMOBI_INTERSTITIAL(AdSdk.INMOBI, AdFormat.INTERSTITIAL, null),
    INMOBI_REWARDED(AdSdk.INMOBI, AdFormat.REWARDED, null),
    INMOBI_NATIVE(AdSdk.INMOBI, AdFormat.NATIVE, null),
    APPDEAL_BANNER(AdSdk.APPODEAL, AdFormat.BANNER, null),
    APPDEAL_INTERSTITIAL(AdSdk.APPODEAL, AdFormat.INTERSTITIAL, null),
    APPDEAL_REWARDED(AdSdk.APPODEAL, AdFormat.REWARDED, null),
    AUTOMATTIC_BANNER(AdSdk.AUTOMATTIC, AdFormat.BANNER, null),
    AUTOMATTIC_INTERSTITIAL(AdSdk.AUTOMATTIC, AdFormat.INTERSTITIAL, null),
    AUTOMATTIC_REWARDED(AdSdk.AUTOMATTIC, AdFormat.REWARDED, null),
    GRAVITE_BANNER(AdSdk.GRAVITE, AdFormat.BANNER, null),
    GRAVITE_INTERSTITIAL(AdSdk.GRAVITE, AdFormat.INTERSTITIAL, null),
    GRAVITE_REWARDED(AdSdk.GRAVITE, AdFormat.REWARDED, null),
    CUSTOM_BANNER(AdSdk.CUSTOM, AdFormat.BANNER, null),
    CUSTOM_INTERSTITIAL(AdSdk.CUSTOM, AdFormat.INTERSTITIAL, null),
    CUSTOM_REWARDED(AdSdk.CUSTOM, AdFormat.REWARDED, null),
    MESON_BANNER(AdSdk.MESON, AdFormat.BANNER, null),
    MESON_INTERSTITIAL(AdSdk.MESON, AdFormat.INTERSTITIAL, null),
    MESON_REWARDED(AdSdk.MESON, AdFormat.REWARDED, null),
    XMEDIATOR_BANNER(AdSdk.XMEDIATOR, AdFormat.BANNER, null),
    XMEDIATOR_INTERSTITIAL(AdSdk.XMEDIATOR, AdFormat.INTERSTITIAL, null),
    XMEDIATOR_REWARDED(AdSdk.XMEDIATOR, AdFormat.REWARDED, null),
    ADMOST_BANNER(AdSdk.ADMOST, AdFormat.BANNER, null),
    ADMOST_INTERSTITIAL(AdSdk.ADMOST, AdFormat.INTERSTITIAL, null),
    ADMOST_REWARDED(AdSdk.ADMOST, AdFormat.REWARDED, null),
    MAX_NATIVE_AD(AdSdk.MAX, AdFormat.NATIVE, null),
    PREBID_BANNER(AdSdk.PREBID, AdFormat.BANNER, null),
    PREBID_INTERSTITIAL(AdSdk.PREBID, AdFormat.INTERSTITIAL, null),
    PREBID_REWARDED(AdSdk.PREBID, AdFormat.REWARDED, null),
    PREBID_NATIVE(AdSdk.PREBID, AdFormat.NATIVE, null),
    PANGLE_BANNER(AdSdk.PANGLE, AdFormat.BANNER, null),
    PANGLE_INTERSTITIAL(AdSdk.PANGLE, AdFormat.INTERSTITIAL, null),
    PANGLE_REWARDED(AdSdk.PANGLE, AdFormat.REWARDED, null),
    PANGLE_NATIVE(AdSdk.PANGLE, AdFormat.NATIVE, null),
    ADMOB_BANNER(AdSdk.ADMOB, AdFormat.BANNER, null),
    ADMOB_INTERSTITIAL(AdSdk.ADMOB, AdFormat.INTERSTITIAL, null),
    ADMOB_REWARDED_INTERSTITIAL_AD(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL, null),
    ADMOB_REWARDED_AD(AdSdk.ADMOB, AdFormat.REWARDED, null),
    ADMOB_NATIVEAD(AdSdk.ADMOB, AdFormat.NATIVE, null),
    GAM_NATIVEAD(AdSdk.GAM, AdFormat.NATIVE, null),
    ADMOB_NATIVE_CUSTOM_AD(AdSdk.ADMOB, AdFormat.NATIVE, "com.google.android.gms.ads.nativead.NativeCustomFormatAd"),
    GAM_NATIVE_CUSTOM_AD(AdSdk.GAM, AdFormat.NATIVE, "com.google.android.gms.ads.nativead.NativeCustomFormatAd"),
    MYTARGET_INTERSTITIAL(AdSdk.MYTARGET, AdFormat.INTERSTITIAL, null),
    MYTARGET_REWARDED(AdSdk.MYTARGET, AdFormat.REWARDED, null),
    MYTARGET_BANNER(AdSdk.MYTARGET, AdFormat.BANNER, null),
    MYTARGET_NATIVE(AdSdk.MYTARGET, AdFormat.NATIVE, null),
    YANDEX_INTERSTITIAL(AdSdk.YANDEX, AdFormat.INTERSTITIAL, null),
    YANDEX_REWARDED(AdSdk.YANDEX, AdFormat.REWARDED, null),
    YANDEX_BANNER(AdSdk.YANDEX, AdFormat.BANNER, null);

    /**
     * Together with adFormat, this is the pair that valueOf matches first, compared by identity.
     */
    private final AdSdk mediationSdk;
    private final AdFormat adFormat;
    /**
     * Fully qualified class name, or null for the pair's default; it is resolved only when valueOf
     * tests an ad, never at construction.
     */
    private final String adClassName;

    SdkAdFormat(AdSdk mediationSdk, AdFormat adFormat, String adClassName) {
        this.mediationSdk = mediationSdk;
        this.adFormat = adFormat;
        this.adClassName = adClassName;
    }

    /** The format of an ad of the mediator, or null when the mediator has no adapter for it. */
    public static SdkAdFormat valueOf(AdSdk mediationSdk, AdFormat adFormat, Object ad) {
        // Holds the pair's default until the scan ends, so a class-bound constant wins wherever it
        // is declared. Example: ADMOB with NATIVE and a NativeCustomFormatAd stores ADMOB_NATIVEAD
        // here, then returns ADMOB_NATIVE_CUSTOM_AD when its class test passes; a plain AdMob
        // native ad gets ADMOB_NATIVEAD.
        SdkAdFormat fallback = null;
        for (SdkAdFormat sdkAdFormat : values()) {
            if (sdkAdFormat.mediationSdk != mediationSdk || sdkAdFormat.adFormat != adFormat) {
                continue;
            }
            // Were two defaults declared for one pair, the later one would be kept. A null ad
            // skips every class test, so it always gets the default.
            if (sdkAdFormat.adClassName == null) {
                fallback = sdkAdFormat;
            } else if (ad != null && isInstance(sdkAdFormat.adClassName, ad)) {
                return sdkAdFormat;
            }
        }
        // Null when no constant has the pair; for example UNITY with INTERSTITIAL, since Unity has
        // only a banner constant.
        return fallback;
    }

    private static boolean isInstance(String className, Object ad) {
        try {
            // Class.forName looks the class up by name on each call, so this code has no
            // compile-time dependency on the network SDK.
            return Class.forName(className).isInstance(ad);
        } catch (ClassNotFoundException | LinkageError e) {
            // If the network SDK is absent or fails to link, the test is false and the ad falls to
            // the pair's default instead of throwing.
            return false;
        }
    }
}
