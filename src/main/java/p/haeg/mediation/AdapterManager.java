/*
 * Keeps one process-wide registry of ad network adapters and format handlers, built lazily from
 * remote configuration. The constructor and reset pull the native-support, enabled-network,
 * adapter and pattern sections from RemoteConfig into fields, then pass them to FieldReader
 * through applySettings. getAdapter and getAdFormatHandler look in a two-level map keyed by SDK
 * and then by format. On a miss they fall back to createAdapter or createAdFormatHandler, which
 * build the object and cache it. isAdFormatSupported and findAdSdk answer queries against the
 * loaded sections, and the getters convert remote settings into milliseconds or counts.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import com.mibefen.sdk.adapter.AdapterMismatchListener;
import com.mibefen.sdk.configuration.model.adapter.RefAdapterConfigDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterManager {
	//region Fields

	public final Gson gson = new GsonBuilder().create();
	//endregion

	//region Variables

	public static AdapterManager instance;

	/**
	 * Monitor for getInstance's double-checked creation; nothing else in this class synchronizes
	 * on it.
	 */
	public static final Object lock = new Object();

	/**
	 * Adapter cache from SDK to a per-format map. An SDK key may map to null until createAdapter
	 * first stores an inner map for it.
	 */
	public final Map<AdSdk, Map<AdFormat, Object>> adapterInstances = new HashMap<>();
	/**
	 * Handler cache with the same two-level shape and the same null inner-map rule as
	 * adapterInstances.
	 */
	public final Map<AdSdk, Map<AdFormat, AdFormatHandler>> adFormatHandlers = new HashMap<>();
	/**
	 * Holds one adapter config per format, filled by loadAdapterConfigs and read by findAdSdk.
	 */
	public final Map<AdFormat, RefAdapterConfigDetails> adapterConfigs = new HashMap<>();

	/**
	 * Remote "native_ad_support" section, mapping an SDK's lower-case name to an array of version
	 * entries that isAdFormatSupported checks.
	 */
	public JSONObject nativeAdSupport;
	/**
	 * Remote "ad_supported" section, mapping an SDK's lower-case name to the enabled flag that
	 * isNetworkEnabled reads.
	 */
	public JSONObject adSupport;

	public SplManager splManager;
	public AdSizeConfig statsTracker;

	/**
	 * True when nativeAdSupport is null or has no keys; only updateNativeAdFlag recomputes it.
	 */
	public boolean noNativeAdSupport = true;
	// endregion

	//region Constructor
	public AdapterManager() {
		// The two JSON sections load first because applySettings hands both to FieldReader.
		// applySettings runs before updateNativeAdFlag, so on construction it receives the field's
		// initial value of true.
		loadNativeAdSupport();
		loadAdSupport();
		loadAdapterConfigs();
		applySettings(noNativeAdSupport);
		updateNativeAdFlag();
		initStatsTracker();
		loadSplManager();
	}
	//endregion

	public static AdapterManager getInstance() {
		// The unlocked test skips the lock once the instance exists. The second test, inside the
		// lock, stops two threads that both saw null from each building an instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AdapterManager();
				}
			}
		}
		return instance;
	}

	public final void applySettings(boolean noNativeSupport) {
		FieldReader.INSTANCE.configure(nativeAdSupport, adSupport, noNativeSupport);
	}

	public String getAdapterVersion(AdSdk adSdk) {
		return FieldReader.INSTANCE.getAdNetworkVersion(adSdk);
	}

	public Object getAdapter(AdSdk adSdk, AdFormat adFormat) {
		// Records the SDK with a null inner map so containsKey holds; only createAdapter creates
		// the inner map.
		if (!adapterInstances.containsKey(adSdk)) {
			adapterInstances.put(adSdk, null);
		}
		Map<AdFormat, Object> formatMap = adapterInstances.get(adSdk);
		// A cached entry is returned even when its value is null, as for the MESON native case.
		// Pairs that createAdapter rejects are never cached, so they are retried on each call.
		if (formatMap != null && formatMap.containsKey(adFormat)) {
			return adapterInstances.get(adSdk).get(adFormat);
		} else {
			return createAdapter(adSdk, adFormat);
		}
	}

	/**
	 * Depends on loadSplManager having run, which the constructor ensures.
	 */
	public Pattern getSplPattern() {
		return splManager.getPattern();
	}

	/**
	 * The tracker object is created once and reused; each call, including the one from reset,
	 * reloads its sizes.
	 */
	public final void initStatsTracker() {
		if (statsTracker == null) {
			statsTracker = new AdSizeConfig();
		}
		statsTracker.loadSizes();
	}

	public final void loadAdSupport() {
		try {
			adSupport = RemoteConfig.INSTANCE.getConfig().getJsonObject("ad_supported");
		} catch (Exception e) {
			// On any failure the section becomes an empty object, so isNetworkEnabled then treats
			// every SDK as enabled through its default of true.
			adSupport = new JSONObject();
			Logger.logException(e);
		}
	}

	public final void loadAdapterConfigs() {
		try {
			JSONArray adapterConfigsArray =
					RemoteConfig.INSTANCE.getConfig().getJsonArray("adapters");

			// Each array element is serialized back to a string and parsed by Gson. A later entry
			// with the same format replaces an earlier one.
			for (int i = 0; i < adapterConfigsArray.length(); i++) {
				RefAdapterConfigDetails cfg =
						gson.fromJson(adapterConfigsArray.get(i).toString(),
								RefAdapterConfigDetails.class);
				adapterConfigs.put(cfg.getAdFormat(), cfg);
			}

		} catch (JSONException jsonException) {
			Logger.logException(jsonException);
		}

	}

	public final void loadNativeAdSupport() {
		try {
			JSONObject localNativeAdSupport = RemoteConfig.INSTANCE.getConfig().getJsonObject("native_ad_support");
			nativeAdSupport = localNativeAdSupport;
		} catch (Exception e) {
			// An empty fallback makes updateNativeAdFlag set noNativeAdSupport to true, and
			// isAdFormatSupported then finds no version array for any SDK.
			nativeAdSupport = new JSONObject();
			Logger.logException(e);
		}
	}

	public final void loadSplManager() {
		if (splManager == null) {
			splManager = new SplManager();
		}
		// The same SplManager is reused and reloaded from the "spl" array on each call.
		splManager.load(RemoteConfig.INSTANCE.getConfig().getJsonArray("spl"));
	}

	public boolean hasAdapterConfigs() {
		return adapterConfigs.size() > 0;
	}

	/**
	 * Clears both caches so adapters and handlers are rebuilt against the reloaded config.
	 * adapterConfigs is not cleared, so formats absent from the new array keep their earlier
	 * entries. updateNativeAdFlag is not called here, so applySettings receives the flag from its
	 * last update.
	 */
	public void reset() {
		adapterInstances.clear();
		adFormatHandlers.clear();
		loadNativeAdSupport();
		loadAdSupport();
		loadAdapterConfigs();
		applySettings(noNativeAdSupport);
		initStatsTracker();
		loadSplManager();
	}

	public long getTimeoutMillis() {
		// Converts the remote value from hours to milliseconds: 2 gives 2 * 60 * 60 * 1000 =
		// 7,200,000.
		return RemoteConfig.INSTANCE.blockListConfig().getScTime() * 60 * 60 * 1000L;
	}

	/**
	 * A null or key-less section counts as no native support; one key or more clears the flag.
	 */
	public final void updateNativeAdFlag() {
		noNativeAdSupport =
				nativeAdSupport == null || nativeAdSupport.length() < 1;
	}

	public void setMismatchListener(AdapterMismatchListener adapterMismatchListener) {
		FieldReader.INSTANCE.setAdapterMismatchListener(adapterMismatchListener);
	}

	public final AdFormatHandler createAdFormatHandler(AdSdk adSdk, AdFormat adFormat) {
		AdFormatHandler adFormatHandler = null;
		// REWARDED and REWARDED_INTERSTITIAL share RewardedHandler. Any other format leaves the
		// handler null, and that null is still cached.
		switch (adFormat) {
			case BANNER:
				adFormatHandler = new BannerHandler(getNetworkConfig(adSdk));
				break;
			case INTERSTITIAL:
				adFormatHandler = new InterstitialHandler(getNetworkConfig(adSdk));
				break;
			case REWARDED:
			case REWARDED_INTERSTITIAL:
				adFormatHandler = new RewardedHandler(getNetworkConfig(adSdk));
				break;
			case NATIVE:
				adFormatHandler = new NativeHandler(getNetworkConfig(adSdk));
				break;
		}
		// Creates the inner map on first use, which also replaces the null placeholder that
		// getAdFormatHandler put in.
		if (adFormatHandlers.get(adSdk) == null) {
			adFormatHandlers.put(adSdk, new HashMap<>());
		}
		adFormatHandlers.get(adSdk).put(adFormat, adFormatHandler);
		return adFormatHandler;
	}

	/**
	 * Answers in three stages. A network disabled in adSupport fails at once, and an SDK with no
	 * version array in nativeAdSupport fails silently. Otherwise the entries are scanned for one
	 * that accepts the running adapter version.
	 */
	public boolean isAdFormatSupported(AdSdk adSdk, AdFormat adFormat) {
		if (!isNetworkEnabled(adSdk)) {
			if (MibeFenState.INSTANCE.isDebugEnabled()) {
				Logger.logMessage("Ad Network[" + adSdk.getDisplayName() + "+ Ad Format[" + adFormat + "] is disabled!");
			}
			return false;
		}
		JSONArray adVersions = nativeAdSupport.optJSONArray(adSdk.getLowerCaseName());
		if (adVersions == null) {
			return false;
		}
		String dynVer =
				getAdapterVersion(adSdk);

		for (int i = 0; i < adVersions.length(); i++) {
			JSONObject adVer = adVersions.optJSONObject(i);
			// An entry matches when compareVersions of its "ad_ver" against the adapter version is
			// zero or more, and compareVersions of "2.21.0" against its "sdk_ver" is also zero or
			// more. A missing key is compared as "99999", and entries that are not objects are
			// skipped.
			if (adVer != null && AppUtilsKt.compareVersions(adVer.optString("ad_ver", "99999"), dynVer) >= 0
					&& AppUtilsKt.compareVersions("2.21.0", adVer.optString("sdk_ver", "99999")) >= 0) {
				return true;
			}
		}
		// Reached only when no entry matched. The failure goes to ErrorReporter with the SDK,
		// adapter version, format, install and initialization state, and whether adapter configs
		// loaded.
		AdapterException adapterException = new AdapterException("", adSdk);
		adapterException.setAdFormat(adFormat);

		ErrorType errorType = ErrorType.AD_NETWORK_NOT_SUPPORTED;
		String adName = adSdk.getDisplayName();
		String versionString = dynVer;
		String mibefenVersion = "2.21.0";
		String adFormatName = String.valueOf(adFormat);
		MibeFenState mibeFenState = MibeFenState.INSTANCE;
		boolean freshInstall =
				mibeFenState.isFreshInstall();
		boolean init =
				mibeFenState.isInitialized();
		boolean hasAdapterConfigs = AdapterManager.getInstance().hasAdapterConfigs();

		String msg =
				"Do not support Ad Network: " + adName +
						"\n" +
						"With Version: " + versionString +
						"\n" +
						"On AH Version: " + mibefenVersion +
						"\n" +
						"Ad Format: " + adFormatName +
						"\n" +
						"Is Fresh Install: " + freshInstall +
						"\n" +
						"Is Initialization Done: " + init +
						"\n" +
						"Adapter Loaded? " + hasAdapterConfigs;

		ErrorReporter.report(errorType, msg, adapterException);

		if (mibeFenState.isDebugEnabled()) {
			Logger.logMessage("Version of Ad Network[" + adSdk.getDisplayName() + "] with Ad Format[" + adFormat + "] is not supported!");
		}
		return false;
	}

	public AdSdk findAdSdk(AdSdk originalAdSdk, String adapterClassName, AdFormat adFormat) {
		// A null or empty class name yields NONE, as does a format with no loaded adapter config.
		if (TextUtils.isEmpty(adapterClassName)) {
			return AdSdk.NONE;
		}
		if (adapterConfigs.containsKey(adFormat)) {
			AdSdk foundSdk =
					adapterConfigs.get(adFormat).getAdSdkByAdapterName(adapterClassName);

			// ADMOB and GAM are treated as interchangeable: if the caller's SDK is one and the
			// name resolves to the other, the caller's SDK is kept. For example, GAM with an ADMOB
			// adapter name returns GAM.
			if (originalAdSdk == AdSdk.ADMOB && foundSdk == AdSdk.GAM) {
				return originalAdSdk;
			}
			if (originalAdSdk == AdSdk.GAM && foundSdk == AdSdk.ADMOB) {
				return originalAdSdk;
			}


			return foundSdk;
		} else {
			return AdSdk.NONE;
		}

	}

	public boolean isNetworkEnabled(AdSdk adSdk) {
		// A null section disables every network, while an empty one enables every network.
		if (adSupport == null) {
			return false;
		}
		// will try to get value disable or enabled, value enabled states that network is enabled
		// however if value is not available, can't be sure, return true instead
		return adSupport.optBoolean(adSdk.getLowerCaseName(), true);
	}

	/**
	 * Per-SDK mediation config, passed to each format handler that createAdFormatHandler builds.
	 */
	public final JSONObject getNetworkConfig(AdSdk adSdk) {
		return RemoteConfig.INSTANCE.getSdkConfigLoader().getMediationConfig(adSdk);
	}

	public int getMaxStats() {
		// 5 is passed to getIntOr as the fallback for "dp_max_stats".
		return RemoteConfig.INSTANCE.getConfig().getIntOr("dp_max_stats", 5);
	}

	/**
	 * Same lazy lookup as getAdapter, delegating to createAdFormatHandler when the format is not
	 * cached.
	 */
	public AdFormatHandler getAdFormatHandler(AdSdk adSdk, AdFormat adFormat) {
		if (!adFormatHandlers.containsKey(adSdk)) {
			adFormatHandlers.put(adSdk, null);
		}
		Map<AdFormat, AdFormatHandler> formatMap = adFormatHandlers.get(adSdk);
		if (formatMap != null && formatMap.containsKey(adFormat)) {
			return adFormatHandlers.get(adSdk).get(adFormat);
		} else {
			return createAdFormatHandler(adSdk, adFormat);
		}
	}

	public long getRetentionMillis() {
		// Converts days to milliseconds: 7 gives 7 * 24 * 60 * 60 * 1000 = 604,800,000.
		return RemoteConfig.INSTANCE.blockListConfig().getAnaMaxOffers() * 24 * 60 * 60 * 1000L;
	}

	public final Object createAdapter(AdSdk adSdk, AdFormat adFormat) {
		Object newAdapter = null;

		// Chooses the adapter class by SDK and then by format, building each with that SDK's
		// config. An unlisted SDK or format returns null at once without touching the cache.
		switch (adSdk) {
			case ADMOB:
				switch (adFormat) {
					case BANNER:
						newAdapter = new AdMobBannerAdapter2(getAdapterConfig(AdSdk.ADMOB));
						break;
					case INTERSTITIAL:
						newAdapter = new AdMobInterstitialAdapter(getAdapterConfig(AdSdk.ADMOB));
						break;
					case REWARDED:
						newAdapter = new AdMobRewardedAdapter(getAdapterConfig(AdSdk.ADMOB));
						break;
					case REWARDED_INTERSTITIAL:
						newAdapter = new AdMobRewardedInterstitialAdapter(getAdapterConfig(AdSdk.ADMOB));
						break;
					case NATIVE:
						newAdapter = new AdMobNativeAdapter(getAdapterConfig(AdSdk.ADMOB));
						break;
					default:
						return null;
				}
				break;
			case UNITY:
				switch (adFormat) {
					case BANNER:
						newAdapter = new UnityBannerAdapter(getAdapterConfig(AdSdk.UNITY));
						break;
					case INTERSTITIAL:
						newAdapter = new UnityInterstitialAdapter(getAdapterConfig(AdSdk.UNITY));
						break;
					case REWARDED:
						newAdapter = new UnityRewardedAdapter2(getAdapterConfig(AdSdk.UNITY));
						break;
					default:
						return null;
				}
				break;
			// APPLOVIN and MAX share the APPLOVIN adapters and config, but each is cached under
			// its own SDK key.
			case APPLOVIN:
			case MAX:
				switch (adFormat) {
					case BANNER:
						newAdapter = new AppLovinBannerAdapter(getAdapterConfig(AdSdk.APPLOVIN));
						break;
					case INTERSTITIAL:
						newAdapter = new AppLovinInterstitialAdapter(getAdapterConfig(AdSdk.APPLOVIN));
						break;
					case REWARDED:
						newAdapter = new AppLovinRewardedAdapter(getAdapterConfig(AdSdk.APPLOVIN));
						break;
					case NATIVE:
						newAdapter = new AppLovinNativeAdapter(getAdapterConfig(AdSdk.APPLOVIN));
						break;
					default:
						return null;
				}
				break;
			case IRONSOURCE:
				switch (adFormat) {
					case BANNER:
						newAdapter = new IronSourceBannerAdapter2(getAdapterConfig(AdSdk.IRONSOURCE));
						break;
					case INTERSTITIAL:
						newAdapter = new IronSourceAdConfig(getAdapterConfig(AdSdk.IRONSOURCE));
						break;
					case REWARDED:
						newAdapter = new IronSourceRewardedAdapter(getAdapterConfig(AdSdk.IRONSOURCE));
						break;
					default:
						return null;
				}
				break;
			case CHARTBOOST:
				switch (adFormat) {
					case BANNER:
						newAdapter = new ChartboostBannerAdapter(getAdapterConfig(AdSdk.CHARTBOOST));
						break;
					case INTERSTITIAL:
						newAdapter = new ChartboostAdController(getAdapterConfig(AdSdk.CHARTBOOST));
						break;
					case REWARDED:
						newAdapter = new AdManager(getAdapterConfig(AdSdk.CHARTBOOST));
						break;
					default:
						return null;
				}
				break;
			case AMAZON:
				switch (adFormat) {
					case BANNER:
						newAdapter = new AmazonBannerAdapter(getAdapterConfig(AdSdk.AMAZON));
						break;
					default:
						return null;
				}
				break;
			case INMOBI:
				switch (adFormat) {
					case BANNER:
						newAdapter = new InMobiBannerAdapter2(getAdapterConfig(AdSdk.INMOBI));
						break;
					case INTERSTITIAL:
						newAdapter = new InMobiAdapter(getAdapterConfig(AdSdk.INMOBI));
						break;
					case REWARDED:
						newAdapter = new InMobiRewardedAdapter(getAdapterConfig(AdSdk.INMOBI));
						break;
					case NATIVE:
						newAdapter = new InMobiNativeAdapter(getAdapterConfig(AdSdk.INMOBI));
						break;
					default:
						return null;
				}
				break;
			case ADCOLONY:
				switch (adFormat) {
					case BANNER:
						newAdapter = new AdColonyBannerAdapter2(getAdapterConfig(AdSdk.ADCOLONY));
						break;
					case INTERSTITIAL:
						newAdapter = new AdColonyInterstitialAdapter(getAdapterConfig(AdSdk.ADCOLONY));
						break;
					case REWARDED:
						newAdapter = new AdColonyRewardedAdapter(getAdapterConfig(AdSdk.ADCOLONY));
						break;
					default:
						return null;
				}
				break;
			case GAM:
				switch (adFormat) {
					case BANNER:
						newAdapter = new GamBannerAdapter2(getAdapterConfig(AdSdk.GAM));
						break;
					case INTERSTITIAL:
						newAdapter = new GamInterstitialAdapter2(getAdapterConfig(AdSdk.GAM));
						break;
					case REWARDED:
						newAdapter = new GamRewardedConfig(getAdapterConfig(AdSdk.GAM));
						break;
					case REWARDED_INTERSTITIAL:
						newAdapter = new GamRewardedInterstitialAdapter2(getAdapterConfig(AdSdk.GAM));
						break;
					case NATIVE:
						newAdapter = new GamNativeAdapter(getAdapterConfig(AdSdk.GAM));
						break;
					default:
						return null;
				}
				break;
			case MOLOCO:
				switch (adFormat) {
					case REWARDED:
						newAdapter = new MolocoConfig(getAdapterConfig(AdSdk.MOLOCO));
						break;
					default:
						return null;
				}
				break;
			case BID_MACHINE:
				switch (adFormat) {
					// NATIVE and BANNER share one class, told apart by the lower-cased format
					// name, "native" or "banner".
					case NATIVE:
					case BANNER:
						newAdapter = new BidMachineConfig(getAdapterConfig(AdSdk.BID_MACHINE),
								adFormat.name().toLowerCase());
						break;
					case INTERSTITIAL:
						newAdapter = new BidMachineInterstitialAdapter(getAdapterConfig(
								AdSdk.BID_MACHINE),
								adFormat.name().toLowerCase());
						break;
					// REWARDED reuses the interstitial class with the label "rewarded" instead of
					// the format name.
					case REWARDED:
						newAdapter = new BidMachineInterstitialAdapter(getAdapterConfig(
								AdSdk.BID_MACHINE),
								"rewarded");
						break;
					default:
						return null;
				}
				break;
			case PREBID:
				switch (adFormat) {
					case BANNER:
						newAdapter = new PrebidBannerAdapter6(getAdapterConfig(AdSdk.PREBID));
						break;
					case INTERSTITIAL:
						newAdapter = new PrebidInterstitialConfig(getAdapterConfig(AdSdk.PREBID));
						break;
					case REWARDED:
						newAdapter = new PrebidRewardedAdapter(getAdapterConfig(AdSdk.PREBID));
						break;
					case NATIVE:
						newAdapter = new PrebidNativeAdapter2(getAdapterConfig(AdSdk.PREBID));
						break;
					default:
						return null;
				}
				break;
			case YANDEX:
				switch (adFormat) {
					case BANNER:
						newAdapter = new YandexBannerConfig(getAdapterConfig(AdSdk.YANDEX));
						break;
					case INTERSTITIAL:
						newAdapter = new AdNetworkConfig2(getAdapterConfig(AdSdk.YANDEX));
						break;
					case REWARDED:
						newAdapter = new AdConfig(getAdapterConfig(AdSdk.YANDEX));
						break;
					default:
						return null;
				}
				break;
			case VUNGLE:
				switch (adFormat) {
					case BANNER:
						newAdapter = new VungleBannerAdapter2(getAdapterConfig(AdSdk.VUNGLE));
						break;
					case INTERSTITIAL:
						newAdapter = new VungleConfig(getAdapterConfig(AdSdk.VUNGLE));
						break;
					case REWARDED:
						newAdapter = new VungleAdapterConfig(getAdapterConfig(AdSdk.VUNGLE));
						break;
					case NATIVE:
						newAdapter = new VungleNativeAdapter(getAdapterConfig(AdSdk.VUNGLE));
						break;
					default:
						return null;
				}
				break;
			case BIGO_ADS:
				switch (adFormat) {
					case BANNER:
						newAdapter = new BigoBannerAdapter2(getAdapterConfig(AdSdk.BIGO_ADS));
						break;
					case INTERSTITIAL:
						newAdapter = new BigoInterstitialConfig(getAdapterConfig(AdSdk.BIGO_ADS));
						break;
					case REWARDED:
						newAdapter = new BigoRewardedConfig(getAdapterConfig(AdSdk.BIGO_ADS));
						break;
					case NATIVE:
						newAdapter = new BigoNativeAdConfig(getAdapterConfig(AdSdk.BIGO_ADS));
						break;
					default:
						return null;
				}
				break;
			case FACEBOOK:
				switch (adFormat) {
					case REWARDED:
						newAdapter = new FacebookRewardedAdapter(getAdapterConfig(AdSdk.FACEBOOK));
						break;
					case NATIVE:
						newAdapter = new FacebookNativeAdapter2(getAdapterConfig(AdSdk.FACEBOOK));
						break;
					case BANNER:
						newAdapter = new FacebookBannerAdapter2(getAdapterConfig(AdSdk.FACEBOOK));
						break;
					case INTERSTITIAL:
						newAdapter = new InterstitialConfig(getAdapterConfig(AdSdk.FACEBOOK));
						break;
					default:
						return null;
				}
				break;
			case MYTARGET:
				switch (adFormat) {
					case BANNER:
						newAdapter = new MyTargetBannerAdapter(getAdapterConfig(AdSdk.MYTARGET));
						break;
					case INTERSTITIAL:
						newAdapter = new MyTargetInterstitialConfig(getAdapterConfig(AdSdk.MYTARGET));
						break;
					case REWARDED:
						newAdapter = new MyTargetConfig(getAdapterConfig(AdSdk.MYTARGET));
						break;
					case NATIVE:
						newAdapter = new MyTargetNativeAdapter3(getAdapterConfig(AdSdk.MYTARGET));
						break;
					default:
						return null;
				}
				break;
			case PANGLE:
				switch (adFormat) {
					case BANNER:
						newAdapter = new PangleBannerAdapter(getAdapterConfig(AdSdk.PANGLE));
						break;
					case INTERSTITIAL:
						newAdapter = new PangleInterstitialConfig(getAdapterConfig(AdSdk.PANGLE));
						break;
					case REWARDED:
						newAdapter = new PangleRewardedAdapter2(getAdapterConfig(AdSdk.PANGLE));
						break;
					case NATIVE:
						newAdapter = new NativeAdConfig(getAdapterConfig(AdSdk.PANGLE));
						break;
					default:
						return null;
				}
				break;
			case MINTEGRAL:
				switch (adFormat) {
					case BANNER:
						newAdapter = new MintegralBannerAdapter2(getAdapterConfig(AdSdk.MINTEGRAL));
						break;
					case INTERSTITIAL:
						newAdapter = new MintegralAdConfig(getAdapterConfig(AdSdk.MINTEGRAL));
						break;
					case REWARDED:
						newAdapter = new MintegralRewardedAdapter2(getAdapterConfig(AdSdk.MINTEGRAL));
						break;
					case NATIVE:
						newAdapter = new MintegralNativeAdapter2(getAdapterConfig(AdSdk.MINTEGRAL));
						break;
					default:
						return null;
				}
				break;
			case MESON:
				switch (adFormat) {
					case BANNER:
						newAdapter = new MesonBannerAdapter2(getAdapterConfig(AdSdk.MESON));
						break;
					case INTERSTITIAL:
						newAdapter = new MesonInterstitialAdapter(getAdapterConfig(AdSdk.MESON));
						break;
					case REWARDED:
						newAdapter = new MesonRewardedAdapter(getAdapterConfig(AdSdk.MESON));
						break;
					case NATIVE:
						// No native adapter; a null entry is cached for this format
						break;
					default:
						return null;
				}
				break;
			case FYBER:
				switch (adFormat) {
					case BANNER:
						newAdapter = new FyberBannerAdapter(getAdapterConfig(AdSdk.FYBER));
						break;
					case INTERSTITIAL:
						newAdapter = new FyberInterstitialAdapter2(getAdapterConfig(AdSdk.FYBER));
						break;
					case REWARDED:
						newAdapter = new FyberRewardedAdapter(getAdapterConfig(AdSdk.FYBER));
						break;
					default:
						return null;
				}
				break;
			default:
				return null;
		}
		// Reached for every supported pair, including the MESON native case with a null adapter,
		// so that null becomes a cached result.
		if (adapterInstances.get(adSdk) == null) {
			adapterInstances.put(adSdk, new HashMap<>());
		}
		adapterInstances.get(adSdk).put(adFormat, newAdapter);
		return newAdapter;
	}

	public AdSizeConfig getStatsTracker() {
		return statsTracker;
	}

	/**
	 * Per-SDK adapter config passed to each adapter constructor; handlers receive getNetworkConfig
	 * instead.
	 */
	public final JSONObject getAdapterConfig(AdSdk adSdk) {

		return RemoteConfig.INSTANCE.getSdkConfigLoader().getAdSdkConfig(adSdk);
	}
}
