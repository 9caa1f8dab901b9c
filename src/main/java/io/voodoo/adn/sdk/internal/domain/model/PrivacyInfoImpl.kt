/*
 * Stores the host's privacy answers in volatile fields that are readable from any thread, and
 * derives one gate from them.
 */
package io.voodoo.adn.sdk.internal.domain.model

/**
 * Privacy flags set by the host. Device information may go out only when the user gave consent and
 * is not age-restricted (COPPA); until the host has said anything, nothing goes out.
 */
internal class PrivacyInfoImpl {
    @Volatile
    private var hasUserConsent: Boolean? = null

    @Volatile
    private var hasCoppa: Boolean? = null

    @Volatile
    private var adsEnforcement: Boolean = false

    fun setHasUserConsent(hasUserConsent: Boolean) {
        this.hasUserConsent = hasUserConsent
    }

    fun setHasCoppa(hasCoppa: Boolean) {
        this.hasCoppa = hasCoppa
    }

    fun setAdsEnforcement(adsEnforcement: Boolean) {
        this.adsEnforcement = adsEnforcement
    }

    /**
     * Consent true with COPPA false or unset gives true. Consent unset or false, or COPPA true,
     * gives false.
     */
    fun canSendDeviceInfo(): Boolean = hasUserConsent == true && hasCoppa != true
}
