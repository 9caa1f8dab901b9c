/*
 * Subscribes two bus listeners at construction and keeps only the latest player object seen. A
 * block event then hands that player to the callback. stop unsubscribes both listeners and drops
 * the player; until it is called, the bus keeps calling this collector.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdBlockReason;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps the player data a watched ad's handler puts on the bus (ON_AD_PLAYER_DATA_READY) and, once the ad is blocked,
 * hands it to the block callback, which stops that player.
 */
public final class PlayerBlockerEventsCollector {
    private final AdEventDispatcher eventBus;
    private final Function1<Object, Unit> blockCallback;
    private final EventData<Object> playerData = new EventData<>(AdEvent.ON_AD_PLAYER_DATA_READY, this::onPlayerData);
    private final EventData<AdBlockReason[]> blocked = new EventData<>(AdEvent.ON_AD_BLOCKED, this::onBlocked);
    /**
     * The latest player wins: set on every data event and cleared by stop.
     */
    private Object player;

    public PlayerBlockerEventsCollector(AdEventDispatcher eventBus, PlayerParams playerParams, Function1<Object, Unit> blockCallback) {
        this.eventBus = eventBus;
        this.blockCallback = blockCallback;
        eventBus.subscribe(playerData);
        eventBus.subscribe(blocked);
    }

    private Unit onPlayerData(Object data) {
        // Each new data event replaces the player, so a block acts on the most recent one.
        player = data;
        return Unit.INSTANCE;
    }

    private Unit onBlocked(AdBlockReason[] reasons) {
        // A block before any player data does nothing, and player data arriving later does not
        // replay it.
        if (player != null) {
            blockCallback.invoke(player);
        }
        return Unit.INSTANCE;
    }

    public void stop() {
        eventBus.unsubscribe(playerData);
        eventBus.unsubscribe(blocked);
        // Cleared so that a block event already in flight finds no player and calls nothing.
        player = null;
    }
}
