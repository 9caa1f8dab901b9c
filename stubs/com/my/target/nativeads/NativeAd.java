// Stand-in for myTarget's NativeAd (the myTarget SDK can't be had here): a loaded native ad, holding its ad source
// and data as its creator gives them.
package com.my.target.nativeads;

import com.my.target.common.BaseAd;

public class NativeAd extends BaseAd {
    public NativeAd(String adSource, String adData) {
        super(adSource, adData);
    }
}
