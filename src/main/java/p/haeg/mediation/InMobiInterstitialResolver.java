/*
 * Finds the InMobi interstitial, or a related object, that belongs to a mediated ad.
 * createAdObject picks a strategy by mediator. For ADMOB and GAM it walks from the mediator's ad
 * to an InMobi event listener and then to the interstitial. For four other mediators it searches
 * the mediator's ad directly. For IronSource it reads placement maps inside the IronSource InMobi
 * adapter. Search depths come from the InMobi adapter config registered in AdapterManager and
 * default to 0. Placement maps found along the way are stored in the AdObjectHolder companion and
 * checked first on later IronSource lookups.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.mediationsdk.IronSource;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class InMobiInterstitialResolver extends AdObjectHolder {
    /**
     * Given at construction and never replaced; every create method reads it, so
     * createAdNetworkParams always returns this same object.
     */
    public final AdNetworkParams adNetworkParams;

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return this.adNetworkParams;
    }

    @Override
    public InMobiInterstitialAdapter2 createAdNetworkHandler() {
        // Each call builds a fresh handler around the same params.
        return new InMobiInterstitialAdapter2(createAdNetworkParams());
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }

    @Override
    public Object createAdObject() {
        Object inMobiListener;
        switch (createAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
            case ADMOB:
            case GAM:
                inMobiListener = resolveInMobiListener();
                break;
            case MAX:
            case MESON:
            case ADMOST:
            case GRAVITE:
                inMobiListener = resolveInMobiInterstitial();
                break;
            case IRONSOURCE:
                inMobiListener = resolveIronSourceInterstitial();
                break;
            default:
                // Mediators with no strategy get the mediator's ad object unchanged.
                inMobiListener = this.adNetworkParams.getAdObject();
                break;
        }
        return inMobiListener;
    }

    public final InMobiAdapter getInMobiAdapter() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.INMOBI, AdFormat.INTERSTITIAL);
        // Null when no InMobi interstitial adapter is registered, or when the registered one is of
        // another type; the resolvers then treat every depth as 0.
        return adapter instanceof InMobiAdapter ? (InMobiAdapter) adapter : null;
    }

    // Caches the placement map and returns the entry for this placement, or the mediator's ad
    public final Object resolveFromMap(Map<?, ?> adObjectsMap) {
        AdObjectHolder.companion.setAdNetworkAdapterResource(adObjectsMap instanceof Map ? (Map<String, ? extends Object>) adObjectsMap : null);
        // The key is the mediator's instance id. A missing key falls back to the mediator's ad
        // object, so the result can be null only if that is null too.
        Object item = adObjectsMap.get(createAdNetworkParams().getMediatorExtraData().getInstanceId());
        return item == null ? createAdNetworkParams().getAdObject() : item;
    }

    // Looks the InMobi interstitial up in IronSource's interstitial adapter maps
    public final Object resolveIronSourceInterstitial() {
        // This cache lives in the companion and is shared by all resolvers. A hit on the instance
        // id skips the reflective walk entirely.
        Map<String, Object> cachedAdObjects = AdObjectHolder.companion.getAdNetworkAdapterResource();
        Object adObject;
        if (cachedAdObjects != null) {
            adObject = cachedAdObjects.get(createAdNetworkParams().getMediatorExtraData().getInstanceId());
            if (adObject != null) {
                return adObject;
            }
        }

        Object mediatorAd = createAdNetworkParams().getAdObject();
        Object resolved = null;
        if (mediatorAd != null) {
            // Searches up to depth 4 from the mediator's ad for the IronSource InMobi adapter.
            com.ironsource.adapters.inmobi.InMobiAdapter inMobiField = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, com.ironsource.adapters.inmobi.InMobiAdapter.class, mediatorAd, 4);
            if (inMobiField != null) {
                Map adUnitAdapters = ActivityProvider.getFieldValue(inMobiField, "mAdUnitAdapters", Map.class);
                if (adUnitAdapters != null) {
                    Object interstitialAdapter = adUnitAdapters.get(IronSource.AD_UNIT.INTERSTITIAL);
                    if (interstitialAdapter != null) {
                        // The interstitial-ad map, read at depth 2, is tried first. An empty map
                        // counts as missing, so the listener map below gets its turn.
                        Map placementToAd = ActivityProvider.getFieldValueAtDepth(interstitialAdapter, "placementToInterstitialAd", 2, Map.class);
                        if (placementToAd != null) {
                            if (placementToAd.isEmpty()) {
                                placementToAd = null;
                            }
                            if (placementToAd != null) {
                                adObject = resolveFromMap(placementToAd);
                                if (adObject != null) {
                                    return adObject;
                                }
                            }
                        }

                        // The listener map is read from the same interstitial adapter at depth 0.
                        // It is reached only if the first map was missing or empty, or if
                        // resolving it returned null.
                        Map placementToListener = ActivityProvider.getFieldValueAtDepth(interstitialAdapter, "interstitialPlacementToListenerMap", 0, Map.class);
                        if (placementToListener != null) {
                            if (placementToListener.isEmpty()) {
                                placementToListener = null;
                            }
                            if (placementToListener != null) {
                                resolved = resolveFromMap(placementToListener);
                            }
                        }

                        // Once the interstitial adapter has been found, a failed listener lookup
                        // still falls back to the mediator's ad object.
                        if (resolved == null) {
                            return createAdNetworkParams().getAdObject();
                        }
                    }
                }
            }
        }

        // This is null when the mediator's ad, the IronSource adapter, its ad-unit map or its
        // interstitial entry could not be found.
        return resolved;
    }

    public final Object resolveInMobiListener() {
        Integer objMd = null;
        Object adObject = null;
        // Both InMobi classes must be loadable; otherwise the result is null and the params are
        // never read.
        if (ClassUtils.isClassAvailable("com.inmobi.ads.listeners.InterstitialAdEventListener") && ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")) {
            // An ad that is already an InMobiInterstitial is returned as is, with no reflective
            // search.
            if (createAdNetworkParams().getAdObject() instanceof InMobiInterstitial) {
                adObject = createAdNetworkParams().getAdObject();
            } else {
                InMobiAdapter inMobiConfig = getInMobiAdapter();
                if (inMobiConfig != null) {
                    AdObjectType middleObjectType = AdObjectType.INMOBI_INTERSTITIAL_MIDDLE_OBJECT;
                    Object mediatorAd = createAdNetworkParams().getAdObject();
                    RefGenericConfigAdNetworksDetails middleDetails = inMobiConfig.getMiddleObj();
                    Integer middleMd;
                    if (middleDetails != null) {
                        middleMd = middleDetails.getMd();
                    } else {
                        middleMd = null;
                    }

                    int objectMdValue = 0;
                    int middleMdValue;
                    if (middleMd == null) {
                        middleMdValue = 0;
                    } else {
                        Intrinsics.checkNotNullExpressionValue(middleMd, "it.middleObj?.md ?: 0");
                        middleMdValue = middleMd;
                    }

                    // First hop: find the event listener inside the mediator's ad, at the
                    // middle-object md depth (0 when unset).
                    InterstitialAdEventListener listener = ReflectionUtils.findObject(middleObjectType, InterstitialAdEventListener.class, mediatorAd, Integer.valueOf(middleMdValue));
                    AdObjectType objectType = AdObjectType.INMOBI_INTERSTITIAL_OBJECT;
                    RefGenericConfigAdNetworksDetails objDetails = inMobiConfig.getObj();
                    if (objDetails != null) {
                        objMd = objDetails.getMd();
                        adObject = objMd;
                    }

                    if (adObject != null) {
                        Intrinsics.checkNotNullExpressionValue(adObject, "it.obj?.md ?: 0");
                        // For example, an obj md of 3 searches the listener to depth 3. A missing
                        // obj section, or a null md, leaves the depth at 0.
                        objectMdValue = objMd;
                    }

                    // Second hop: find the interstitial inside the listener found above. Without a
                    // registered InMobi adapter neither hop runs and null is returned.
                    adObject = (InMobiInterstitial) ReflectionUtils.findObject(objectType, InMobiInterstitial.class, listener, Integer.valueOf(objectMdValue));
                }
            }
        }

        return adObject;
    }

    public final Object resolveInMobiInterstitial() {
        Integer objMd = null;
        Object adObject = null;
        // Only the interstitial class is needed here, since this path goes straight from the
        // mediator's ad to the interstitial.
        if (ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")) {
            if (createAdNetworkParams().getAdObject() instanceof InMobiInterstitial) {
                adObject = createAdNetworkParams().getAdObject();
            } else {
                AdObjectType objectType = AdObjectType.INMOBI_INTERSTITIAL_OBJECT;
                Object mediatorAd = createAdNetworkParams().getAdObject();
                InMobiAdapter inMobiConfig = getInMobiAdapter();
                if (inMobiConfig != null) {
                    RefGenericConfigAdNetworksDetails objDetails = inMobiConfig.getObj();
                    if (objDetails != null) {
                        objMd = objDetails.getMd();
                        adObject = objMd;
                    }
                }

                // Unlike the listener path, the search runs even without a registered adapter. For
                // example, md 2 searches to depth 2, and an adapter, obj section or md that is
                // missing gives depth 0.
                int md = adObject == null ? 0 : objMd.intValue();
                adObject = ReflectionUtils.findObject(objectType, InMobiInterstitial.class, mediatorAd, Integer.valueOf(md));
            }
        }

        return adObject;
    }

    public InMobiInterstitialResolver(AdNetworkParams adNetworkParams) {
        super();
        // Null params are rejected at construction, so the create methods can read them without
        // checks.
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
    }
}
