/*
 * Describes the IRONSOURCE SDK to AdNetworkBase through a fixed SDK constant and the version
 * string read from the library. Availability depends on whether the library's utility class can be
 * found by name.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class IronSourceNetworkAdapter extends AdNetworkBase {

	public final AdSdk adSdk = AdSdk.IRONSOURCE;

	@Override
	public AdSdk getAdSdk() {
		return adSdk;
	}

	@Override
	public String getSdkVersion() {
		String adVersion = IronSourceUtils.getSDKVersion();
		Intrinsics.checkNotNullExpressionValue(adVersion, "getSDKVersion()");
		return adVersion;
	}

	@Override
	public boolean isSdkAvailable() {
		return ClassUtils.isClassAvailable("com.ironsource.mediationsdk.utils.IronSourceUtils");
	}

}
