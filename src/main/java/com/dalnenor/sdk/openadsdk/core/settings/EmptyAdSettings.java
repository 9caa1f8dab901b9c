/*
 * Implements AdSettings with constant answers that keep no state. Most numeric getters return -1
 * or 0, most string getters an empty string, and object getters return null, an empty set or a
 * DEFAULT constant. Every setter, loader and lifecycle method has an empty body. The only answer
 * that depends on an argument is getSdkModeByName, which passes the name to ModeLookup.find. With
 * no fields, calls can come in any order, and repeated calls always give the same result.
 */
package com.dalnenor.sdk.openadsdk.core.settings;

import android.content.Context;

import com.dalnenor.sdk.openadsdk.report.policy.ReportPolicy;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

/**
 * Settings implementation that ignores all input and answers with fixed default values.
 */
public class EmptyAdSettings implements AdSettings{
    public boolean isSplashEnabled() {
        return true;
    }

    /**
     * This returns false for every key, including null, because the argument is never read.
     */
    @Override
    public boolean isStrategyAllowed(String strategyKey) {
        return false;
    }

    @Override
    public boolean isCacheAllowedFor(String key) {
        return true;
    }

    /**
     * This returns -1 whatever the index is, even after setFlag has been called with that index.
     */
    @Override
    public int getFlagValue(int i) {
        return -1;
    }

    @Override
    public boolean isLoggingEnabled() {
        return false;
    }

    @Override
    public int getDelayByKey(String key) {
        return -1;
    }

    @Override
    public int getFailCount() {
        return 0;
    }

    @Override
    public boolean isCountryAllowed(String countryCode) {
        return false;
    }

    @Override
    public int getMaxSize() {
        return -1;
    }

    @Override
    public boolean isKeyEnabled(String key) {
        return false;
    }

    @Override
    public boolean isVerbose() {
        return false;
    }

    @Override
    public int getSizeByKey(String key) {
        return -1;
    }

    /**
     * The body is empty, so getLastUpdateMillis stays -1 after a refresh.
     */
    @Override
    public void refresh() {

    }

    /**
     * This returns null rather than the empty string that most other string getters here return,
     * so callers must check for null before using the host.
     */
    @Override
    public String getProxyHost() {
        return null;
    }

    @Override
    public Strategy getStrategy() {
        return Strategy.DEFAULT;
    }

    /**
     * This returns null, not an empty array, so code that loops over the result must check for
     * null first.
     */
    @Override
    public String[] getUrls() {
        return null;
    }

    @Override
    public String getTag() {
        return "";
    }

    /**
     * -1 marks that no update time is ever recorded.
     */
    @Override
    public long getLastUpdateMillis() {
        return -1;
    }

    @Override
    public int getFailCountByKey(String key) {
        return -1;
    }

