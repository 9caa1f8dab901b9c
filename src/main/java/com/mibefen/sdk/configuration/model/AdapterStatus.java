/*
 * SUPPORTED and VERSION_MISMATCH apply when the network is enabled and supported versions are
 * listed.
 */
package com.mibefen.sdk.configuration.model;

/** How an integrated ad network adapter stands against the versions the SDK supports. */
public enum AdapterStatus {
    SUPPORTED,
    VERSION_MISMATCH,
    /** The SDK config lists no supported versions for the network. */
    NOT_SUPPORTED,
    /** The SDK config turns the network off ("ad_supported"). */
    DISABLED
}
