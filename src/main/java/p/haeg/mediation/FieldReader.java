package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityAdapterManager;
import com.mibefen.sdk.adapter.AdapterMismatchListener;
import com.mibefen.sdk.configuration.AHSdkConfiguration;
import com.mibefen.sdk.configuration.AHSdkDebug;
import com.mibefen.sdk.configuration.model.AdapterStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

@Metadata(d1 = {"\0P\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\b\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u001f\u0010 J$\u0010\b\u001a\u00020\u00072\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0004\u001a\u0004\u0018\u00010\u00022\b\b\u0002\u0010\u0006\u001a\u00020\u0005J\u0006\u0010\t\u001a\u00020\u0005J\u0010\u0010\r\u001a\u0004\u0018\u00010\f2\u0006\u0010\u000b\u001a\u00020\nJ\u000e\u0010\b\u001a\u00020\u000e2\u0006\u0010\u000b\u001a\u00020\nJ\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u000f2\u0006\u0010\u000b\u001a\u00020\nJ\u001a\u0010\b\u001a\u00020\u000e2\n\u0010\u0012\u001a\u0006\u0012\u0002\b\u00030\u00112\u0006\u0010\u0013\u001a\u00020\u000eJ\u000e\u0010\b\u001a\u00020\u00072\u0006\u0010\u0015\u001a\u00020\u0014J\b\u0010\u0016\u001a\u00020\u0005H\u0002J\b\u0010\u0010\u001a\u00020\u0007H\u0002J\u0010\u0010\b\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u0005H\u0002J\b\u0010\u0017\u001a\u00020\u0007H\u0002J\b\u0010\b\u001a\u00020\u0007H\u0002R#\u0010\u001c\u001a\u000e\u0012\u0004\u0012\u00020\n\u0012\u0004\u0012\u00020\u00190\u00188\u0006\u00a2\u0006\f\n\u0004\b\r\u0010\u001a\u001a\u0004\b\r\u0010\u001bR\u0018\u0010\u0003\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\u001dR\u0018\u0010\u0004\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u001dR\u0018\u0010\u0015\u001a\u0004\u0018\u00010\u00148\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\t\u0010\u001e\u00a8\u0006!"}, d2 = {"Lp/haeg/w/u1;",
        "", "Lorg/json/JSONObject;", "supportedAdNetworkVersionConfig", "enabledAdNetworksConfig", "", "needToPrint",
        "", "a", "e", "Lcom/mibefen/sdk/engine/AdSdk;", "adSdk", "Lorg/json/JSONArray;", "b", "",
        "Lcom/mibefen/sdk/configuration/model/AdapterStatus;", "c", "Ljava/lang/Class;", "clazz", "fieldNameOfVersion",
        "Lcom/mibefen/sdk/adapter/AdapterMismatchListener;", "adapterMismatchListener", "d", "f",
        "Ljava/util/TreeMap;", "Lp/haeg/w/n1;", "Ljava/util/TreeMap;", "()Ljava/util/TreeMap;", "integratedAdnetworks",
        "Lorg/json/JSONObject;", "Lcom/mibefen/sdk/adapter/AdapterMismatchListener;", "<init>", "()V",
        "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class FieldReader {

    public static final FieldReader INSTANCE = new FieldReader();
    public static JSONObject supportedAdNetworkVersionConfig;
    public static JSONObject enabledAdNetworksConfig;
    public static AdapterMismatchListener adapterMismatchListener;

    public static final TreeMap<AdSdk, AdNetworkBase> integratedAdnetworks = new TreeMap<>();

    public final void configure(JSONObject supportedAdNetworkVersionConfig, JSONObject enabledAdNetworksConfig, boolean needToPrint) {
        reset();
        this.supportedAdNetworkVersionConfig = supportedAdNetworkVersionConfig;
        this.enabledAdNetworksConfig = enabledAdNetworksConfig;
        registerAdNetworks();
        if (!isDebugDisabled() || isMediationIntegrated()) {
            report(needToPrint);
        }
    }

    public final TreeMap<AdSdk, AdNetworkBase> getIntegratedAdnetworks() {
        return integratedAdnetworks;
    }

    public final void registerAdNetworks() {
        List<AdNetworkBase> adNetworkBases = CollectionsKt.listOf(
                new AdColonyAdapterInfo(),
                new AdMobNetwork(),
                new AdMostSdkInfo(),
                new ApsNetworkInfo(),
                new AppLovinAdNetwork(),
                new AppodealAdSdkInfo(),
                new BidMachineSdkInfo(),
                new BigoAdSdkInfo(),
                new ChartboostSdkInfo(),
                new FyberSdkInfo(),
                new GamAdapter(),
                new GraviteAdapter(),
                new InMobiSdkInfo(),
                new IronSourceNetworkAdapter(),
                new MaxSdkInfo(),
                new FacebookSdkInfo(),
                new MintegralSdkInfo(),
                new MolocoNetwork(),
                new MyTargetSdkInfo(),
                new NimbusAdNetwork(),
                new PangleAdNetwork(),
                new PrebidAdapterInfo(),
                new UnitySdkInfo(),
                new VungleSdkInfo(),
                new XMediatorAdNetwork(),
                new YandexSdkInfo()
        );

        List<AdNetworkBase> supported = new ArrayList<>();
        for (Object element : adNetworkBases) {
            AdNetworkBase adNetworkBase = (AdNetworkBase) element;
            if (adNetworkBase.isSdkAvailable()) {
                supported.add(adNetworkBase);
            }
        }

        for (AdNetworkBase adNetwork : supported) {
            integratedAdnetworks.put(adNetwork.getAdSdk(), adNetwork);
        }
    }

    public final boolean isDebugDisabled() {
        AHSdkConfiguration config = MibeFenState.INSTANCE.getConfiguration();
        if (config != null) {
            AHSdkDebug debug = config.getDebug();
            if (debug != null && !debug.isDebug()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isMediationIntegrated() {
        AdQualityAdapterManager adapterManager = MibeFen.useAsDirectMediation();
        return adapterManager != null ? adapterManager.isMediationIntegrated() : false;
    }

    public final void reset() {
        adapterMismatchListener = null;
        supportedAdNetworkVersionConfig = null;
        integratedAdnetworks.clear();
    }

    public final JSONArray getSupportedVersions(AdSdk adSdk) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        JSONArray supportedVersions = null;
        JSONObject versionConfig = supportedAdNetworkVersionConfig;
        if (versionConfig != null) {
            supportedVersions = versionConfig.optJSONArray(adSdk.getLowerCaseName());
        }
        return supportedVersions;
    }

    public final String getAdNetworkVersion(AdSdk adSdk) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        AdNetworkBase adNetworkBase = integratedAdnetworks.get(adSdk);
        if (adNetworkBase != null) {
            String version = adNetworkBase.getVersion();
            if (version != null) {
                return version;
            }
        }
        return "0.0.0";
    }

    public final String getVersionFromField(Class<?> clazz, String fieldNameOfVersion) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(fieldNameOfVersion, "fieldNameOfVersion");
        String fieldValueByName = ActivityProvider.getFieldValueFrom(null, clazz, fieldNameOfVersion, String.class);
        return fieldValueByName == null ? "0.0.0" : fieldValueByName;
    }

    public final void report(boolean needToPrint) {
        notifyAdapterMismatch();
        if (needToPrint) {
            DebugReportPrinter.instance.printDebugReport(integratedAdnetworks);
        }
    }

    public final void setAdapterMismatchListener(AdapterMismatchListener adapterMismatchListener) {
        Intrinsics.checkNotNullParameter(adapterMismatchListener, "adapterMismatchListener");
        FieldReader.adapterMismatchListener = adapterMismatchListener;
        report(false);
    }

    public final void notifyAdapterMismatch() {
        AdapterMismatchListener listener = adapterMismatchListener;
        if (listener != null) {
            Map mismatchResults = new LinkedHashMap<>();
            Map<AdSdk, AdNetworkBase> filteredAdNetworks = integratedAdnetworks;
            Map<AdSdk, AdNetworkBase> mismatchOnly = new LinkedHashMap<>();
            for (Map.Entry<AdSdk, AdNetworkBase> entry : filteredAdNetworks.entrySet()) {
                AdNetworkBase adNetworkBase = entry.getValue();
                boolean isMismatch = adNetworkBase.getAdapterStatus() == AdapterStatus.VERSION_MISMATCH;
                if (isMismatch) {
                    mismatchOnly.put(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<AdSdk, AdNetworkBase> entry : mismatchOnly.entrySet()) {
                AdapterMismatchInfo infoObject = new AdapterMismatchInfo(
                        entry.getKey(),
                        entry.getValue().getVersion(),
                        "2.21.0",
                        entry.getValue().getSupportedVersions()
                );
                mismatchResults.put(entry.getKey(), infoObject);
            }
            listener.onAdapterMismatchDone(mismatchResults);
        }
    }

    public final AdapterStatus getAdapterStatus(AdSdk adSdk) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        AdNetworkBase adNetworkBase = integratedAdnetworks.get(adSdk);
        return adNetworkBase != null ? adNetworkBase.getAdapterStatus() : null;
    }
}
