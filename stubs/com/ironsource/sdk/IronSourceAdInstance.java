// Stand-in for an ad of ironSource's own network (an ad SDK, not part of this project, that can't be had here): the
// LevelPlay instance it was loaded for and its creative (the ad's JSON) in plain fields, as given. ironSource's
// adapter (com.ironsource.adapters.ironsource.IronSourceAdapter) keeps it by demand source.
package com.ironsource.sdk;

public class IronSourceAdInstance {
    public final String instanceId;
    public final String adMarkup;

    public IronSourceAdInstance(String instanceId, String adMarkup) {
        this.instanceId = instanceId;
        this.adMarkup = adMarkup;
    }
}
