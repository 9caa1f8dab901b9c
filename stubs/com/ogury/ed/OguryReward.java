// Stand-in for the Ogury SDK class of this name (an ad service, not part of this project):
// only what the project's code uses.
package com.ogury.ed;

public class OguryReward {
}
