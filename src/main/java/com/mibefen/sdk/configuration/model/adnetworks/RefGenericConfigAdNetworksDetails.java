/*
 * The fields are boxed Integers with getters only, so a key absent from the config reads as null,
 * which is distinct from an explicit 0.
 */
package com.mibefen.sdk.configuration.model.adnetworks;

/** Remote config of an ad network: how deep to search its ad objects for the creative (Gson model). */
public class RefGenericConfigAdNetworksDetails {
    private Integer md;
    private Integer jsonMD;
    private Integer vastMD;

    public Integer getMd() {
        return md;
    }

    public Integer getJsonMD() {
        return jsonMD;
    }

    public Integer getVastMD() {
        return vastMD;
    }
}
