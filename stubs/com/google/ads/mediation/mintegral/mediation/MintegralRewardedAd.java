// Stand-in for Google's AdMob mediation adapter of Mintegral rewarded ads (an ad SDK, not part of this project, that can't be had here): the Mintegral handler of
// the ad it is given, in a plain field.
package com.google.ads.mediation.mintegral.mediation;

public class MintegralRewardedAd {
    public final Object handler;

    public MintegralRewardedAd(Object handler) {
        this.handler = handler;
    }
}
