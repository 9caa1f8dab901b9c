// Stand-in for ironSource's ad instance (an ad SDK, not part of this project, that can't be had here): one ad of
// ironSource's own network, which LevelPlay's ironSource adapter keeps by demand source; it holds its instance name and
// the ad's markup (the JSON the SDK got for the ad) as given, in plain fields.
package com.ironsource.sdk;

public class IronSourceAdInstance {
    private final String name;
    public String adMarkup;

    public IronSourceAdInstance(String name, String adMarkup) {
        this.name = name;
        this.adMarkup = adMarkup;
    }

    public String getName() {
        return name;
    }
}
