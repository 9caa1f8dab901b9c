// Stand-in for InMobi's request status (an ad SDK, not part of this project, that can't be had here): its message,
// as given.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
