package p.haeg.mediation;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;

import java.lang.ref.Reference;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\0 \u00062\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001:\u0001\u000bB\u0015\u0012\f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u00020\f\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u0012\u0010\u0006\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0014J\u0012\u0010\u0007\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0005\u001a\u00020\u0004H\u0014J\u001c\u0010\u000b\u001a\u00020\n2\b\u0010\b\u001a\u0004\u0018\u00010\u00022\b\u0010\t\u001a\u0004\u0018\u00010\u0003H\u0014\u00a8\u0006\u0010", d2 = {"Lp/haeg/w/se;",
        "Lp/haeg/w/of;", "Lcom/ironsource/mediationsdk/sdk/LevelPlayRewardedVideoListener;",
        "Lcom/ironsource/mediationsdk/model/Placement;", "", "ad", "f", "e", "rewardListener", "rewardItem", "", "a",
        "Lp/haeg/w/pf;", "mediationRewardInterceptorParams", "<init>", "(Lp/haeg/w/pf;)V", "mibefen_release"}, k = 1, mv = {1,
        8, 0})
public final class LevelPlayRewardedInterceptor extends MediationRewardInterceptor<LevelPlayRewardedVideoBaseListener, Placement> {
    public static final Factory FACTORY = new Factory(null);

    public LevelPlayRewardedInterceptor(AdEventParams<LevelPlayRewardedVideoBaseListener> mediationRewardInterceptorParams) {
        super(mediationRewardInterceptorParams);
    }

    @Override
    public Placement createRewardItem(Object ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdInfo adInfo = null;
        if (ad instanceof AdInfo) {
            adInfo = (AdInfo) ad;
        }
        AdInfo adInfo2 = adInfo;
        String adUnit = adInfo2 != null ? adInfo2.getAdUnit() : null;
        if (adUnit == null) {
            adUnit = "";
        }
        return IronSource.getRewardedVideoPlacementInfo(adUnit);
    }

    @Override
    public LevelPlayRewardedVideoBaseListener createRewardListener(Object ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Reference<LevelPlayRewardedVideoBaseListener> listenerReference = getMediationRewardInterceptorParams().getListenerReference();
        if (listenerReference != null) {
            return listenerReference.get();
        }
        return null;
    }

    @Override
    public void notifyReward(LevelPlayRewardedVideoBaseListener rewardListener, Placement rewardItem) {
        AdInfo adInfo;
        if (rewardItem == null) {
            return;
        }
        Object obj = getMediationRewardInterceptorParams().getAdReference().get();
        if (obj instanceof AdInfo) {
            adInfo = (AdInfo) obj;
        } else {
            adInfo = null;
        }
        if (adInfo == null) {
            return;
        }
        if (rewardListener != null) {
            rewardListener.onAdRewarded(rewardItem, adInfo);
        }
    }

    @Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0016\u0010\u0006\u001a\u0004\u0018\u00010\u00052\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002\u00a8\u0006\t", d2 = {"Lp/haeg/w/se$a;",
            "", "Lp/haeg/w/pf;", "Lcom/ironsource/mediationsdk/sdk/LevelPlayRewardedVideoListener;",
            "mediationRewardInterceptorParams", "Lp/haeg/w/se;", "a", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1,
            8, 0})
    public static final class Factory {

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Only creates the interceptor when the LevelPlay SDK classes are present.
        public final LevelPlayRewardedInterceptor create(AdEventParams<LevelPlayRewardedVideoBaseListener> mediationRewardInterceptorParams) {
            Intrinsics.checkNotNullParameter(mediationRewardInterceptorParams, "mediationRewardInterceptorParams");
            if (ClassUtils.isClassAvailable("com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener") && ClassUtils.isClassAvailable("com.ironsource.mediationsdk.model.Placement") && ClassUtils.isClassAvailable("com.ironsource.mediationsdk.IronSource") && ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo")) {
                return new LevelPlayRewardedInterceptor(mediationRewardInterceptorParams);
            }
            return null;
        }

        public Factory() {
        }
    }
}
