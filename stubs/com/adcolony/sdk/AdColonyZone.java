// Stand-in for AdColony's zone of a request (an ad SDK, not part of this project, that can't be had here): its id,
// as given.
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneID;

    public AdColonyZone(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneID() {
        return zoneID;
    }
}
