// Stand-in for the Google Mobile Ads SDK's RewardItem (an ad SDK, not part of this project, that can't be had
// here): a rewarded ad's reward, as its creator gives it.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
