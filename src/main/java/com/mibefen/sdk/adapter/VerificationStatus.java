/*
 * AdQualityAdapterManager.verifyAd returns DO_NOT_WAIT itself for an ad it cannot verify.
 */
package com.mibefen.sdk.adapter;

/** Whether the host should wait for the verdict on an ad before it shows it. */
public enum VerificationStatus {
    DO_NOT_WAIT,
    WAIT_FOR_DIAGNOSING
}
