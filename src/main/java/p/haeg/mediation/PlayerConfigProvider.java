package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase;

import kotlin.Metadata;

@Metadata(
        mv = {1, 8, 0},
        k = 1,
        d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b`\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\u001a\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H&¨\u0006\n"},
        d2 = {"Lp/haeg/w/gl;", "", "Lp/haeg/w/il;", "g", "Lp/haeg/w/q0;", "adDataType", "Lcom/mibefen/sdk/configuration/model/adnetworks/player/PlayerConfigOwner;", "playerConfigOwner", "Lcom/mibefen/sdk/configuration/model/adnetworks/player/RefPlayerConfigBase;", "a", "mibefen_release"}
)
public interface PlayerConfigProvider {
    NetworkConfig getDataLoader();

    RefPlayerConfigBase getPlayerConfig(AdDataType adDataType, PlayerConfigOwner playerConfigOwner);
}
