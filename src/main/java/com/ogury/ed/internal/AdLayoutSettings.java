/*
 * Immutable: the four dp values are public finals set once by the constructor with no checks, so
 * any int, negative ones included, is kept as given.
 */
package com.ogury.ed.internal;

/** Where an ad sits in its container, in dp: a margin of -1 is unset, a width or height of 0 or less fills the parent. */
public final class AdLayoutSettings {
    public final int leftMargin;
    public final int topMargin;
    public final int width;
    public final int height;

    public AdLayoutSettings(int leftMargin, int topMargin, int width, int height) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.width = width;
        this.height = height;
    }
}
