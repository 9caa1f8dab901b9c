// Stand-in for myTarget's Reward (the myTarget SDK can't be had here): the reward a rewarded ad grants.
package com.my.target.ads;

public class Reward {
    public final String type;

    public Reward(String type) {
        this.type = type;
    }
}
