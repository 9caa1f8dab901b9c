// Stand-in for the Ogury SDK class of this name (an ad service, not part of this project):
// only what the project's code uses.
package com.ogury.cm;

public class OguryChoiceManager {
    public enum Answer {
    }
}