    /**
     * null, like getExtraConfig and getJsonCache, so callers reading keys from it must check for
     * null first.
     */
    @Override
    public JSONObject getRawConfig() {
        return null;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    /**
     * The value is discarded, so a later getFlagValue or getFlagByKey still returns -1.
     */
    @Override
    public void setFlag(int i, boolean value) {

    }

    /**
     * The mode is discarded, so getSdkMode keeps returning SdkMode.DEFAULT.
     */
    @Override
    public void setMode(int mode) {

    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public int getRetries() {
        return 0;
    }

    @Override
    public int getCodeFor(int code) {
        return -1;
    }

    @Override
    public int getLimitFor(int type) {
        return -1;
    }

    @Override
    public boolean isUnderage() {
        return false;
    }

    @Override
    public boolean isAutoLoadEnabled() {
        return true;
    }

    /**
     * The result depends entirely on ModeLookup.find, including what comes back for a null or
     * unknown name.
     */
    @Override
    public ModeInfo getSdkModeByName(String name) {
        return ModeLookup.find(name);
    }

    @Override
    public SdkMode getSdkMode() {
        return SdkMode.DEFAULT;
    }

    @Override
    public int getMinValue() {
        return 0;
    }

    @Override
    public int getLimit() {
        return -1;
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public JSONObject getExtraConfig() {
        return null;
    }

    @Override
    public int getBatchSize() {
        return -1;
    }

    /**
     * 3000 ms is three seconds. This positive value is used instead of the -1 that other getters
     * return.
     */
    @Override
    public int getTimeoutMillis() {
        return 3000;
    }

    /**
     * The value is discarded, so getTimeoutMillis still returns 3000 after any call.
     */
    @Override
    public void setTimeout(long timeoutMs) {

    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public boolean isNetworkAllowed() {
        return true;
    }

    @Override
    public int getRank() {
        return -1;
    }

    @Override
    public int getCountByKey(String key) {
        return -1;
    }

    @Override
    public int getModeByKey(String key, boolean flag) {
        return -1;
    }

    @Override
    public String getAppName() {
        return "";
    }

    /**
     * Collections.emptySet is immutable, so a caller that tries to add a key gets an
     * UnsupportedOperationException.
     */
    @Override
    public Set<String> getKeys() {
        return Collections.emptySet();
    }

    /**
     * No Context is kept, so init need not run before any other method.
     */
    @Override
    public void init(Context context) {

    }

    public int getThreadCount() {
        return 4;
    }

    @Override
    public boolean isValidKey(String key) {
        return true;
    }

    @Override
    public boolean isCompliant() {
        return false;
    }

    @Override
    public int getValueByKey(String key) {
        return -1;
    }

    @Override
    public boolean isBiddingEnabled() {
        return false;
    }

    @Override
    public int getSplashTimeout() {
        return -1;
    }

    @Override
    public boolean isEnabledByDefault() {
        return false;
    }

    @Override
    public int getCacheSize() {
        return -1;
    }

    @Override
    public int getScoreByKey(String key) {
        return -1;
    }

    @Override
    public int getRetryInterval() {
        return 0;
    }

    public boolean isOfflineEnabled() {
        return true;
    }

    /**
     * This has no effect, and neither do clearAll and flush, since there is no state to clear.
     */
    @Override
    public void reset() {

    }

    @Override
    public String getDomain() {
        return "";
    }

    @Override
    public boolean isDomainAllowed(String domain) {
        return true;
    }

    @Override
    public boolean isFetchEnabled() {
        return true;
    }

    @Override
    public int getScore() {
        return -1;
    }

    @Override
    public boolean isCrashReportEnabled() {
        return false;
    }

    @Override
    public boolean isPreloadEnabled() {
        return true;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public boolean isTestModeFor(String key) {
        return false;
    }

    @Override
    public int getIndexByKey(String key) {
        return -1;
    }

    @Override
    public boolean isSlotEnabled(String slotId) {
        return false;
    }

    public JSONObject getJsonCache() {
        return null;
    }

    /**
     * This returns -1 and is not derived from getTimeoutMillis, so the two timeout getters do not
     * agree: 3000 ms against -1 s.
     */
    @Override
    public int getTimeoutSeconds() {
        return -1;
    }

    @Override
    public int getPreloadCount() {
        return -1;
    }

    @Override
    public boolean isEnabledFor(String key) {
        return false;
    }

    @Override
    public int getLoadCount() {
        return 0;
    }

    @Override
    public long getDurationMillis() {
        return -1;
    }

    @Override
    public boolean isSwitchOn() {
        return false;
    }

    public int getWindowSize() {
        return -1;
    }

    @Override
    public int getLevelByKey(String key) {
        return -1;
    }

    @Override
    public String getAdSource() {
        return "";
    }

    @Override
    public int getPosition() {
        return -1;
    }

    @Override
    public void clearAll() {

    }

    @Override
    public boolean isStaticEnabled() {
        return false;
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    /**
     * The listener is never called, so a caller that waits for its callback gets none.
     */
    @Override
    public void applyConfig(JSONObject config, ConfigLoader.Listener listener) {

    }

    @Override
    public boolean isSafeMode() {
        return false;
    }

    /**
     * ReportPolicy.DEFAULT is returned whatever the other getters answer.
     */
    @Override
    public ReportPolicy getReportPolicy() {
        return ReportPolicy.DEFAULT;
    }

    @Override
    public boolean isHttpsOnly() {
        return false;
    }

    @Override
    public boolean isTrackingAllowed() {
        return true;
    }

    @Override
    public boolean isFlagSet(String flagName) {
        return false;
    }

    @Override
    public int getFormat() {
        return -1;
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public int getFlagByKey(String key) {
        return -1;
    }

    public long getStartMillis() {
        return 0;
    }

    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes. The product is computed as an int, which
     * it fits, and then widened to long.
     */
    @Override
    public long getRefreshIntervalMillis() {
        return 10  * 60 * 1000;
    }

    public boolean isRetryEnabled() {
        return false;
    }

    @Override
    public boolean isBiddingAllowedFor(String key) {
        return true;
    }

    public int getMaxCount() {
        return -1;
    }

    public int getMinCount() {
        return 0;
    }

    @Override
    public boolean isCompliantFor(String key) {
        return true;
    }

    @Override
    public boolean isLimitedFor(String key) {
        return false;
    }

    @Override
    public void flush() {

    }

    /**
     * Like applyConfig, this ignores both the JSON root and the listener, which is never called.
     */
    @Override
    public void loadConfig(JSONObject root, ConfigLoader.Listener listener) {

    }

    @Override
    public int getSlotCount() {
        return -1;
    }

    /**
     * This fixed base URL is returned even though isStaticUrlOverride reports false. No
     * configuration can change it.
     */
    @Override
    public String getStaticUrl() {
        return "https://static-cdn.example/obj/ad-pattern-sg/";
    }

    @Override
    public String getUserAgent() {
        return "";
    }

    @Override
    public String getRegion() {
        return "";
    }

    @Override
    public boolean isPersonalized() {
        return false;
    }

    @Override
    public boolean isStaticUrlOverride() {
        return false;
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public int getFormatByKey(String key) {
        return -1;
    }

    public int getKeyIndex(String s) {
        return -1;
    }

    @Override
    public boolean isTestApiEnabled() {
        return false;
    }

    @Override
    public boolean isAllowedFor(String key) {
        return true;
    }

    @Override
    public int getLimitByKey(String key) {
        return -1;
    }

    @Override
    public int getTypeByKey(String key) {
        return -1;
    }

    @Override
    public int getRateLimitCount() {
        // Like the timeout, a usable positive bound rather than -1: five requests per window.
        return 5;
    }

    @Override
    public long getRateLimitWindowMs() {
        // One second, so the rate limiter's window is 5 requests a second.
        return 1000;
    }
}
