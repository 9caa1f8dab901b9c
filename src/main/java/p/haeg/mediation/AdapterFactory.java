/*
 * Builds the network-specific ad adapter that matches the ad format and network carried by a
 * MediationParams. createAdapter throws AdapterException only when that format is null. Every
 * other problem returns null: a format with no case, an ad object of an unexpected type for
 * Mintegral or AdMob interstitials, or a constructor that throws, whose throwable is logged.
 * requireListener is a separate guard that callers can use to reject params that have no listener.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBInterstitialHandler;

public class AdapterFactory {


    /**
     * Picks the adapter with one switch over the format and builds it fresh on each call, passing
     * the same params object to it. Most cases depend only on the format. IronSource rewarded,
     * Mintegral interstitial and AdMob interstitial also look at the listener's type or the ad
     * object's runtime type.
     */
    public static AdAdapter createAdapter(MediationParams mediationParams) throws AdapterException {
        // The format is checked before the switch because switching on a null enum throws
        // NullPointerException. The catch below would swallow that and return null, so without
        // this check a missing format would not surface as an AdapterException.
        if (mediationParams.getSdkAdFormat() == null) {
            throw new AdapterException("Couldn't find correct Ad Format Per SDK Network");
        }
        // Every construction runs inside this try. Any Throwable a constructor throws becomes a
        // logged exception and a null result instead of reaching the caller. That includes Errors
        // such as NoClassDefFoundError, and an AdapterException thrown from inside a constructor.
        try {
            switch (mediationParams.getSdkAdFormat()) {

                case ADCOLONY_BANNER:
                    return new AdColonyBannerAdapter3(mediationParams);
                case ADCOLONY_INTERSTITIAL:
                    return new AdColonyInterstitialAdapter2(mediationParams);
                case FACEBOOK_BANNER:
                    return new FacebookBannerAdapter3(mediationParams);
                case FACEBOOK_INTERSTITIAL:
                    return new FacebookInterstitialAdapter2(mediationParams);
                case FACEBOOK_REWARDED_AD:
                    return new FacebookRewardedAdapter2(mediationParams);
                case FACEBOOK_NATIVEAD:
                    return new FacebookNativeAdapter3(mediationParams);
                case FACEBOOK_NATIVE_BANNER_AD:
                    return new FacebookNativeBannerAdapter(mediationParams);
                case FYBER_BANNER:
                    return new FyberBannerAdapter2(mediationParams);
                case FYBER_INTERSTITIAL:
                    return new FyberInterstitialAdapter3(mediationParams);
                case FYBER_REWARDED_AD:
                    return new FyberRewardedAdapter2(mediationParams);
                case GAM_BANNER:
                    return new GamBannerAdapter3(mediationParams);
                case GAM_INTERSTITIAL:
                    return new GamInterstitialAdapter3(mediationParams);
                case GAM_REWARDED_AD:
                    return new GamRewardedAdapter(mediationParams);
                case GAM_REWARDED_INTERSTITIAL_AD:
                    return new GAMRewardedInterstitialMediatorHandler(mediationParams);
                case IRONSOURCE_INTERSTITIAL:
                    return new IronSourceInterstitialAdapter(mediationParams);
                case IRONSOURCE_REWARDED:
                    // The class-name check runs first, and && evaluates the instanceof test only
                    // when that listener class can be found. If the class is absent, or the
                    // listener is some other type, the older rewarded handler is built instead.
                    if (ClassUtils.isClassAvailable("com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener") && mediationParams.getListener() instanceof LevelPlayRewardedVideoListener) {
                        return new IronSourceLevelPlayRewardedAdapter(mediationParams);
                    } else {
                        return new IronSourceRewardedHandler(mediationParams);
                    }

                case MAX_BANNER:
                    return new MaxBannerAdapter(mediationParams);
                case MAX_INTERSTITIAL:
                    return new MaxInterstitialAdapter(mediationParams);
                case MAX_REWARDED_AD:
                    return new MaxRewardedAdapter(mediationParams);
                case MINTEGRAL_BANNER:
                    return new MintegralBannerAdapter3(mediationParams);
                case MINTEGRAL_INTERSTITIAL:
                    // The video handler type is tested before the plain handler type. An ad object
                    // of neither type reaches the break, and the method returns null.
                    if (mediationParams.getAdObject() instanceof MBInterstitialVideoHandler) {
                        return new MintegralVideoInterstitialAdapter(mediationParams);
                    } else if (mediationParams.getAdObject() instanceof MBInterstitialHandler) {
                        return new MintegralInterstitialAdapter(mediationParams);
                    }
                    // The break leaves the switch without an adapter, so control falls to the
                    // final return null rather than into the next case.
                    break;
                case MINTEGRAL_REWARDED:
                    return new MintegralRewardedAdapter3(mediationParams);
                case MINTEGRAL_NATIVEAD:
                    return new MintegralNativeAdapter3(mediationParams);
                case UNITY_BANNER:
                    return new UnityBannerAdapter2(mediationParams);

                case INMOBI_BANNER:
                    return new InMobiBannerAdapter3(mediationParams);
                case INMOBI_INTERSTITIAL:
                    return new InMobiInterstitialAdapter(mediationParams);
                case INMOBI_REWARDED:
                    return new InMobiRewardedAdapter2(mediationParams);
                case INMOBI_NATIVE:
                    return new InMobiNativeAdapter2(mediationParams);
                case APPDEAL_BANNER:
                    return new AppDealBannerAdapter(mediationParams);
                case APPDEAL_INTERSTITIAL:
                    return new AppodealAdapter(mediationParams);
                case APPDEAL_REWARDED:
                    return new AppodealMediationAdapter(mediationParams);
                case AUTOMATTIC_BANNER:
                    return new AutomatticBannerAdapter(mediationParams);
                case AUTOMATTIC_INTERSTITIAL:
                    return new AutomatticInterstitialAdapter(mediationParams);
                case AUTOMATTIC_REWARDED:
                    return new AutomatticRewardedAdapter(mediationParams);
                case GRAVITE_BANNER:
                    return new GraviteBannerAdapter(mediationParams);
                case GRAVITE_INTERSTITIAL:
                    return new InterstitialVerificationAdapter(mediationParams);
                case GRAVITE_REWARDED:
                    return new GraviteMediationAdapter(mediationParams);
                case CUSTOM_BANNER:
                    return new CustomBannerAdapter(mediationParams);
                case CUSTOM_INTERSTITIAL:
                    return new CustomInterstitialAdapter(mediationParams);
                case CUSTOM_REWARDED:
                    return new CustomMediationAdapter(mediationParams);
                //Meson
                case MESON_BANNER:
                    return new MesonBannerAdapter3(mediationParams);
                case MESON_INTERSTITIAL:
                    return new MesonInterstitialAdapter2(mediationParams);
                case MESON_REWARDED:
                    return new MesonRewardedAdapter2(mediationParams);

                case XMEDIATOR_BANNER:
                    return new XMediatorBannerAdapter(mediationParams);
                case XMEDIATOR_INTERSTITIAL:
                    return new XMediatorInterstitialAdapter(mediationParams);
                case XMEDIATOR_REWARDED:
                    return new XMediatorAdapter(mediationParams);
                case ADMOST_BANNER:
                    return new AdMostBannerAdapter(mediationParams);
                case ADMOST_INTERSTITIAL:
                    return new AdMostInterstitialAdapter(mediationParams);
                case ADMOST_REWARDED:
                    return new AdMostRewardedAdapter(mediationParams);
                // Case order inside the switch has no effect on which adapter is chosen. Each
                // constant can appear only once, because the compiler rejects duplicate case
                // labels, so a new format needs exactly one new case.
                case MAX_NATIVE_AD:
                    return new MaxNativeAdAdapter(mediationParams);
                case PREBID_BANNER:
                    return new PrebidBannerAdapter(mediationParams);
                case PREBID_INTERSTITIAL:
                    return new PrebidInterstitialAdapter5(mediationParams);
                case PREBID_REWARDED:
                    return new PrebidRewardedAdapter2(mediationParams);
                case PREBID_NATIVE:
                    return new PrebidNativeAdapter(mediationParams);
                case PANGLE_BANNER:
                    return new PangleBannerAdapter2(mediationParams);
                case PANGLE_INTERSTITIAL:
                    return new PangleInterstitialAdapter(mediationParams);
                case PANGLE_REWARDED:
                    return new PangleRewardedAdapter4(mediationParams);
                case PANGLE_NATIVE:
                    return new PangleNativeAdAdapter(mediationParams);
                case ADMOB_BANNER:
                    return new AdMobBannerWrapper(mediationParams);
                case ADMOB_INTERSTITIAL:
                    // The MibeFen wrapper type is tested before the plain AdMob InterstitialAd.
                    // Any other object falls to the break and returns null.
                    if (mediationParams.getAdObject() instanceof AHAdMobInterstitialAd) {
                        return new AdMobAhInterstitialAdapter(mediationParams);
                    } else if (mediationParams.getAdObject() instanceof InterstitialAd) {
                        return new InterstitialAdWrapper(mediationParams);
                    }
                    break;
                case ADMOB_REWARDED_INTERSTITIAL_AD:
                    return new AdMobRewardedInterstitialHandler(mediationParams);
                case ADMOB_REWARDED_AD:
                    return new AdMobRewardedAdapter2(mediationParams);
                case ADMOB_NATIVEAD:
                    // The native adapter class is shared with GAM_NATIVEAD below. Only the
                    // NativeAdKeys built from a different AdObjectType tells the two networks'
                    // JSON apart.
                    return new AdMobNativeAdapter2(mediationParams, new NativeAdKeys(AdObjectType.ADMOB_NATIVE_JSON));

                case GAM_NATIVEAD:
                    return new AdMobNativeAdapter2(mediationParams, new NativeAdKeys(AdObjectType.GAM_NATIVE_JSON));

                case ADMOB_NATIVE_CUSTOM_AD:
                    // This follows the same pattern as the native cases: one custom-native adapter
                    // class, with the AdMob or GAM JSON key set chosen by the AdObjectType passed
                    // in.
                    return new AdMobNativeCustomAdapter(mediationParams,
                            new NativeAdKeys(AdObjectType.ADMOB_NATIVE_CUSTOM_AD_JSON));
                case GAM_NATIVE_CUSTOM_AD:
                    return new AdMobNativeCustomAdapter(mediationParams,
                            new NativeAdKeys(AdObjectType.GAM_NATIVE_CUSTOM_AD_JSON));

                case MYTARGET_INTERSTITIAL:
                    return new MyTargetInterstitialMediatorHandler(mediationParams);
                case MYTARGET_REWARDED:
                    return new MyTargetRewardedHandler(mediationParams);
                case MYTARGET_BANNER:
                    return new MyTargetBannerMediator(mediationParams);
                case MYTARGET_NATIVE:
                    return new MyTargetNativeAdapter(mediationParams);
                case YANDEX_INTERSTITIAL:
                    return new YandexInterstitialAdapter(mediationParams);
                case YANDEX_REWARDED:
                    return new YandexRewardedAdapter2(mediationParams);
                case YANDEX_BANNER:
                    return new YandexBannerAdapter2(mediationParams);

            }
        } catch (Throwable throwable) {
            // The throwable is logged and not rethrown, so the caller sees only the null returned
            // below and must treat null as "no adapter".
            Logger.logException(throwable);
        }
        // This line is reached in three ways: a format with no matching case (the switch has no
        // default), one of the two type-check breaks, or a caught throwable. For example, an
        // ADMOB_INTERSTITIAL whose ad object is neither wrapper type ends here with null.
        return null;
    }

    /**
     * The method throws an AdapterException carrying the caller's message when the params hold no
     * listener, and returns normally otherwise. It checks only for null, not for the listener's
     * type.
     */
    public static void requireListener(MediationParams mediationParams, String message) throws AdapterException {
        if (mediationParams.getListener() == null) {
            throw new AdapterException(message);
        }
    }


}
