/*
 * Getter-only holder filled by deserialization. Every field stays null when its key is absent, so
 * the boxed md and ml tell a missing value apart from 0.
 */
package com.mibefen.sdk.configuration.model.adnetworks;

/** Remote config of an ad network: the keys that lead to a string in its ad data (Gson model). */
public class RefStringConfigAdNetworksDetails {
    private String key;
    private Integer md;
    private Integer ml;
    private String reg;
    private String rawCidRawData;

    public String getKey() {
        return key;
    }

    public Integer getMd() {
        return md;
    }

    public Integer getMl() {
        return ml;
    }

    public String getReg() {
        return reg;
    }

    public String getRawCidRawData() {
        return rawCidRawData;
    }
}
