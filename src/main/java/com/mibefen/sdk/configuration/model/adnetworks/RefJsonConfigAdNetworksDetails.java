/*
 * Getter-only holder. Any field, the keys list included, is null when absent from the config, and
 * the boxed md tells a missing value apart from 0.
 */
package com.mibefen.sdk.configuration.model.adnetworks;

import java.util.List;

/** Remote config of an ad network: where its ad data JSON lies and which key holds the creative id (Gson model). */
public class RefJsonConfigAdNetworksDetails {
    private String me;
    private List<String> keys;
    private Integer md;
    private String value;

    public String getMe() {
        return me;
    }

    public List<String> getKeys() {
        return keys;
    }

    public Integer getMd() {
        return md;
    }

    public String getValue() {
        return value;
    }
}
