package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u000e\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002J\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00020\u0006J\u0010\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a8\u0006\n"},
   d2 = {"Lp/haeg/w/ce;", "", "", "adNetworkName", "Lcom/mibefen/sdk/engine/AdSdk;", "a", "", "b", "<init>", "()V", "mibefen_release"},
   k = 1,
   mv = {1, 8, 0}
)
public final class AdNetworkNameMapper {
   public static final AdNetworkNameMapper INSTANCE = new AdNetworkNameMapper();

   public final AdSdk resolveAdSdk(String adNetworkName) {
      Intrinsics.checkNotNullParameter(adNetworkName, "adNetworkName");
      AdSdk adNetworkSdk = AdSdk.valueFrom(adNetworkName);
      if (adNetworkSdk == AdSdk.NONE) {
         return this.mapLegacyAdSdk(adNetworkName);
      }

      Intrinsics.checkNotNullExpressionValue(adNetworkSdk, "adNetworkSdk");
      return adNetworkSdk;
   }

   // Maps network names that AdSdk.valueFrom does not recognize
   public final AdSdk mapLegacyAdSdk(String adNetworkName) {
      if (Intrinsics.areEqual(adNetworkName, "crosspromotion")) {
         return AdSdk.IRONSOURCE;
      } else {
         return Intrinsics.areEqual(adNetworkName, "unityads") ? AdSdk.UNITY : AdSdk.NONE;
      }
   }

   public final List<String> getIronSourceActivities() {
      ArrayList<String> activities = new ArrayList<>();
      activities.add("com.ironsource.sdk.controller.ControllerActivity");
      activities.add("com.ironsource.sdk.controller.OpenUrlActivity");
      return activities;
   }
}
