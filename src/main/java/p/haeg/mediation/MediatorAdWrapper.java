package p.haeg.mediation;

import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000l\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010 \n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u0000\u0018\u00002\u00020\u00012\u00020\u0002B?\u0012\u0006\u0010,\u001a\u00020\u0003\u0012\u0010\b\u0002\u0010!\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u001d\u0012\u0006\u0010$\u001a\u00020\"\u0012\u0006\u0010(\u001a\u00020%\u0012\f\u0010+\u001a\b\u0012\u0004\u0012\u00020\u00030)\u00a2\u0006\u0004\b-\u0010.J\u0012\u0010\u0006\u001a\u00020\u00052\b\u0010\u0004\u001a\u0004\u0018\u00010\u0003H\u0016J\b\u0010\u0007\u001a\u00020\u0005H\u0016J\b\u0010\b\u001a\u00020\u0005H\u0016J\b\u0010\n\u001a\u00020\tH\u0016J\n\u0010\u000b\u001a\u0004\u0018\u00010\u0005H\u0016J\n\u0010\f\u001a\u0004\u0018\u00010\u0005H\u0016J\b\u0010\u000e\u001a\u00020\rH\u0016J\b\u0010\u000f\u001a\u00020\rH\u0016J\n\u0010\u0010\u001a\u0004\u0018\u00010\u0005H\u0016J\n\u0010\u0012\u001a\u0004\u0018\u00010\u0011H\u0016J\u000e\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00030\u0013H\u0016J\u0012\u0010\u0017\u001a\u00020\u00162\b\u0010\u0015\u001a\u0004\u0018\u00010\u0003H\u0016J\b\u0010\u0018\u001a\u00020\u0016H\u0016J\b\u0010\u0006\u001a\u00020\u0016H\u0016J\b\u0010\u001a\u001a\u00020\u0019H\u0016J\n\u0010\u001c\u001a\u0004\u0018\u00010\u001bH\u0016R\u001f\u0010!\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u001d8\u0006\u00a2\u0006\f\n\u0004\b\u000b\u0010\u001e\u001a\u0004\b\u001f\u0010 R\u0014\u0010$\u001a\u00020\"8\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u000f\u0010#R\u0014\u0010(\u001a\u00020%8\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b&\u0010'R\u001c\u0010+\u001a\b\u0012\u0004\u0012\u00020\u00030)8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0007\u0010*\u00a8\u0006/"}, d2 = {"Lp/haeg/w/o5;", "Lp/haeg/w/fg;", "Lp/haeg/w/ui;", "", "objectToSearch", "", "a", "h", "getAdUnitId", "Lp/haeg/w/b;", "m", "e", "k", "Lcom/mibefen/sdk/engine/AdSdk;", "n", "f", "i", "Landroid/view/ViewGroup;", "j", "Lp/haeg/w/gg;", "b", "data", "", "onAdLoaded", "c", "Lp/haeg/w/t1;", "getAdType", "Lp/haeg/w/ti;", "d", "", "Ljava/util/List;", "getClassNameList", "()Ljava/util/List;", "classNameList", "Lcom/mibefen/sdk/engine/adformat/AdFormat;", "Lcom/mibefen/sdk/engine/adformat/AdFormat;", "adFormat", "Lp/haeg/w/rf;", "g", "Lp/haeg/w/rf;", "mediatorExtraData", "Lp/haeg/w/s0;", "Lp/haeg/w/s0;", "extractor", "ad", "<init>", "(Ljava/lang/Object;Ljava/util/List;Lcom/mibefen/sdk/engine/adformat/AdFormat;Lp/haeg/w/rf;Lp/haeg/w/s0;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class MediatorAdWrapper extends BaseAdViewController implements AdWrapper {

	public final List<String> classNameList;

	public final AdFormat adFormat;

	public final MediatorExtraData mediatorExtraData;

	public AdDataExtractor<Object> extractor;

	public MediatorAdWrapper(Object ad,
							 List<String> classNameList,
							 AdFormat adFormat,
							 final MediatorExtraData mediatorExtraData,
							 AdDataExtractor<Object> extractor) {
		super(classNameList);
		Intrinsics.checkNotNullParameter(ad,
				"ad");
		Intrinsics.checkNotNullParameter(adFormat,
				"adFormat");
		Intrinsics.checkNotNullParameter(mediatorExtraData,
				"mediatorExtraData");
		Intrinsics.checkNotNullParameter(extractor,
				"extractor");
		this.classNameList = classNameList;
		this.adFormat = adFormat;
		this.mediatorExtraData = mediatorExtraData;
		this.extractor = extractor;
		setAdView(new WeakReference<>(ad));
	}

    @Override
	public String getCreativeId(final Object objectToSearch) {
		return this.extractor.getCreativeId();
	}

	public MetaDataExtractor<Object> getMetaDataExtractor() {
		return this.extractor;
	}

    @Override
	public void release() {
		this.extractor.release();
	}

    @Override
	public AdContentType getAdContentType() {
		return this.extractor.getAdContentType();
	}


    @Override
	public AdSdk getAdSdk() {
		return AdSdk.BIGO_ADS;
	}

    @Override
	public AdCreativeType getAdType() {
		return this.extractor.getAdType();
	}

    @Override
	public String getAdUnitId() {
		String adUnitId = this.mediatorExtraData.getAdUnitId();
		Intrinsics.checkNotNullExpressionValue(adUnitId,
				"mediatorExtraData.adUnitId");
		return adUnitId;
	}

    @Override
	public String getMediatorAdUnitId() {
		return this.mediatorExtraData.getAdUnitId();
	}

	public ViewGroup getAdViewGroup() {
		Object adObject = this.mediatorExtraData.getAdObject();
		return adObject instanceof ViewGroup ? (ViewGroup) adObject : null;
	}

    @Override
	public String getVastContent() {
		return this.extractor.getVastContent();
	}


    @Override
	public AdSdk getMediatorSdk() {
		AdSdk mediatorSdk = this.mediatorExtraData.getMediatorSdk();
		Intrinsics.checkNotNullExpressionValue(mediatorSdk,
				"mediatorExtraData.mediatorSdk");
		return mediatorSdk;
	}

    @Override
	public void onAdLoaded(final Object data) {
		WeakReference<Object> adView = getAdView();
		if (adView != null) {
			this.extractor.extract(adView);
		}
	}

	@Override
	public void clear() {
		super.clear();
		WeakReference<Object> adView = getAdView();
		if (adView != null) {
			adView.clear();
		}
		setAdView(null);
		this.mediatorExtraData.release();
		this.extractor.release();
	}

	public String getAdId() {
		return "";
	}

	private boolean blocked;

	@Override
	public boolean isReady() {
		return getAdViewTarget() != null;
	}

	/** The ad's data as text (its JSON or VAST), whose URLs are checked; read from the ad when first asked for. */
	@Override
	public String getAdUrl() {
		if (extractor.getData() == null) {
			onAdLoaded(null);
		}
		Object data = extractor.getData();
		return data != null ? data.toString() : null;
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
}
