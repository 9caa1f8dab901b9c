package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

@Metadata(d1 = {"\u0000R\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b!\b\u0080\b\u0018\u00002\u00020\u0001Bg\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u0012\u0006\u0010\u0005\u001a\u00020\u0004\u0012\b\b\u0002\u0010\u0007\u001a\u00020\u0006\u0012\u0006\u0010\t\u001a\u00020\b\u0012\u0006\u0010\u000b\u001a\u00020\n\u0012\b\b\u0002\u0010\r\u001a\u00020\f\u0012\b\b\u0002\u0010\u000e\u001a\u00020\f\u0012\n\b\u0002\u0010\u0010\u001a\u0004\u0018\u00010\u000f\u0012\b\b\u0002\u0010\u0012\u001a\u00020\u0011\u0012\n\b\u0002\u0010\u0014\u001a\u0004\u0018\u00010\u0013\u00a2\u0006\u0004\b9\u0010:Jq\u0010\u0015\u001a\u00020\u00002\b\b\u0002\u0010\u0003\u001a\u00020\u00022\b\b\u0002\u0010\u0005\u001a\u00020\u00042\b\b\u0002\u0010\u0007\u001a\u00020\u00062\b\b\u0002\u0010\t\u001a\u00020\b2\b\b\u0002\u0010\u000b\u001a\u00020\n2\b\b\u0002\u0010\r\u001a\u00020\f2\b\b\u0002\u0010\u000e\u001a\u00020\f2\n\b\u0002\u0010\u0010\u001a\u0004\u0018\u00010\u000f2\b\b\u0002\u0010\u0012\u001a\u00020\u00112\n\b\u0002\u0010\u0014\u001a\u0004\u0018\u00010\u0013H\u00c6\u0001J\t\u0010\u0016\u001a\u00020\u000fH\u00d6\u0001J\t\u0010\u0018\u001a\u00020\u0017H\u00d6\u0001J\u0013\u0010\u001b\u001a\u00020\u001a2\b\u0010\u0019\u001a\u0004\u0018\u00010\u0001H\u00d6\u0003R\u0017\u0010\u0003\u001a\u00020\u00028\u0006\u00a2\u0006\f\n\u0004\b\u0015\u0010\u001c\u001a\u0004\b\u001d\u0010\u001eR\u0017\u0010\u0005\u001a\u00020\u00048\u0006\u00a2\u0006\f\n\u0004\b\u001f\u0010 \u001a\u0004\b\u001f\u0010!R\u0017\u0010\u0007\u001a\u00020\u00068\u0006\u00a2\u0006\f\n\u0004\b\u001d\u0010\"\u001a\u0004\b\u0015\u0010#R\u0017\u0010\t\u001a\u00020\b8\u0006\u00a2\u0006\f\n\u0004\b$\u0010%\u001a\u0004\b&\u0010\'R\"\u0010\u000b\u001a\u00020\n8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b&\u0010(\u001a\u0004\b)\u0010*\"\u0004\b+\u0010,R\u0017\u0010\r\u001a\u00020\f8\u0006\u00a2\u0006\f\n\u0004\b-\u0010.\u001a\u0004\b/\u00100R\u0017\u0010\u000e\u001a\u00020\f8\u0006\u00a2\u0006\f\n\u0004\b1\u0010.\u001a\u0004\b$\u00100R\u0019\u0010\u0010\u001a\u0004\u0018\u00010\u000f8\u0006\u00a2\u0006\f\n\u0004\b/\u00102\u001a\u0004\b3\u00104R\u0017\u0010\u0012\u001a\u00020\u00118\u0006\u00a2\u0006\f\n\u0004\b)\u00105\u001a\u0004\b1\u00106R\u0019\u0010\u0014\u001a\u0004\u0018\u00010\u00138\u0006\u00a2\u0006\f\n\u0004\b3\u00107\u001a\u0004\b-\u00108\u00a8\u0006;"}, d2 = {"Lp/haeg/w/vk;", "", "Lcom/mibefen/sdk/engine/AdSdk;", "adSdk", "Lcom/mibefen/sdk/engine/adformat/AdFormat;", "adFormat", "Lp/haeg/w/q0;", "adDataType", "Lkotlinx/coroutines/CoroutineScope;", "coroutineScope", "Lp/haeg/w/dn;", "reflectionId", "Lkotlinx/coroutines/CoroutineDispatcher;", "playerExtractorDispatcher", "callbackDispatcher", "", "sharedPrefKeyForStats", "Lcom/mibefen/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;", "playerConfigOwner", "Lp/haeg/w/k8;", "dynamicPollerParams", "a", "toString", "", "hashCode", "other", "", "equals", "Lcom/mibefen/sdk/engine/AdSdk;", "c", "()Lcom/mibefen/sdk/engine/AdSdk;", "b", "Lcom/mibefen/sdk/engine/adformat/AdFormat;", "()Lcom/mibefen/sdk/engine/adformat/AdFormat;", "Lp/haeg/w/q0;", "()Lp/haeg/w/q0;", "d", "Lkotlinx/coroutines/CoroutineScope;", "e", "()Lkotlinx/coroutines/CoroutineScope;", "Lp/haeg/w/dn;", "i", "()Lp/haeg/w/dn;", "setReflectionId", "(Lp/haeg/w/dn;)V", "f", "Lkotlinx/coroutines/CoroutineDispatcher;", "h", "()Lkotlinx/coroutines/CoroutineDispatcher;", "g", "Ljava/lang/String;", "j", "()Ljava/lang/String;", "Lcom/mibefen/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;", "()Lcom/mibefen/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;", "Lp/haeg/w/k8;", "()Lp/haeg/w/k8;", "<init>", "(Lcom/mibefen/sdk/engine/AdSdk;Lcom/mibefen/sdk/engine/adformat/AdFormat;Lp/haeg/w/q0;Lkotlinx/coroutines/CoroutineScope;Lp/haeg/w/dn;Lkotlinx/coroutines/CoroutineDispatcher;Lkotlinx/coroutines/CoroutineDispatcher;Ljava/lang/String;Lcom/mibefen/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;Lp/haeg/w/k8;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final /* data */ class PlayerParams {

    public final AdSdk adSdk;

    public final AdFormat adFormat;

    public final AdDataType adDataType;

    public final CoroutineScope coroutineScope;

    public AdObjectType reflectionId;

    public final CoroutineDispatcher playerExtractorDispatcher;

    public final CoroutineDispatcher callbackDispatcher;

    public final String sharedPrefKeyForStats;

    public final PlayerConfigOwner playerConfigOwner;

    public final PollerParams dynamicPollerParams;

    public PlayerParams(AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType reflectionId, CoroutineDispatcher playerExtractorDispatcher, CoroutineDispatcher callbackDispatcher, String sharedPrefKeyForStats, PlayerConfigOwner playerConfigOwner, PollerParams dynamicPollerParams) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        Intrinsics.checkNotNullParameter(adFormat, "adFormat");
        Intrinsics.checkNotNullParameter(adDataType, "adDataType");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(reflectionId, "reflectionId");
        Intrinsics.checkNotNullParameter(playerExtractorDispatcher, "playerExtractorDispatcher");
        Intrinsics.checkNotNullParameter(callbackDispatcher, "callbackDispatcher");
        Intrinsics.checkNotNullParameter(playerConfigOwner, "playerConfigOwner");
        this.adSdk = adSdk;
        this.adFormat = adFormat;
        this.adDataType = adDataType;
        this.coroutineScope = coroutineScope;
        this.reflectionId = reflectionId;
        this.playerExtractorDispatcher = playerExtractorDispatcher;
        this.callbackDispatcher = callbackDispatcher;
        this.sharedPrefKeyForStats = sharedPrefKeyForStats;
        this.playerConfigOwner = playerConfigOwner;
        this.dynamicPollerParams = dynamicPollerParams;
    }

    public final PlayerParams copy(AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType reflectionId, CoroutineDispatcher playerExtractorDispatcher, CoroutineDispatcher callbackDispatcher, String sharedPrefKeyForStats, PlayerConfigOwner playerConfigOwner, PollerParams dynamicPollerParams) {
        Intrinsics.checkNotNullParameter(adSdk, "adSdk");
        Intrinsics.checkNotNullParameter(adFormat, "adFormat");
        Intrinsics.checkNotNullParameter(adDataType, "adDataType");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(reflectionId, "reflectionId");
        Intrinsics.checkNotNullParameter(playerExtractorDispatcher, "playerExtractorDispatcher");
        Intrinsics.checkNotNullParameter(callbackDispatcher, "callbackDispatcher");
        Intrinsics.checkNotNullParameter(playerConfigOwner, "playerConfigOwner");
        return new PlayerParams(adSdk, adFormat, adDataType, coroutineScope, reflectionId, playerExtractorDispatcher, callbackDispatcher, sharedPrefKeyForStats, playerConfigOwner, dynamicPollerParams);
    }

    public PlayerParams(AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType adObjectType, CoroutineDispatcher coroutineDispatcher, CoroutineDispatcher coroutineDispatcher2, String sharedPrefKeyForStats, PlayerConfigOwner playerConfigOwner, PollerParams pollerParams, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(adSdk, adFormat, (mask & 4) != 0 ? AdDataType.UNKNOWN : adDataType, coroutineScope, adObjectType, (mask & 32) != 0 ? Dispatchers.getDefault() : coroutineDispatcher, (mask & 64) != 0 ? Dispatchers.getMain() : coroutineDispatcher2, (mask & 128) != 0 ? null : sharedPrefKeyForStats, (mask & 256) != 0 ? PlayerConfigOwner.AD : playerConfigOwner, (mask & 512) != 0 ? null : pollerParams);
    }

    public static PlayerParams copy$default(PlayerParams playerParams, AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType reflectionId, CoroutineDispatcher playerExtractorDispatcher, CoroutineDispatcher callbackDispatcher, String sharedPrefKeyForStats, PlayerConfigOwner playerConfigOwner, PollerParams dynamicPollerParams, int mask, Object obj) {
        return playerParams.copy((mask & 1) != 0 ? playerParams.adSdk : adSdk, (mask & 2) != 0 ? playerParams.adFormat : adFormat, (mask & 4) != 0 ? playerParams.adDataType : adDataType, (mask & 8) != 0 ? playerParams.coroutineScope : coroutineScope, (mask & 16) != 0 ? playerParams.reflectionId : reflectionId, (mask & 32) != 0 ? playerParams.playerExtractorDispatcher : playerExtractorDispatcher, (mask & 64) != 0 ? playerParams.callbackDispatcher : callbackDispatcher, (mask & 128) != 0 ? playerParams.sharedPrefKeyForStats : sharedPrefKeyForStats, (mask & 256) != 0 ? playerParams.playerConfigOwner : playerConfigOwner, (mask & 512) != 0 ? playerParams.dynamicPollerParams : dynamicPollerParams);
    }

    public final AdDataType getAdDataType() {
        return this.adDataType;
    }

    public final AdSdk getAdSdk() {
        return this.adSdk;
    }

    public final AdFormat getAdFormat() {
        return this.adFormat;
    }

    public final CoroutineScope getCoroutineScope() {
        return this.coroutineScope;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerParams)) {
            return false;
        }
        PlayerParams playerParams = (PlayerParams) other;
        return this.adSdk == playerParams.adSdk && this.adFormat == playerParams.adFormat && this.adDataType == playerParams.adDataType && Intrinsics.areEqual(this.coroutineScope, playerParams.coroutineScope) && this.reflectionId == playerParams.reflectionId && Intrinsics.areEqual(this.playerExtractorDispatcher, playerParams.playerExtractorDispatcher) && Intrinsics.areEqual(this.callbackDispatcher, playerParams.callbackDispatcher) && Intrinsics.areEqual(this.sharedPrefKeyForStats, playerParams.sharedPrefKeyForStats) && this.playerConfigOwner == playerParams.playerConfigOwner && Intrinsics.areEqual(this.dynamicPollerParams, playerParams.dynamicPollerParams);
    }

    public final PlayerConfigOwner getPlayerConfigOwner() {
        return this.playerConfigOwner;
    }

    public final PollerParams getDynamicPollerParams() {
        return this.dynamicPollerParams;
    }

    public final CoroutineDispatcher getCallbackDispatcher() {
        return this.callbackDispatcher;
    }

    @Override
    public int hashCode() {
        int hashCode = ((((((((((((this.adSdk.hashCode() * 31) + this.adFormat.hashCode()) * 31) + this.adDataType.hashCode()) * 31) + this.coroutineScope.hashCode()) * 31) + this.reflectionId.hashCode()) * 31) + this.playerExtractorDispatcher.hashCode()) * 31) + this.callbackDispatcher.hashCode()) * 31;
        String str = this.sharedPrefKeyForStats;
        int hashCode2 = (((hashCode + (str == null ? 0 : str.hashCode())) * 31) + this.playerConfigOwner.hashCode()) * 31;
        PollerParams pollerParams = this.dynamicPollerParams;
        return hashCode2 + (pollerParams != null ? pollerParams.hashCode() : 0);
    }

    public final AdObjectType getReflectionId() {
        return this.reflectionId;
    }

    public final String getSharedPrefKeyForStats() {
        return this.sharedPrefKeyForStats;
    }

    public final CoroutineDispatcher getPlayerExtractorDispatcher() {
        return this.playerExtractorDispatcher;
    }

    @Override
    public String toString() {
        return "PlayerParams(adSdk=" + this.adSdk + ", adFormat=" + this.adFormat + ", adDataType=" + this.adDataType + ", coroutineScope=" + this.coroutineScope + ", reflectionId=" + this.reflectionId + ", playerExtractorDispatcher=" + this.playerExtractorDispatcher + ", callbackDispatcher=" + this.callbackDispatcher + ", sharedPrefKeyForStats=" + this.sharedPrefKeyForStats + ", playerConfigOwner=" + this.playerConfigOwner + ", dynamicPollerParams=" + this.dynamicPollerParams + ")";
    }

    /** A player of the ad network's own config, with the default dispatchers, no stats key and no poller. */
    public PlayerParams(AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType reflectionId) {
        this(adSdk, adFormat, adDataType, coroutineScope, reflectionId, PlayerConfigOwner.AD);
    }

    /** A player of the given owner's config, with the default dispatchers, no stats key and no poller. */
    public PlayerParams(AdSdk adSdk, AdFormat adFormat, AdDataType adDataType, CoroutineScope coroutineScope, AdObjectType reflectionId, PlayerConfigOwner playerConfigOwner) {
        this(adSdk, adFormat, adDataType, coroutineScope, reflectionId, Dispatchers.getDefault(), Dispatchers.getMain(), null, playerConfigOwner, null);
    }
}
