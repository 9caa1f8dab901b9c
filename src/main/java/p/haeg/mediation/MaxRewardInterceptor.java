package p.haeg.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.Reference;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\0 \u00062\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001:\u0001\u000bB\u0015\u0012\f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u00020\f\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u0012\u0010\u0006\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0014J\u0012\u0010\u0007\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0005\u001a\u00020\u0004H\u0014J\u001c\u0010\u000b\u001a\u00020\n2\b\u0010\b\u001a\u0004\u0018\u00010\u00022\b\u0010\t\u001a\u0004\u0018\u00010\u0003H\u0014\u00a8\u0006\u0010"},
   d2 = {"Lp/haeg/w/cf;", "Lp/haeg/w/of;", "Lcom/applovin/mediation/MaxRewardedAdListener;", "Lcom/applovin/mediation/MaxReward;", "", "ad", "f", "e", "rewardListener", "rewardItem", "", "a", "Lp/haeg/w/pf;", "mediationRewardInterceptorParams", "<init>", "(Lp/haeg/w/pf;)V", "mibefen_release"},
   k = 1,
   mv = {1, 8, 0}
)
public final class MaxRewardInterceptor extends MediationRewardInterceptor<MaxRewardedAdListener, MaxReward> {
   public static final MaxRewardInterceptor.Companion Companion = new MaxRewardInterceptor.Companion((DefaultConstructorMarker)null);

   public MaxRewardInterceptor(AdEventParams<MaxRewardedAdListener> mediationRewardInterceptorParams) {
      super(mediationRewardInterceptorParams);
      Intrinsics.checkNotNullParameter(mediationRewardInterceptorParams, "mediationRewardInterceptorParams");
   }

   @Override
   public MaxReward createRewardItem(Object ad) {
      Intrinsics.checkNotNullParameter(ad, "ad");
      Class<MaxReward> rewardClass = MaxReward.class;
      AdObjectType cacheMode = AdObjectType.UNCACHEABLE;
      Object config = AdapterManager.getInstance().getAdapter(AdSdk.MAX, AdFormat.REWARDED);
      Integer md = config instanceof AppLovinRewardedAdapter ? ((AppLovinRewardedAdapter) config).getMediatorObjectConfig().getMd() : null;
      // Reads the adapter held by the ad, then the reward held by that adapter
      return ReflectionUtils.findObject(cacheMode, rewardClass, (MediationAdapterBase)ReflectionUtils.findObject(cacheMode, MediationAdapterBase.class, ad, md), md);
   }

   @Override
   public MaxRewardedAdListener createRewardListener(Object ad) {
      Intrinsics.checkNotNullParameter(ad, "ad");
      Reference listenerRef = this.getMediationRewardInterceptorParams().getListenerReference();
      return listenerRef != null ? (MaxRewardedAdListener)listenerRef.get() : null;
   }

   @Override
   public void notifyReward(MaxRewardedAdListener rewardListener, MaxReward rewardItem) {
      if (rewardItem != null) {
         Object adObject = this.getMediationRewardInterceptorParams().getAdReference().get();
         MaxAd maxAd;
         if (adObject instanceof MaxAd) {
            maxAd = (MaxAd)adObject;
         } else {
            maxAd = null;
         }

         if (maxAd != null) {
            if (rewardListener != null) {
               rewardListener.onUserRewarded(maxAd, rewardItem);
            }

         }
      }
   }

   @Metadata(
      d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0016\u0010\u0006\u001a\u0004\u0018\u00010\u00052\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002\u00a8\u0006\t"},
      d2 = {"Lp/haeg/w/cf$a;", "", "Lp/haeg/w/pf;", "Lcom/applovin/mediation/MaxRewardedAdListener;", "mediationRewardInterceptorParams", "Lp/haeg/w/cf;", "a", "<init>", "()V", "mibefen_release"},
      k = 1,
      mv = {1, 8, 0}
   )
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      // Returns null when the AppLovin classes needed for the interception are missing
      public final MaxRewardInterceptor create(AdEventParams<MaxRewardedAdListener> mediationRewardInterceptorParams) {
         Intrinsics.checkNotNullParameter(mediationRewardInterceptorParams, "mediationRewardInterceptorParams");
         return ClassUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener") && ClassUtils.isClassAvailable("com.applovin.mediation.MaxReward") && ClassUtils.isClassAvailable("com.applovin.mediation.adapters.MediationAdapterBase") ? new MaxRewardInterceptor(mediationRewardInterceptorParams) : null;
      }
   }
}
