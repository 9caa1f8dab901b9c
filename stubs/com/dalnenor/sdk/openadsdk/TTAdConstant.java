// Stand-in for Pangle's TTAdConstant (the Pangle SDK's constants; the SDK can't be had here): the project only
// checks that the class is there.
package com.dalnenor.sdk.openadsdk;

public final class TTAdConstant {
    private TTAdConstant() {
    }
}
