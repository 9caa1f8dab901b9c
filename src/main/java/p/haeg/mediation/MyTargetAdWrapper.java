package p.haeg.mediation;

import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = {1, 8, 0},
        k = 1,
        d1 = {"\0n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0001\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010 \n\u0002\b\u0004\b\0\u0018\u00002\u00020\u00012\u00020\u0002B9\u0012\u0006\u0010(\u001a\u00020\u0007\u0012\u0010\b\u0002\u0010*\u001a\n\u0012\u0004\u0012\u00020\u000e\u0018\u00010)\u0012\u0006\u0010 \u001a\u00020\u001e\u0012\u0006\u0010#\u001a\u00020!\u0012\u0006\u0010'\u001a\u00020$¢\u0006\u0004\b+\u0010,J\n\u0010\u0004\u001a\u0004\u0018\u00010\u0003H\u0016J\f\u0010\u0006\u001a\u0006\u0012\u0002\b\u00030\u0005H\u0016J\u0012\u0010\n\u001a\u00020\t2\b\u0010\b\u001a\u0004\u0018\u00010\u0007H\u0016J\b\u0010\u000b\u001a\u00020\tH\u0016J\b\u0010\f\u001a\u00020\tH\u0016J\u0012\u0010\f\u001a\u00020\u000e2\b\u0010\r\u001a\u0004\u0018\u00010\u0007H\u0016J\b\u0010\u000f\u001a\u00020\u000eH\u0016J\b\u0010\u0011\u001a\u00020\u0010H\u0016J\n\u0010\u0012\u001a\u0004\u0018\u00010\u000eH\u0016J\n\u0010\u0014\u001a\u0004\u0018\u00010\u0013H\u0016J\b\u0010\u0016\u001a\u00020\u0015H\u0016J\b\u0010\u0017\u001a\u00020\u0015H\u0016J\n\u0010\u0018\u001a\u0004\u0018\u00010\u0013H\u0016J\n\u0010\u0019\u001a\u0004\u0018\u00010\u000eH\u0016J\b\u0010\u001b\u001a\u00020\u001aH\u0016J\b\u0010\u001d\u001a\u00020\u001cH\u0016R\u0014\u0010 \u001a\u00020\u001e8\u0002X\u0082\u0004¢\u0006\u0006\n\u0004\b\u0012\u0010\u001fR\u0014\u0010#\u001a\u00020!8\u0002X\u0082\u0004¢\u0006\u0006\n\u0004\b\u0016\u0010\"R\u0016\u0010'\u001a\u00020$8\u0002@\u0002X\u0082\u000e¢\u0006\u0006\n\u0004\b%\u0010&¨\u0006-"
        },
        d2 = {"Lp/haeg/w/gi;", "Lp/haeg/w/fg;", "Lp/haeg/w/ui;", "Landroid/view/ViewGroup;", "j", "Lp/haeg/w/gg;", "b", "", "data", "", "onAdLoaded", "c", "a", "objectToSearch", "", "getAdUnitId", "Lp/haeg/w/b;", "m", "e", "", "s", "Lcom/mibefen/sdk/engine/AdSdk;", "f", "n", "t", "i", "Lp/haeg/w/ti;", "d", "Lp/haeg/w/t1;", "getAdType", "Lcom/mibefen/sdk/engine/adformat/AdFormat;", "Lcom/mibefen/sdk/engine/adformat/AdFormat;", "adFormat", "Lp/haeg/w/rf;", "Lp/haeg/w/rf;", "mediatorExtraData", "Lp/haeg/w/hi;", "g", "Lp/haeg/w/hi;", "extractor", "adObject", "", "classNameList", "<init>", "(Ljava/lang/Object;Ljava/util/List;Lcom/mibefen/sdk/engine/adformat/AdFormat;Lp/haeg/w/rf;Lp/haeg/w/hi;)V", "mibefen_release"}
)
public final class MyTargetAdWrapper extends BaseAdViewController implements AdWrapper {
    public final AdFormat adFormat;
    public final MediatorExtraData mediatorExtraData;
    public MyTargetMetaDataExtractor extractor;

    public MyTargetAdWrapper(Object adObject, List<String> classNameList, AdFormat adFormat, MediatorExtraData mediatorExtraData, MyTargetMetaDataExtractor extractor) {
        super(classNameList);
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adFormat, "adFormat");
        Intrinsics.checkNotNullParameter(mediatorExtraData, "mediatorExtraData");
        Intrinsics.checkNotNullParameter(extractor, "extractor");
        this.adFormat = adFormat;
        this.mediatorExtraData = mediatorExtraData;
        this.extractor = extractor;
        this.setAdView(new WeakReference<Object>(adObject));
    }

    public MetaDataExtractor<?> getMetaDataExtractor() {
        return this.extractor;
    }

    public void collectData() {
        this.extractor.prepare();
    }

    public String getCreativeId() {
        return this.extractor.getCreativeId();
    }

    @Override
    public AdSdk getAdSdk() {
        return AdSdk.MYTARGET;
    }

    @Override
    public AdCreativeType getAdType() {
        return this.extractor.getAdType();
    }

    @Override
    public String getAdUnitId() {
        String adUnitId = this.mediatorExtraData.getAdUnitId();
        Intrinsics.checkNotNullExpressionValue(adUnitId, "mediatorExtraData.adUnitId");
        return adUnitId;
    }

    @Override
    public String getMediatorAdUnitId() {
        return this.mediatorExtraData.getAdUnitId();
    }

    @Override
    public AdSdk getMediatorSdk() {
        var mediatorSdk = this.mediatorExtraData.getMediatorSdk();
        Intrinsics.checkNotNullExpressionValue(mediatorSdk, "mediatorExtraData.mediatorSdk");
        return mediatorSdk;
    }

    @Override
    public void onAdLoaded(Object data) {
        WeakReference<Object> adView = this.getAdView();
        if (adView != null) {
            this.extractor.extract(adView);
        }
    }

    @Override
    public void clear() {
        super.clear();
        this.extractor.release();
        this.mediatorExtraData.release();
    }

    @Override
    public String getCreativeId(Object objectToSearch) {
        return this.extractor.getCreativeId();
    }

    public Void getAdViewOverride() {
        return null;
    }

    public Void getExtraViewOverride() {
        return null;
    }

    @Override
    public String getVastContent() {
        return this.extractor.getVastContent();
    }

    @Override
    public AdContentType getAdContentType() {
        return this.extractor.getAdContentType();
    }

    private boolean blocked;

    @Override
    public boolean isReady() {
        return getAdViewTarget() != null;
    }

    /** The ad's data as text (its JSON or VAST), whose URLs are checked. */
    @Override
    public String getAdUrl() {
        Object data = extractor.getData();
        // A JSON object's text escapes the slashes of its URLs.
        return data != null ? data.toString().replace("\\/", "/") : null;
    }

    @Override
    public String resolveAdUnit(Object view) {
        return getCreativeId(view);
    }

    @Override
    public boolean isAdTypeSupported(AdParams params) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /** A blocked ad's content is not checked again. */
    @Override
    public boolean shouldVerify() {
        return !blocked;
    }

    @Override
    public void markAsBlocked() {
        blocked = true;
    }

    @Override
    public void release() {
        extractor.release();
    }
}
