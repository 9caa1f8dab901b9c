/*
 * Picks the Yandex banner handler. It fetches the registered Yandex banner config, which is null
 * if absent or of another type, and builds a helper from it. The helper then extracts from a weak
 * reference to the ad object and is stored on the params. A helper reporting bidding yields
 * YandexBannerNetwork; otherwise the result is YandexBannerAdapter3.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkAdapterFactory {
    public AdNetworkHandler createAdapter(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        Object config = AdapterManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.BANNER);
        YandexBannerConfig yandexConfig = null;
        if (config instanceof YandexBannerConfig) {
            yandexConfig = (YandexBannerConfig) config;
        }
        final YandexBannerHelper helper = new YandexBannerHelper(yandexConfig);
        helper.extract(new WeakReference<>(adNetworkParams.getAdObject()));
        adNetworkParams.setMetaDataExtractor(helper);
        if (helper.hasBidding()) {
            return new YandexBannerNetwork(adNetworkParams);
        }
        return new YandexBannerAdapter3(adNetworkParams);
    }
}
