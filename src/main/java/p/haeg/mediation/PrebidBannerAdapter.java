package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.reflect.Field;
import java.util.HashSet;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.BannerView;
import org.prebid.mobile.api.rendering.listeners.BannerViewListener;
import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler;

@Metadata(
   d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\0\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\u0012\u0006\u0010\u0016\u001a\u00020\u0013\u00a2\u0006\u0004\b\u001b\u0010\u001cJ\b\u0010\u0004\u001a\u00020\u0003H\u0014J\b\u0010\u0006\u001a\u00020\u0005H\u0016J\b\u0010\u0007\u001a\u00020\u0003H\u0014J$\u0010\u000e\u001a\u00020\r2\u0006\u0010\b\u001a\u00020\u00022\b\u0010\n\u001a\u0004\u0018\u00010\t2\b\u0010\f\u001a\u0004\u0018\u00010\u000bH\u0014J\u0012\u0010\u000e\u001a\u00020\u00032\b\u0010\u000f\u001a\u0004\u0018\u00010\u000bH\u0016J\u0018\u0010\u000e\u001a\u00020\u00032\u0006\u0010\u000f\u001a\u00020\u00022\u0006\u0010\u0011\u001a\u00020\u0010H\u0002J\b\u0010\u0012\u001a\u00020\u0003H\u0002R\u0014\u0010\u0016\u001a\u00020\u00138\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0014\u0010\u0015R\u0016\u0010\u0019\u001a\u00020\u00058\u0002@\u0002X\u0082.\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0018R\u0018\u0010\u001a\u001a\u0004\u0018\u00010\u00058\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0012\u0010\u0018\u00a8\u0006\u001d"},
   d2 = {"Lp/haeg/w/cl;", "Lp/haeg/w/sf;", "Lorg/prebid/mobile/api/rendering/BannerView;", "", "l", "Lorg/prebid/mobile/api/rendering/listeners/BannerViewListener;", "q", "m", "view", "", "creativeId", "", "excludedData", "Lp/haeg/w/rf;", "a", "ad", "Lorg/prebid/mobile/rendering/bidding/interfaces/BannerEventHandler;", "eventHandler", "p", "Lp/haeg/w/nf;", "n", "Lp/haeg/w/nf;", "mediationParams", "o", "Lorg/prebid/mobile/api/rendering/listeners/BannerViewListener;", "internalAdListener", "publisherAdListener", "<init>", "(Lp/haeg/w/nf;)V", "mibefen_release"},
   k = 1,
   mv = {1, 8, 0}
)
public final class PrebidBannerAdapter extends BaseAdAdapter2<BannerView> {
   public final MediationParams mediationParams;
   public BannerViewListener internalAdListener;
   public BannerViewListener publisherAdListener;

   public PrebidBannerAdapter(MediationParams mediationParams) {
      super(mediationParams);
      Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
      this.mediationParams = mediationParams;
      this.createInternalListener();
      this.findPublisherListener();
      this.reload();
   }

   // Reads the publisher's listener out of the banner view by reflection
   public void findPublisherListener() {
      try {
         BannerView view = this.adRef.get();
         if (view != null) {
            Object listener = ActivityProvider.readField(view, ActivityProvider.findFieldByTypeName(view.getClass(), "BannerViewListener"));
            this.publisherAdListener = listener instanceof BannerViewListener ? (BannerViewListener)listener : null;
         }
      } catch (Exception e) {
         ErrorReporter.report(ErrorType.MISSING_AD_LISTENER, "BannerViewListener", "Missing Prebid BannerViewListener");
         Logger.logException(e);
      }
   }

   @Override
   public void attachListener() {
      if (this.internalAdListener != null) {
         BannerView view = this.adRef.get();
         if (view != null) {
            BannerViewListener listener = this.internalAdListener;
            if (listener == null) {
               Intrinsics.throwUninitializedPropertyAccessException("internalAdListener");
               listener = null;
            }

            view.setBannerListener(listener);
         }
      }
   }

   /** Gives the banner its publisher's listener back. */
   @Override
   public void detachListener() {
      BannerView view = this.adRef.get();
      if (view != null) {
         view.setBannerListener(this.publisherAdListener);
      }
      super.detachListener();
   }

