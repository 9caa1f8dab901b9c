package p.haeg.mediation;

import android.app.Activity;
import android.webkit.WebView;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@Metadata(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\b\0\u0018\0 \u001e2\u00020\u0001:\u0001\tB\u000f\u0012\u0006\u0010\u001b\u001a\u00020\u001a\u00a2\u0006\u0004\b\u001c\u0010\u001dJ\u0006\u0010\u0003\u001a\u00020\u0002J\b\u0010\u0004\u001a\u00020\u0002H\u0016J\u001c\u0010\t\u001a\u00020\u00022\b\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\u0010\b\u001a\u0004\u0018\u00010\u0007H\u0014J\u0012\u0010\u000b\u001a\u00020\u00022\b\u0010\n\u001a\u0004\u0018\u00010\u0005H\u0016J\u0012\u0010\t\u001a\u00020\u00022\b\u0010\f\u001a\u0004\u0018\u00010\u0005H\u0016JC\u0010\t\u001a\u00020\u00022\b\u0010\r\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u000f\u001a\u00020\u000e2'\b\u0002\u0010\u0015\u001a!\u0012\u0015\u0012\u0013\u0018\u00010\u0011\u00a2\u0006\f\b\u0012\u0012\b\b\u0013\u0012\u0004\b\b(\u0014\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0010H\u0002R\u0018\u0010\u0019\u001a\u0004\u0018\u00010\u00168\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0018\u00a8\u0006\u001f", d2 = {"Lp/haeg/w/v4;", "Lp/haeg/w/p1;", "", "q", "c", "", "adView", "Lp/haeg/w/rf;", "mediatorExtraData", "a", "adNetworkView", "onAdLoaded", "view", "from", "", "callbackName", "Lkotlin/Function1;", "Landroid/webkit/WebView;", "Lkotlin/ParameterName;", "name", "extractedWebView", "resultCallback", "Lp/haeg/w/q4;", "m", "Lp/haeg/w/q4;", "config", "Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "n", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class BidMachineInterstitialAdapter3 extends BaseAdNetworkAdapter {
    public static final Companion Companion = new Companion(null);
    
    public BidMachineInterstitialAdapter config;

    @Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u000e\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a8\u0006\b", d2 = {"Lp/haeg/w/v4$a;", "", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/s9;", "a", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
            super();
        }
        
        public final FeatureManager createFeatureManager(AdNetworkParams adNetworkParams) {
            Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
            AdEventDispatcher eventDispatcher = adNetworkParams.getEventBus();
            CoroutineScope coroutineScope = adNetworkParams.getCoroutineScope();
            AdSdk bidmachine = AdSdk.BID_MACHINE;
            List list = CollectionsKt.listOf("com.explorestack.iab.mraid.MraidActivity");
            AdFormat interstitial = AdFormat.INTERSTITIAL;
            AdSdk mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk();
            Intrinsics.checkNotNullExpressionValue(mediatorSdk, "adNetworkParams.mediatorExtraData.mediatorSdk");
            String placement = adNetworkParams.getMediatorExtraData().getAdUnitId();
            AdRequestParams2 adRequestParams = new AdRequestParams2(eventDispatcher, coroutineScope, bidmachine, list, interstitial, mediatorSdk, placement, null);
            return new FeatureManager(adRequestParams);
        }
    }
    
    public BidMachineInterstitialAdapter3(AdNetworkParams adNetworkParams) {
        super(adNetworkParams, Companion.createFeatureManager(adNetworkParams), false);
        this.loadConfig();
        bindAdWithRenderer(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null, null);
    }
    
    @Override
    public void bindAd(Object adView, MediatorExtraData mediatorExtraData) {
        if (adView == null) {
            return;
        }
        if (mediatorExtraData == null) {
            return;
        }
        BidMachineAdListener interstitialMetaData;
        Object metaData = getAdNetworkParams().getMetaDataExtractor();
        if ((metaData instanceof BidMachineAdListener)) {
            interstitialMetaData = (BidMachineAdListener)metaData;
        }
        else {
            interstitialMetaData = null;
        }
        if (interstitialMetaData == null) {
            return;
        }
        List<String> placements = null;
        FeatureManager it = getFeatureManager();
        if (it != null) {
            AdRequestParams2 featuresParams = it.getFeaturesParams();
            if (featuresParams != null) {
                placements = featuresParams.getActivityClassNames();
            }
        }
        adInstance = new MediatedAdObject(adView, placements, AdFormat.INTERSTITIAL, mediatorExtraData, interstitialMetaData);
    }
    
    @Override
    public void pauseRenderer() {
        super.pauseRenderer();
        loadConfig();
    }
    
    @Override
    public void onAdLoaded(Object adNetworkView) {
        super.onAdLoaded(adNetworkView);
        extractWebView(adNetworkView, "onAdLoaded", view -> {
            // No WebView could be extracted: report that the ad is left to be validated on display
            if (view == null) {
                AdEventListener reportSink = getAdNetworkParams().getEventListener();
                if (reportSink != null) {
                    reportSink.reportNotVerified(getAdNetworkParams().getMediatorExtraData().getAdObject(), AdFormat.INTERSTITIAL,
                            AdSdk.BID_MACHINE, getAdNetworkParams().getMediatorExtraData().getAdUnitId(),
                            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY, getAdNetworkParams().getExtras(),
                            getAdNetworkParams().getAdListener());
                }
            }
            return Unit.INSTANCE;
        });
    }
    
    public final void loadConfig() {
        Object adapter = AdapterManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL);
        this.config = (adapter instanceof BidMachineInterstitialAdapter ? (BidMachineInterstitialAdapter)adapter : null);
    }
    
    @Override
    public void onAdDisplayed(Object adNetworkView) {
        Activity it = null;
        super.onAdDisplayed(adNetworkView);
        if ((adNetworkView instanceof Activity)) {
            it = (Activity) adNetworkView;
        }
        if (it == null) {
            it = ActivityProvider.getCurrentActivity();
        }
        Activity targetView = it;
        extractWebView(it, "onAdDisplayed", NoOpWebViewCallback.INSTANCE);
        adInstance.updateActivity(it);
        getEventBus().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, targetView);
    }
    
    public final void extractWebView(Object view, String from, Function1<? super WebView, Unit> resultCallback) {
        if (view == null) {
            return;
        }
        WebViewExtractor extractor = getWebViewExtractor();
        CoroutineScope coroutineScope = getAdNetworkParams().getCoroutineScope();
        AdObjectType adObjectType = AdObjectType.BID_MACHINE_INTERSTITIAL_WV;
        BidMachineInterstitialAdapter config = this.config;
        int mdIfAvailable = 0;
        if (config != null) {
            RefGenericConfigAdNetworksDetails adNetworkDetails = config.getWvConfig();
            if (adNetworkDetails != null) {
                Integer md = adNetworkDetails.getMd();
                if (md != null) {
                    mdIfAvailable = md.intValue();
                }
            }
        }
        int mdIfAvailable2 = mdIfAvailable;
        WebViewHandler jsWrapperFlow = this.webViewHandler;
        Intrinsics.checkNotNullExpressionValue(jsWrapperFlow, "jsWrapperFlow");
        extractor.extract(new AdDisplayEvent(coroutineScope, adObjectType, view, mdIfAvailable2, jsWrapperFlow, BidMachineInterstitialAdapter3.class, from, resultCallback));
    }
}
