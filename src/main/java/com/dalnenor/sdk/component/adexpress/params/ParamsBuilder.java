/*
 * Collects URI-style parts (scheme, authority, host, path, query and fragment) through chainable
 * setters. Instances come only from newBuilder because the constructor is private.
 */
package com.dalnenor.sdk.component.adexpress.params;

public class ParamsBuilder {
    /**
     * These fields are public and mutable, so callers can read or overwrite them directly without
     * the setters. Any part that is never set stays null.
     */
    public String scheme;
    public String host;
    public String authority;
    public String query;
    public String fragment;
    public String path;

    private ParamsBuilder() {

    }

    public static ParamsBuilder newBuilder() {
        return new ParamsBuilder();
    }

    public ParamsBuilder setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public ParamsBuilder setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    public ParamsBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public ParamsBuilder setFragment(String fragment) {
        this.fragment = fragment;
        return this;
    }

    public ParamsBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public ParamsBuilder setQuery(String query) {
        this.query = query;
        return this;
    }
}
