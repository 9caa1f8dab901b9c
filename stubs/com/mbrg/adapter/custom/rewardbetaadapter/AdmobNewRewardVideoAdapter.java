// Stand-in for Mintegral's custom AdMob adapter of rewarded videos (an ad SDK, not part of this project, that can't be had here): the Mintegral handler of
// the ad it is given, in a plain field.
package com.mbrg.adapter.custom.rewardbetaadapter;

public class AdmobNewRewardVideoAdapter {
    public final Object handler;

    public AdmobNewRewardVideoAdapter(Object handler) {
        this.handler = handler;
    }
}
