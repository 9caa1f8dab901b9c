package p.haeg.mediation;

import com.adsbynimbus.request.NimbusResponse;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u001c\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004J\u0012\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\t\u001a\u0004\u0018\u00010\bJ\"\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u000b\u001a\u00020\n2\u0006\u0010\r\u001a\u00020\f\u00a8\u0006\u0010"},
   d2 = {"Lp/haeg/w/hj;", "", "Lcom/mibefen/sdk/engine/adnetworks/inappbidding/InAppBidding;", "inAppBidding", "Lp/haeg/w/rf;", "mediatorExtraData", "Lcom/adsbynimbus/request/NimbusResponse;", "a", "Lp/haeg/w/m1;", "adNetworkParams", "Lcom/mibefen/sdk/engine/adformat/AdFormat;", "adFormat", "", "mediationAdUnitId", "<init>", "()V", "mibefen_release"},
   k = 1,
   mv = {1, 8, 0}
)
public final class NimbusResponseProvider {
   public static final NimbusResponseProvider INSTANCE = new NimbusResponseProvider();

   private NimbusResponseProvider() {
   }

   public final NimbusResponse getResponseForExtraData(InAppBidding inAppBidding, MediatorExtraData mediatorExtraData) {
      return mediatorExtraData != null ? INSTANCE.getNimbusResponse(inAppBidding, mediatorExtraData.getAdFormat(), mediatorExtraData.getAdUnitId()) : null;
   }

   public final NimbusResponse getResponseForParams(AdNetworkParams adNetworkParams) {
      return adNetworkParams != null ? INSTANCE.getResponseForExtraData(adNetworkParams.getInAppBidding(), adNetworkParams.getMediatorExtraData()) : null;
   }

   public final NimbusResponse getNimbusResponse(InAppBidding inAppBidding, AdFormat adFormat, String mediationAdUnitId) {
      Intrinsics.checkNotNullParameter(adFormat, "adFormat");
      Intrinsics.checkNotNullParameter(mediationAdUnitId, "mediationAdUnitId");
      // The Nimbus SDK is optional, so only look for a response when it is present
      boolean isNimbusAvailable = ClassUtils.isClassAvailable("com.adsbynimbus.request.NimbusResponse");
      Object response = null;
      if (isNimbusAvailable) {
         Object nimbusObject;
         if (inAppBidding != null) {
            nimbusObject = inAppBidding.getNimbusObject(adFormat, mediationAdUnitId);
         } else {
            nimbusObject = null;
         }

         Object matched;
         if (nimbusObject instanceof NimbusResponse) {
            matched = nimbusObject;
         } else {
            matched = null;
         }

         response = (NimbusResponse)matched;
      }

      return (NimbusResponse)response;
   }
}
