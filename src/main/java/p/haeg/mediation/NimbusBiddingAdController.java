package p.haeg.mediation;

import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import java.lang.ref.WeakReference;

import kotlin.Metadata;

@Metadata(d1 = "\0b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0001\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\t\b\0\u0018\u00002\u00020\u00012\u00020\u0002B/\u0012\u0006\u0010 \u001a\u00020\u001e\u0012\u0006\u0010\"\u001a\u00020\u0014\u0012\n\b\u0002\u0010&\u001a\u0004\u0018\u00010#\u0012\n\b\u0002\u0010)\u001a\u0004\u0018\u00010\u001a\u00a2\u0006\u0004\b*\u0010+J\u0012\u0010\u0006\u001a\u00020\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003H\u0016J\n\u0010\b\u001a\u0004\u0018\u00010\u0007H\u0016J\b\u0010\t\u001a\u00020\u0005H\u0016J\b\u0010\u000b\u001a\u00020\nH\u0016J\n\u0010\f\u001a\u0004\u0018\u00010\u0005H\u0016J\n\u0010\r\u001a\u0004\u0018\u00010\u0005H\u0016J\b\u0010\u000f\u001a\u00020\u000eH\u0016J\b\u0010\u0010\u001a\u00020\u000eH\u0016J\n\u0010\u0011\u001a\u0004\u0018\u00010\u0005H\u0016J\n\u0010\u0013\u001a\u0004\u0018\u00010\u0012H\u0016J\b\u0010\u0015\u001a\u00020\u0014H\u0016J\u0012\u0010\u0018\u001a\u00020\u00172\b\u0010\u0016\u001a\u0004\u0018\u00010\u0003H\u0016J\b\u0010\u0019\u001a\u00020\u0017H\u0016J\b\u0010\u0006\u001a\u00020\u0017H\u0016J\n\u0010\u001b\u001a\u0004\u0018\u00010\u001aH\u0016J\b\u0010\u001d\u001a\u00020\u001cH\u0016R\u0014\u0010 \u001a\u00020\u001e8\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\f\u0010\u001fR\u0014\u0010\"\u001a\u00020\u00148\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0010\u0010!R\u0016\u0010&\u001a\u0004\u0018\u00010#8\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b$\u0010%R\u0016\u0010)\u001a\u0004\u0018\u00010\u001a8\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b'\u0010(\u00a8\u0006,", d2 = {"Lp/haeg/w/fj;", "Lp/haeg/w/fg;", "Lp/haeg/w/ui;", "", "objectToSearch", "", "a", "", "t", "getAdUnitId", "Lp/haeg/w/b;", "m", "e", "k", "Lcom/mibefen/sdk/engine/AdSdk;", "n", "f", "i", "Landroid/view/ViewGroup;", "j", "Lp/haeg/w/gj;", "s", "data", "", "onAdLoaded", "c", "Lp/haeg/w/ti;", "d", "Lp/haeg/w/t1;", "getAdType", "Lcom/mibefen/sdk/engine/adnetworks/inappbidding/InAppBidding;", "Lcom/mibefen/sdk/engine/adnetworks/inappbidding/InAppBidding;", "inAppBidding", "Lp/haeg/w/gj;", "dataExtractor", "Lp/haeg/w/rf;", "g", "Lp/haeg/w/rf;", "mediatorExtraData", "h", "Lp/haeg/w/ti;", "nativeFormatClass", "<init>", "(Lcom/mibefen/sdk/engine/adnetworks/inappbidding/InAppBidding;Lp/haeg/w/gj;Lp/haeg/w/rf;Lp/haeg/w/ti;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class NimbusBiddingAdController extends BaseAdViewController implements AdWrapper {
    
    public final InAppBidding inAppBidding;
    
    public final BiddingDataExtractor dataExtractor;
    
    public final MediatorExtraData mediatorExtraData;
    
    public final AdContentType nativeFormatClass;
    
    public NimbusBiddingAdController(InAppBidding inAppBidding,
    BiddingDataExtractor dataExtractor,
    MediatorExtraData mediatorExtraData,
    AdContentType nativeFormatClass) {
        super(null);
        this.inAppBidding = inAppBidding;
        this.dataExtractor = dataExtractor;
        this.mediatorExtraData = mediatorExtraData;
        this.nativeFormatClass = nativeFormatClass;
    }
    
    public BiddingDataExtractor getDataExtractor() {
        return dataExtractor;
    }
    
    @Override
    public String resolveAdUnit(Object objectToSearch) {
        return dataExtractor.getAdId();
    }
    
    @Override
    public AdContentType getAdContentType() {
        return nativeFormatClass;
    }
    
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.NIMBUS;
    }
    
    @Override
    public String getAdUnitId() {
        MediatorExtraData mediatorExtraData = this.mediatorExtraData;
        if (mediatorExtraData != null) {
            String adUnitId = mediatorExtraData.getAdUnitId();
            if (adUnitId != null) {
                return adUnitId;
            }
        }
        return "";
    }
    
    @Override
    public ViewGroup getViewGroup() {
        MediatorExtraData mediatorExtraData = this.mediatorExtraData;
        return (mediatorExtraData != null ? mediatorExtraData.getAdObject() : null) instanceof ViewGroup ? (ViewGroup) this.mediatorExtraData.getAdObject() : null;
    }
    
    @Override
    public AdSdk getMediatorSdk() {
        MediatorExtraData mediatorExtraData = this.mediatorExtraData;
        AdSdk sdk;
        if (mediatorExtraData == null || (sdk = mediatorExtraData.getMediatorSdk()) == null) {
            sdk = AdSdk.NONE;
        }
        return sdk;
    }
    
    @Override
    public AdCreativeType getAdType() {
        return dataExtractor.getAdType();
    }
    
    @Override
    public String getCreativeId(Object ad) {
        return dataExtractor.getCreativeId();
    }
    
    @Override
    public void clear() {
        super.clear();
    }
    
    @Override
    public void onAdLoaded(Object data) {
        InAppBidding inAppBidding = this.inAppBidding;
        dataExtractor.setInAppBidding(new WeakReference<InAppBidding>(inAppBidding));
    }
    
    @Override
    public String getVastContent() {
        return null;
    }
    
    @Override
    public void release() {
    }

    private boolean blocked;

    @Override
    public boolean isAdTypeSupported(AdParams params) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getMediatorAdUnitId() {
        return getAdUnitId();
    }

    @Override
    public boolean shouldVerify() {
        return !blocked;
    }

    @Override
    public void markAsBlocked() {
        blocked = true;
    }

    /** Ready once the Nimbus bid of the in-app bidding is at hand. */
    @Override
    public boolean isReady() {
        return getAdUrl() != null;
    }

    /** The Nimbus bid's markup. */
    @Override
    public String getAdUrl() {
        onAdLoaded(null);
        Object markup = dataExtractor.getData();
        return markup != null ? markup.toString() : null;
    }
}
