// Stand-in for Prebid Mobile's AdException (the Prebid SDK can't be had here): an error Prebid reports to the app.
package org.prebid.mobile.api.exceptions;

public class AdException extends Exception {
    private final String type;

    public AdException(String type, String message) {
        super(message);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
