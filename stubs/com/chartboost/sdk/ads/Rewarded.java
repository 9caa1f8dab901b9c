// Stand-in for Chartboost's Rewarded (an ad SDK, not part of this project, that can't be had here): the location and the
// ad it is given, its VAST document (a video ad) or its markup (the MRAID page, or the JSON of a native template), in
// plain fields.
package com.chartboost.sdk.ads;

public class Rewarded implements Ad {
    private final String location;
    public String vastDocument;
    public String adMarkup;

    public Rewarded(String location, String vastDocument, String adMarkup) {
        this.location = location;
        this.vastDocument = vastDocument;
        this.adMarkup = adMarkup;
    }

    @Override
    public String getLocation() {
        return location;
    }
}
