/*
 * Holds constant tag keys only; the private constructor keeps the class from being instantiated.
 */
package com.dalnenor.sdk.component.adexpress.dynamic;

/**
 * Keys of the tags set on dynamic views.
 */
public final class DynamicTags {
    private DynamicTags() {
    }

    /** The tag holding a view's element type. */
    public static final int TYPE_TAG_KEY = 0x1F000040;
}
