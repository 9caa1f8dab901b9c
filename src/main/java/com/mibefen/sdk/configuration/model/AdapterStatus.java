package com.mibefen.sdk.configuration.model;

/** How an integrated ad network adapter stands against the versions the SDK supports. */
public enum AdapterStatus {
    VERSION_MISMATCH
}