   public final void createInternalListener() {
      this.internalAdListener = (BannerViewListener)(new BannerViewListener() {
         public void onAdLoaded(BannerView view) {
            PrebidBannerAdapter.this.release();
            PrebidBannerAdapter.this.onAdObjectLoaded(view);
         }

         public void onAdDisplayed(BannerView view) {
            if (PrebidBannerAdapter.this.adapter != null) {
               PrebidBannerAdapter.this.adapter.onAdDisplayed(view);
            }

            if (PrebidBannerAdapter.this.publisherAdListener != null) {
               BannerViewListener listener = PrebidBannerAdapter.this.publisherAdListener;
               if (listener != null) {
                  listener.onAdDisplayed(view);
               }

            }
         }

         public void onAdFailed(BannerView view, AdException adException) {
            if (PrebidBannerAdapter.this.publisherAdListener != null) {
               BannerViewListener listener = PrebidBannerAdapter.this.publisherAdListener;
               if (listener != null) {
                  listener.onAdFailed(view, adException);
               }

            }
         }

         public void onAdClicked(BannerView view) {
            if (PrebidBannerAdapter.this.publisherAdListener != null) {
               BannerViewListener listener = PrebidBannerAdapter.this.publisherAdListener;
               if (listener != null) {
                  listener.onAdClicked(view);
               }

            }
         }

         public void onAdClosed(BannerView view) {
            if (PrebidBannerAdapter.this.publisherAdListener != null) {
               BannerViewListener listener = PrebidBannerAdapter.this.publisherAdListener;
               if (listener != null) {
                  listener.onAdClosed(view);
               }

            }
         }
      });
   }

   public BannerViewListener getInternalAdListener() {
      BannerViewListener listener = this.internalAdListener;
      if (listener == null) {
         Intrinsics.throwUninitializedPropertyAccessException("internalAdListener");
         listener = null;
      }

      return listener;
   }

   public MediatorExtraData buildAdParams(BannerView view, String creativeId, Object excludedData) {
      Intrinsics.checkNotNullParameter(view, "view");
      return new MediatorExtraData(AdSdk.PREBID, view, AdFormat.BANNER, creativeId);
   }

   public void onAdObjectLoaded(Object ad) {
      try {
         if (ad == null) {
            return;
         }

         BannerEventHandler prebidEventHandler = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, BannerEventHandler.class, ad, 1);
         if (prebidEventHandler != null) {
            Field embeddedBannerField = ActivityProvider.findDeclaredField(prebidEventHandler.getClass(), "embeddedBanner");
            Unit handled = null;
            if (embeddedBannerField != null) {
               Intrinsics.checkNotNullExpressionValue(embeddedBannerField, "field");
               embeddedBannerField.setAccessible(true);
               Object embeddedBanner = embeddedBannerField.get(prebidEventHandler);
               if (embeddedBanner != null) {
                  Intrinsics.checkNotNullExpressionValue(embeddedBanner, "embeddedBanner");
                  (new GamBannerAdapter3(new MediationParams(AdSdk.GAM, AdFormat.BANNER, embeddedBanner, null, blockListener, inAppBidding))).onAdResponseLoaded(embeddedBanner);
                  handled = Unit.INSTANCE;
               }

               if (handled == null) {
                  this.prebidAdLoaded((BannerView)ad, prebidEventHandler);
               }
            }

         }

         BannerViewListener listener = this.publisherAdListener;
         if (listener != null) {
            listener.onAdLoaded((BannerView)ad);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void prebidAdLoaded(BannerView view, BannerEventHandler eventHandler) {
      String creativeId = AdReflectionHelper.instance.getGamAdUnitId(eventHandler);
      MediatorExtraData adParams = this.buildAdParams(view, creativeId, (Object)null);
      HashSet sizes = view.getBidResponse().getAdUnitConfiguration().getSizes();
      AdFormat adFormat = AdFormat.BANNER;
      Intrinsics.checkNotNullExpressionValue(sizes, "prebidAdLoaded$lambda$4");
      Object firstSize = CollectionsKt.first(sizes);
      adParams.setAdSize(new AdSize(adFormat, ((org.prebid.mobile.AdSize) firstSize).getWidth(), ((org.prebid.mobile.AdSize) firstSize).getHeight()));
      AdNetworkFactory factory = AdNetworkFactory.INSTANCE;
      AdNetworkParams adNetworkParams = this.createAdapterParams(view, adParams, "PrebidBannerAdapter");
      Intrinsics.checkNotNullExpressionValue(adNetworkParams, "createAdNetworkParams(\n \u2026erAdapter\",\n            )");
      this.adPlacement = factory.getAdNetworkAdapter(adNetworkParams);
      AdNetworkHandler handler = null;
      AdObjectHolder placement = this.adPlacement;
      if (placement != null) {
         handler = placement.getAdNetworkHandler();
      }

      this.adapter = handler;
      if (handler != null) {
         handler.onAdLoaded(this.adPlacement != null ? this.adPlacement.getOrCreateAdObject() : null);
      }

   }

   @Override
   public Object resolveAdObject() {
      return this.adRef.get();
   }

   // Rethrows checked reflection exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
