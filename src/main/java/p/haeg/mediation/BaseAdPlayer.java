/*
 * Shared base that resolves the ad's player config through AdapterManager and
 * PlayerConfigProvider, and runs the reflection search for the player either once or through a
 * DynamicPoller. At most one poller is kept: a new polled search or cleanup cancels the previous
 * one.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the player muters ({@link AdEventHandler}s): the ad's player params, the network's player config for
 * the ad's payload, and the search of the ad object for its player, polled when the params give a poller.
 */
public abstract class BaseAdPlayer {
    private final PlayerParams playerParams;
    private DynamicPoller<?> poller;

    public BaseAdPlayer(PlayerParams playerParams) {
        this.playerParams = playerParams;
    }

    public final PlayerParams getPlayerParams() {
        return playerParams;
    }

    /** The player config of the ad's network config object; the model's defaults when it gives none. */
    public final RefPlayerConfigBase getPlayerConfig() {
        Object config = AdapterManager.getInstance().getAdapter(playerParams.getAdSdk(), playerParams.getAdFormat());
        RefPlayerConfigBase playerConfig = config instanceof PlayerConfigProvider
                ? ((PlayerConfigProvider) config).getPlayerConfig(playerParams.getAdDataType(), playerParams.getPlayerConfigOwner())
                : null;
        // Never null, so callers can read getMd without a check.
        return playerConfig != null ? playerConfig : new RefPlayerConfigBase();
    }

    /** Hands the ad's player of the class (or null when none is found) to onFound. */
    public final <T> void findPlayer(Class<T> cls, Object ad, Function1<? super T, Unit> onFound) {
        // The depth is read once, before any polling, so every poll uses the same bound.
        int md = getPlayerConfig().getMd();
        PollerParams pollerParams = playerParams.getDynamicPollerParams();
        // Without poller params the search runs once, on the calling thread, and onFound may
        // receive null.
        if (pollerParams == null) {
            onFound.invoke(ReflectionUtils.findObject(playerParams.getReflectionId(), cls, ad, md));
            return;
        }
        // Cancels any search still running, so two pollers of this object never feed onFound at
        // once.
        cleanup();
        poller = DynamicPoller.create(pollerParams, () -> ReflectionUtils.findObject(playerParams.getReflectionId(), cls, ad, md), onFound);
    }

    /** Stops a player search that still waits. */
    public void cleanup() {
        if (poller != null) {
            poller.cancel();
            poller = null;
        }
    }
}
