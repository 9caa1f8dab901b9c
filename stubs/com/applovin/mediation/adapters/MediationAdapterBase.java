// Stand-in for AppLovin's MediationAdapterBase (AppLovin MAX can't be had here): the base of network adapters,
// giving them the log, the application context and the placement's reward. The reward sits in a plain MaxReward
// field, as in MAX, where p.haeg.mediation.MaxRewardInterceptor reads it by reflection.
package com.applovin.mediation.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase implements MaxAdapter {
    /** Server parameters of a rewarded placement that configureReward reads. */
    public static final String REWARD_LABEL = "reward_label";
    public static final String REWARD_AMOUNT = "reward_amount";
    public static final String ALWAYS_REWARD_USER = "always_reward_user";

    private final AppLovinSdk sdk;
    private MaxReward reward = new Reward("", 0);
    private boolean alwaysRewardUser;

    public MediationAdapterBase(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    protected void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    protected Context getApplicationContext() {
        return sdk.getApplicationContext();
    }

    /** Reads the reward and the always-reward flag from the placement's server parameters. */
    protected void configureReward(MaxAdapterResponseParameters parameters) {
        Bundle server = parameters.getServerParameters();
        if (server == null) return;
        reward = new Reward(server.getString(REWARD_LABEL, ""), server.getInt(REWARD_AMOUNT, 0));
        alwaysRewardUser = server.getBoolean(ALWAYS_REWARD_USER, false);
    }

    protected MaxReward getReward() {
        return reward;
    }

    protected boolean shouldAlwaysRewardUser() {
        return alwaysRewardUser;
    }

    private static final class Reward implements MaxReward {
        private final String label;
        private final int amount;

        Reward(String label, int amount) {
            this.label = label;
            this.amount = amount;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public int getAmount() {
            return amount;
        }

        @Override
        public String toString() {
            return amount + " " + label;
        }
    }
}
