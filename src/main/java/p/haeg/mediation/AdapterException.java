/*
 * Carries a failure message together with the network and the ad format. When a network is known,
 * getMessage prefixes the message with both.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/** An ad network adapter the SDK cannot watch, with its network and ad format, as error reports carry it. */
public class AdapterException extends Exception {
    private final AdSdk adSdk;
    /**
     * Not set by either constructor; until setAdFormat is called it prints as "null" in the
     * message.
     */
    private AdFormat adFormat;

    public AdapterException(String message, AdSdk adSdk) {
        super(message);
        this.adSdk = adSdk;
    }

    public AdapterException(String message) {
        // With no network, getMessage returns the message unchanged.
        this(message, null);
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (adSdk == null) {
            return message;
        }
        // With a network, the message becomes "Ad network <network>, ad format <format>:
        // <message>". For an empty message the colon part is left out, giving just "Ad network
        // <network>, ad format <format>".
        return "Ad network " + adSdk + ", ad format " + adFormat + (message.isEmpty() ? "" : ": " + message);
    }
}
