// Stand-in for ironSource LevelPlay's adapter of BidMachine ads (an ad SDK, not part of this project, that can't be
// had here): the adapter of each ad unit it was given, in its base's plain field.
package com.ironsource.adapters.bidmachine;

import com.ironsource.mediationsdk.AbstractAdapter;

public class BidMachineAdapter extends AbstractAdapter {
    public BidMachineAdapter() {
        super("BidMachine");
    }
}
