package p.haeg.mediation;

import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000B\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u001c\u0010\u001dJ\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002J\u0012\u0010\u0006\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J4\u0010\u0005\u001a\u0004\u0018\u00010\u00072\u0006\u0010\b\u001a\u00020\u00072\b\u0010\n\u001a\u0004\u0018\u00010\t2\u0006\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\t2\u0006\u0010\u000f\u001a\u00020\u000eH\u0002J\"\u0010\u0005\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0010\u001a\u00020\u00072\u0006\u0010\u0011\u001a\u00020\t2\u0006\u0010\u000f\u001a\u00020\u000eH\u0002J\u0010\u0010\u0005\u001a\u00020\u000b2\u0006\u0010\u0012\u001a\u00020\u0007H\u0002J\u001a\u0010\u0013\u001a\u00020\u000b2\b\u0010\u0012\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u000f\u001a\u00020\u000eH\u0002J\u0012\u0010\u0013\u001a\u00020\u000b2\b\u0010\u0012\u001a\u0004\u0018\u00010\u0007H\u0002J\u001a\u0010\u0005\u001a\u00020\u000b2\b\u0010\u0012\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u000f\u001a\u00020\u000eH\u0002J*\u0010\u0005\u001a\u00020\u00142\u0006\u0010\b\u001a\u00020\u00072\b\u0010\n\u001a\u0004\u0018\u00010\t2\u0006\u0010\r\u001a\u00020\t2\u0006\u0010\u000f\u001a\u00020\u000eH\u0002J\u0012\u0010\u0013\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\u0012\u0010\u0015\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\u0012\u0010\u0016\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\u0012\u0010\u0017\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\u0012\u0010\u0018\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\u0012\u0010\u001a\u001a\u0004\u0018\u00010\u00192\u0006\u0010\u0003\u001a\u00020\u0002H\u0002J\u0010\u0010\u001b\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002¨\u0006\u001e"}, d2 = {"Lp/haeg/w/q1;", "", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/r1;", "a", "i", "Lcom/mibefen/sdk/engine/AdSdk;", "fromMediation", "", "adUnitId", "", "isBidding", "adNetworkDesc", "Lcom/mibefen/sdk/engine/adformat/AdFormat;", "adFormat", "fromMediationSdk", "adNetworkAdapterDesc", "adSdk", "b", "", "d", "g", "h", "e", "Lp/haeg/w/si;", "f", "c", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class AdNetworkFactory {
    public static final AdNetworkFactory INSTANCE = new AdNetworkFactory();

    private AdNetworkFactory() {
    }

    public final AdObjectHolder getAdNetworkAdapter(AdNetworkParams adNetworkParams) {
        AdSdk adNetworkSdk;
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");

        if (adNetworkParams.getMediatorExtraData().getAdNetworkSdk() == AdSdk.NONE) {
            MediatorExtraData mediatorExtraData = adNetworkParams.getMediatorExtraData();
            AdNetworkFactory factory = INSTANCE;
            AdSdk mediatorSdk = mediatorExtraData.getMediatorSdk();
            Intrinsics.checkNotNullExpressionValue(mediatorSdk, "mediatorSdk");
            String adUnitId = mediatorExtraData.getAdUnitId();
            boolean isBidding = mediatorExtraData.isBidding();
            String adNetworkDesc = adNetworkParams.getAdapterClassName();
            AdFormat adFormat = mediatorExtraData.getAdFormat();
            Intrinsics.checkNotNullExpressionValue(adFormat, "adFormat");

            adNetworkSdk = factory.resolveAdNetworkSdk(mediatorSdk, adUnitId, isBidding, adNetworkDesc, adFormat);
        } else {
            adNetworkSdk = adNetworkParams.getMediatorExtraData().getAdNetworkSdk();
        }

        if (adNetworkSdk != null && adNetworkSdk != AdSdk.NONE) {
            adNetworkParams.getMediatorExtraData().setAdNetworkSdk(adNetworkSdk);
            return createFormatAdapter(adNetworkParams);
        }

        return null;
    }

    public final AdObjectHolder createNativeAdapter(AdNetworkParams adNetworkParams) {
        // A native ad setup from the adapter registry takes precedence over the built-in ones
        if (AdapterRegistry.INSTANCE.isEnabled()) {
            AdComponents registeredSetup = getRegisteredNativeAdSetup(adNetworkParams);
            if (registeredSetup != null) {
                return new NativeAdDetails(adNetworkParams, registeredSetup);
            }
        }

        Object adObject = adNetworkParams.getAdObject();
        MediatorExtraData mediatorExtraData = adNetworkParams.getMediatorExtraData();
        switch (mediatorExtraData.getAdNetworkSdk()) {
            case INMOBI:
                return new InMobiNativeAdapter3(adNetworkParams);
            case PANGLE:
                return new PangleNativeAdapter2(adNetworkParams);
            case APPLOVIN:
                AppLovinNativeAdapter2 appLovinNativeAdapter = new AppLovinNativeAdapter2();
                return new NativeAdDetails(adNetworkParams,
                        new AdComponents(appLovinNativeAdapter, adObject != null ? new AppLovinNativeAdData(adObject, mediatorExtraData) : null));
            case BIGO_ADS:
                return new BigoNativeAdapter(adNetworkParams);
            case MYTARGET:
                return new MyTargetNativeAdapter2(adNetworkParams);
            case BID_MACHINE:
                return new NativeAdNetworkAdapter(adNetworkParams);
            case FACEBOOK:
                return new NativeAdDetails(adNetworkParams,
                        new AdComponents(new FacebookNativeAdapter(), new FacebookNativeAdData(mediatorExtraData)));
            case MINTEGRAL:
                return new NativeAdDetails(adNetworkParams,
                        new AdComponents(new MintegralNativeAdapter(), new MintegralNativeAdData(adObject, mediatorExtraData)));
            case VUNGLE:
                return new NativeAdNetworkInfo(adNetworkParams);
            case ADMOB:
            case GAM:
                return createAdMobNativeAdapter(adNetworkParams);
            default:
                return null;
        }
    }

    public final AdObjectHolder createAdMobNativeAdapter(AdNetworkParams adNetworkParams) {
        Object adObject = adNetworkParams.getAdObject();
        MediatorExtraData mediatorExtraData = adNetworkParams.getMediatorExtraData();
        AdSdk adSdk = mediatorExtraData.getAdNetworkSdk();
        Intrinsics.checkNotNullExpressionValue(adSdk, "mediatorExtraData.adNetworkSdk");
        NativeAdData dataType = adObject instanceof NativeAd
                ? new AdMobNativeAdData(adSdk, mediatorExtraData, new NativeAdKeys(AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_JSON, AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT, AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT))
                : adObject instanceof NativeCustomFormatAd
                ? new CustomFormatNativeAdData(adSdk, mediatorExtraData, new NativeAdKeys(AdObjectType.ADMOB_GAM_UNIFIED_CUSTOM_FORMAT_NATIVE_JSON, AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT, AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT))
                : new AdMobNativeAdData(adSdk, mediatorExtraData, new NativeAdKeys(AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_JSON_2, AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT, AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT));

        return new NativeAdDetails(adNetworkParams, new AdComponents(new NativeAdJsonConverter(), dataType));
    }

    public final AdComponents getRegisteredNativeAdSetup(AdNetworkParams adNetworkParams) {
        return AdapterRegistry.INSTANCE.findNativeAdSetup(adNetworkParams.getMediatorExtraData(), adNetworkParams.getAdObject(),
                adNetworkParams.getExtras(), adNetworkParams.getAdapterClassName(), AdContentType.NATIVE_AD);
    }

    public final AdObjectHolder createBannerAdapter(AdNetworkParams adNetworkParams) {
        if (AdapterRegistry.INSTANCE.isEnabled()) {
            AdNetworkHandler delegate = AdapterRegistry.INSTANCE.findAdapter(AdFormat.BANNER, adNetworkParams);
            if (delegate != null) {
                return new AdNetworkWrapper(delegate);
            }
        }

        switch (adNetworkParams.getMediatorExtraData().getAdNetworkSdk()) {
            case ADCOLONY:
                return new AdNetworkWrapper(new AdColonyBannerAdapter(adNetworkParams));
            case ADMOB:
                return new AdNetworkWrapper(new AdHandler(adNetworkParams));
            case APPLOVIN:
                return new MaxBannerNetwork(adNetworkParams);
            case CHARTBOOST:
                return new BannerProvider(adNetworkParams);
            case FACEBOOK:
                return new FacebookBannerAdapter(adNetworkParams);
            case GAM:
                return new AdNetworkWrapper(new AdHandler(adNetworkParams));
            case IRONSOURCE:
                return new AdNetworkWrapper(new IronSourceBannerAdapter(adNetworkParams));
            case INMOBI:
                return new AdNetworkWrapper(new InMobiBannerAdapter(adNetworkParams));
            case MESON:
                return new AdNetworkWrapper(new MesonBannerAdapter(adNetworkParams));
            case MINTEGRAL:
                return new AdNetworkWrapper(new MintegralBannerAdapter(adNetworkParams));
            case PANGLE:
                return new PangleBannerResolver(adNetworkParams);
            case VUNGLE:
                return new VungleBannerAdapter(adNetworkParams);
            case FYBER:
                return new ViewAdNetworkDetails(adNetworkParams);
            case YANDEX:
                return new YandexBannerAdapter(adNetworkParams);
            case BIGO_ADS:
                return new BigoBannerAdapter(adNetworkParams);
            case MYTARGET:
                return new AdNetworkHandler2(adNetworkParams);
            case BID_MACHINE:
                return new AdObjectProvider(adNetworkParams);
            case PREBID:
                return new AdNetworkWrapper(new AdNetworkHandlerFactory().createHandler(adNetworkParams));
            default:
                return null;
        }
    }

    public final AdObjectHolder createInterstitialAdapter(AdNetworkParams adNetworkParams) {
        if (AdapterRegistry.INSTANCE.isEnabled()) {
            AdNetworkHandler delegate = AdapterRegistry.INSTANCE.findAdapter(AdFormat.INTERSTITIAL, adNetworkParams);
            if (delegate != null) {
                return new AdNetworkWrapper(delegate);
            }
        }

        switch (adNetworkParams.getMediatorExtraData().getAdNetworkSdk()) {
            case ADCOLONY:
                return new AdNetworkWrapper(new AdColonyInterstitialAdapter3(adNetworkParams));
            case ADMOB:
                return new AdMobInterstitialAdapter2(adNetworkParams);
            case APPLOVIN:
                return new AppLovinInterstitialLookup(adNetworkParams);
            case CHARTBOOST:
                return new ChartboostInterstitialAdapter(adNetworkParams);
            case FACEBOOK:
                return new InterstitialProvider(adNetworkParams);
            case GAM:
                return new GamInterstitialAdapter(adNetworkParams);
            case IRONSOURCE:
                return new IronSourceInterstitialAdapter2(adNetworkParams);
            case INMOBI:
                return new InMobiInterstitialResolver(adNetworkParams);
            case MINTEGRAL:
                return new MintegralInterstitialNetwork(adNetworkParams);
            case PANGLE:
                return new PangleInterstitialNetwork(adNetworkParams);
            case VUNGLE:
                return new InterstitialAdapter(adNetworkParams);
            case FYBER:
                return new AdNetworkWrapper(new FyberInterstitialAdapter().createAd(adNetworkParams));
            case YANDEX:
                return new YandexInterstitialAd(adNetworkParams);
            case BIGO_ADS:
                return new BigoInterstitialAdapter(adNetworkParams);
            case MYTARGET:
                return new MyTargetInterstitialLookup(adNetworkParams);
            case BID_MACHINE:
                return new BidMachineInterstitialAdapter2(adNetworkParams);
            case UNITY:
                return new AdNetworkWrapper(new BidNetworkAdapterFactory().createBidAdapter(adNetworkParams));
            case PREBID:
                return new AdNetworkWrapper(new AdNetworkAdapterFactory().createAdapter(adNetworkParams));
            default:
                return null;
        }
    }

    public final AdObjectHolder createRewardedInterstitialAdapter(AdNetworkParams adNetworkParams) {
        switch (adNetworkParams.getMediatorExtraData().getAdNetworkSdk()) {
            case ADMOB:
                return new AdNetworkWrapper(new AdMobRewardedInterstitialAdapter2(adNetworkParams));
            case GAM:
                return new AdNetworkWrapper(new GamRewardedInterstitialAdapter(adNetworkParams));
            default:
                return null;
        }
    }

    public final AdObjectHolder createRewardedAdapter(AdNetworkParams adNetworkParams) {
        if (AdapterRegistry.INSTANCE.isEnabled()) {
            AdNetworkHandler delegate = AdapterRegistry.INSTANCE.findAdapter(AdFormat.REWARDED, adNetworkParams);
            if (delegate != null) {
                return new AdNetworkWrapper(delegate);
            }
        }

        switch (adNetworkParams.getMediatorExtraData().getAdNetworkSdk()) {
            case ADCOLONY:
                return new AdNetworkWrapper(new AdColonyRewardedAdapter2(adNetworkParams));
            case ADMOB:
                return new RewardedAdLookup(adNetworkParams);
            case APPLOVIN:
                return new ApplovinAdapter(adNetworkParams);
            case CHARTBOOST:
                return new ChartboostRewardedAdapter(adNetworkParams);
            case FACEBOOK:
                return new FacebookRewardedNetwork(adNetworkParams);
            case GAM:
                return new GamRewardedNetwork(adNetworkParams);
            case IRONSOURCE:
                return new IronSourceRewardedAdapter3(adNetworkParams);
            case INMOBI:
                return new InMobiRewardedAdapter3(adNetworkParams);
            case MINTEGRAL:
                return new MintegralRewardedAdapter(adNetworkParams);
            case PANGLE:
                return new PangleRewardedAdapter(adNetworkParams);
            case VUNGLE:
                return new PlayerAdapter(adNetworkParams);
            case FYBER:
                return new AdNetworkWrapper(new FyberRewardedLoader().createAd(adNetworkParams));
            case YANDEX:
                return new YandexRewardedAdapter(adNetworkParams);
            case BIGO_ADS:
                return new RewardedAdProvider(adNetworkParams);
            case MOLOCO:
                return new RewardedAdapter(adNetworkParams);
            case UNITY:
                return new AdNetworkWrapper(new UnityRewardedAdapter(adNetworkParams));
            case MYTARGET:
                return new MyTargetRewardedAdapter(adNetworkParams);
            case BID_MACHINE:
                return new RewardedAdNetworkAdapter(adNetworkParams);
            case PREBID:
                return new AdNetworkWrapper(new PrebidRewardedVastAdapter(adNetworkParams));
            default:
                return null;
        }
    }

    public final boolean isSdkListed(AdSdk adNetworkSdk) {
        AHSdkConfiguration configuration = MibeFenState.INSTANCE.getConfiguration();
        return ClassUtils.containsSdk(configuration != null ? configuration.getFormats() : null, adNetworkSdk);
    }

    public final boolean hasFormatConfigured(AdSdk adNetworkSdk, AdFormat adFormat) {
        AHSdkConfiguration configuration = MibeFenState.INSTANCE.getConfiguration();
        if (configuration == null) {
            return false;
        }

        Map<AdSdk, Map<AdFormat, List<String>>> adNetworkDescriptions = configuration.getAdNetworkDescriptions();
        if (adNetworkDescriptions == null) {
            return false;
        }

        Map<AdSdk, Map<AdFormat, List<String>>> sdkFormats = new LinkedHashMap<>();
        for (Map.Entry<AdSdk, Map<AdFormat, List<String>>> entry : adNetworkDescriptions.entrySet()) {
            if (entry.getKey() == adNetworkSdk) {
                sdkFormats.put(entry.getKey(), entry.getValue());
            }
        }

        for (Map<AdFormat, List<String>> formats : sdkFormats.values()) {
            if (formats.containsKey(adFormat)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isAllowed(AdSdk adSdk, AdFormat adFormat) {
        if (MibeFenState.INSTANCE.getConfiguration() != null) {
            if (!INSTANCE.isSdkListed(adSdk) || INSTANCE.hasFormatConfigured(adSdk, adFormat)) {
                return false;
            }
        }
        return true;
    }

    public final AdSdk resolveAdNetworkSdk(AdSdk fromMediation, String adUnitId, boolean isBidding, String adNetworkDesc, AdFormat adFormat) {
        AdSdk adSdk = null;
        if (MibeFenState.INSTANCE.isDisabled()) {
            return null;
        }

        if (!isBidding) {
            adSdk = findSdkByAdapterDesc(fromMediation, adNetworkDesc, adFormat);
            if (adSdk == null) {
                adSdk = AdapterManager.getInstance().findAdSdk(fromMediation, adNetworkDesc, adFormat);

                if (adSdk == null || !INSTANCE.isAllowed(adSdk, adFormat)) {
                    adSdk = null;
                }

                if (adSdk == null) {
                    adSdk = AdSdk.NONE;
                }
            }
        } else {
            adSdk = fromMediation;
        }

        if (adSdk == AdSdk.NONE) {
            logUnsupportedAdNetwork(fromMediation, adUnitId, adNetworkDesc, adFormat);
            return null;
        } else if (!AdapterManager.getInstance().isAdFormatSupported(adSdk, adFormat)) {
            return null;
        }

        return adSdk;
    }

    public final AdSdk findSdkByAdapterDesc(AdSdk fromMediationSdk, String adNetworkAdapterDesc, AdFormat adFormat) {
        AHSdkConfiguration configuration = MibeFenState.INSTANCE.getConfiguration();
        if (configuration == null) {
            return null;
        }

        Map<AdSdk, Map<AdFormat, List<String>>> adNetworkDescriptions = configuration.getAdNetworkDescriptions();
        if (adNetworkDescriptions == null) {
            return null;
        }

        LinkedHashMap<AdSdk, Map<AdFormat, List<String>>> filteredFormats = new LinkedHashMap<>();
        for (Map.Entry<AdSdk, Map<AdFormat, List<String>>> element : adNetworkDescriptions.entrySet()) {
            if (element.getValue().containsKey(adFormat)) {
                filteredFormats.put(element.getKey(), element.getValue());
            }
        }

        LinkedHashMap<AdSdk, Map<AdFormat, List<String>>> result = new LinkedHashMap<>();
        Iterator<Map.Entry<AdSdk, Map<AdFormat, List<String>>>> entryIterator = filteredFormats.entrySet().iterator();

        while (entryIterator.hasNext()) {
            Map.Entry<AdSdk, Map<AdFormat, List<String>>> entry = entryIterator.next();
            Map<AdFormat, List<String>> sdkEntry = entry.getValue();
            List<String> list = sdkEntry.get(adFormat);

            boolean containsAdapterDesc = list != null && list.contains(adNetworkAdapterDesc);
            if (containsAdapterDesc) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        Iterator<Map.Entry<AdSdk, Map<AdFormat, List<String>>>> resultIterator = result.entrySet().iterator();
        if (resultIterator.hasNext()) {
            Map.Entry<AdSdk, Map<AdFormat, List<String>>> firstEntry = resultIterator.next();

            // AdMob and GAM share descriptions, so the mediator's own SDK is kept
            if (INSTANCE.isAdMobOrGam(fromMediationSdk) && INSTANCE.isAdMobOrGam(firstEntry.getKey())) {
                return fromMediationSdk;
            } else {
                return firstEntry.getKey();
            }
        } else {
            return null;
        }
    }

    public final boolean isAdMobOrGam(AdSdk adSdk) {
        return adSdk == AdSdk.ADMOB || adSdk == AdSdk.GAM;
    }

    public final void logUnsupportedAdNetwork(AdSdk adSdk, String adUnitId, String adNetworkDesc, AdFormat adFormat) {
        ErrorType errorType = ErrorType.AD_NETWORK_NOT_SUPPORTED;
        MibeFenState sdkState = MibeFenState.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("Do not support Ad Network with this description: ");
        sb.append(adNetworkDesc);
        sb.append("\nIs Fresh Install: ");
        sb.append(sdkState.isFreshInstall());
        sb.append("\nIs Initialization Done: ");
        sb.append(sdkState.isInitialized());
        sb.append("\nAdapter Loaded? ");
        sb.append(AdapterManager.getInstance().hasAdapterConfigs());
        String message = sb.toString();
        AdParams adParams = new AdParams(adUnitId, null);
        adParams.setAdSdk(adSdk);
        adParams.setAdFormat(adFormat);
        ErrorReporter.report(errorType, message, adParams);
    }

    public final AdObjectHolder createFormatAdapter(AdNetworkParams adNetworkParams) {
        AdObjectHolder result = null;
        try {
            AdFormat adFormat = adNetworkParams.getMediatorExtraData().getAdFormat();
            switch (adFormat) {
                case BANNER:
                    result = createBannerAdapter(adNetworkParams);
                    break;
                case INTERSTITIAL:
                    result = createInterstitialAdapter(adNetworkParams);
                    break;
                case REWARDED:
                    result = createRewardedAdapter(adNetworkParams);
                    break;
                case REWARDED_INTERSTITIAL:
                    result = createRewardedInterstitialAdapter(adNetworkParams);
                    break;
                case NATIVE:
                    result = createNativeAdapter(adNetworkParams);
                    break;
                default:
                    return null;
            }
        } catch (Throwable t) {
            Logger.logException(t);
        }

        return result;
    }
}
