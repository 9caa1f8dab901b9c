/*
 * Declares the settings the SDK queries: switches, numeric limits, timeouts and names, many of
 * them looked up by a string key or an int index. It also declares the lifecycle calls (init,
 * refresh, reset, clearAll, flush, onUpdate) and two JSON config entry points. No method here
 * carries a default or states a range, so every value and unit comes from the implementation in
 * use.
 */
package com.dalnenor.sdk.openadsdk.core.settings;

import android.content.Context;

import com.dalnenor.sdk.openadsdk.report.policy.ReportPolicy;

import java.util.Set;

import org.json.JSONObject;

/**
 * The SDK's settings; EmptyAdSettings answers every one with a fixed default.
 */
public interface AdSettings {
    boolean isStrategyAllowed(String strategyKey);
    boolean isCacheAllowedFor(String key);
    int getFlagValue(int i);
    boolean isLoggingEnabled();
    int getDelayByKey(String key);
    int getFailCount();
    boolean isCountryAllowed(String countryCode);
    int getMaxSize();
    boolean isKeyEnabled(String key);
    boolean isVerbose();
    int getSizeByKey(String key);
    void refresh();
    String getProxyHost();
    /**
     * Strategy has a single constant, so a non-null result is always Strategy.DEFAULT.
     */
    Strategy getStrategy();
    String[] getUrls();
    String getTag();
    long getLastUpdateMillis();
    int getFailCountByKey(String key);
    JSONObject getRawConfig();
    int getErrorCode();
    void setFlag(int i, boolean value);
    void setMode(int mode);
    String getVersion();
    int getRetries();
    int getCodeFor(int code);
    int getLimitFor(int type);
    boolean isUnderage();
    boolean isAutoLoadEnabled();
    /**
     * ModeInfo wraps one SdkMode, and SdkMode has only DEFAULT, so a non-null result here or from
     * getSdkMode carries DEFAULT.
     */
    ModeInfo getSdkModeByName(String name);
    SdkMode getSdkMode();
    int getMinValue();
    int getLimit();
    String getAppId();
    JSONObject getExtraConfig();
    int getBatchSize();
    int getTimeoutMillis();
    void setTimeout(long timeoutMs);
    int getPriority();
    boolean isNetworkAllowed();
    int getRank();
    int getCountByKey(String key);
    int getModeByKey(String key, boolean flag);
    String getAppName();
    Set<String> getKeys();
    void init(Context context);
    boolean isValidKey(String key);
    boolean isCompliant();
    int getValueByKey(String key);
    boolean isBiddingEnabled();
    int getSplashTimeout();
    boolean isEnabledByDefault();
    int getCacheSize();
    int getScoreByKey(String key);
    int getRetryInterval();
    void reset();
    String getDomain();
    boolean isDomainAllowed(String domain);
    boolean isFetchEnabled();
    int getScore();
    boolean isCrashReportEnabled();
    boolean isPreloadEnabled();
    boolean isTestMode();
    boolean isTestModeFor(String key);
    int getIndexByKey(String key);
    boolean isSlotEnabled(String slotId);
    int getTimeoutSeconds();
    int getPreloadCount();
    boolean isEnabledFor(String key);
    int getLoadCount();
    long getDurationMillis();
    boolean isSwitchOn();
    int getLevelByKey(String key);
    String getAdSource();
    int getPosition();
    void clearAll();
    boolean isStaticEnabled();
    String getCountryCode();
    /**
     * applyConfig and loadConfig both pair a JSON object with a ConfigLoader.Listener; that
     * Listener declares no methods, so an implementation cannot call back through it without a
     * cast.
     */
    void applyConfig(JSONObject config, ConfigLoader.Listener listener);
    boolean isSafeMode();
    /**
     * ReportPolicy has one constant, so a non-null result is always ReportPolicy.DEFAULT.
     */
    ReportPolicy getReportPolicy();
    boolean isHttpsOnly();
    boolean isTrackingAllowed();
    /**
     * Flags are reached three ways: by int index (getFlagValue, setFlag), by name (isFlagSet) and
     * by key (getFlagByKey); the interface does not tie these together.
     */
    boolean isFlagSet(String flagName);
    int getFormat();
    void onUpdate();
    int getFlagByKey(String key);
    long getRefreshIntervalMillis();
    boolean isBiddingAllowedFor(String key);
    boolean isCompliantFor(String key);
    boolean isLimitedFor(String key);
    void flush();
    void loadConfig(JSONObject root, ConfigLoader.Listener listener);
    int getSlotCount();
    String getStaticUrl();
    String getUserAgent();
    String getRegion();
    boolean isPersonalized();
    boolean isStaticUrlOverride();
    String getChannel();
    int getFormatByKey(String key);
    boolean isTestApiEnabled();
    boolean isAllowedFor(String key);
    int getLimitByKey(String key);
    int getTypeByKey(String key);

    /** How many requests RateLimiter lets through within one window. */
    int getRateLimitCount();

    /** The length of RateLimiter's window in milliseconds. */
    long getRateLimitWindowMs();
}
