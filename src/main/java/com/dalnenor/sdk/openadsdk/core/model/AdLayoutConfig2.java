package com.dalnenor.sdk.openadsdk.core.model;

import android.util.SparseArray;

import com.dalnenor.sdk.component.adexpress.ErrorResult;
import com.dalnenor.sdk.openadsdk.core.click.BaseClickHandler;

import org.json.JSONObject;

/**
 * Ad layout configuration, created through {@link Builder}.
 */
public class AdLayoutConfig2 implements ErrorResult {


    public final float topMargin;
    public final float rightMargin;
    public final float bottomMargin;
    public final float leftMargin;

    public final long durationMillis;
    public final long delayMillis;

    public final int width;
    public final int height;
    public final int minWidth;
    public final int minHeight;

    public final String text;
    public final boolean enabled;

    /**
     * Unlike the fields above, priority, layoutType, items and extras are non-final and can be
     * reassigned after build().
     */
    public int priority;

    public int layoutType;

    public SparseArray<BaseClickHandler.ElementSpec> items;

    public JSONObject extras;

    /**
     * Copies every builder field once; the margin, timing, size, text and enabled values are final
     * and cannot change after this. The items SparseArray and extras JSONObject are shared by
     * reference, not copied, so later edits through the builder or its caller show up in this
     * config.
     */
    private AdLayoutConfig2(Builder builder) {
        this.topMargin = builder.topMargin;
        this.rightMargin = builder.rightMargin;
        this.bottomMargin = builder.bottomMargin;
        this.leftMargin = builder.leftMargin;
        this.durationMillis = builder.durationMillis;
        this.delayMillis = builder.delayMillis;
        this.width = builder.width;
        this.height = builder.height;
        this.minWidth = builder.minWidth;
        this.minHeight = builder.minHeight;
        this.text = builder.text;
        // Never null unless setItems(null) was called, because the builder starts with an empty
        // SparseArray.
        this.items = builder.items;
        this.enabled = builder.enabled;
        this.layoutType = builder.layoutType;
        this.extras = builder.extras;
        this.priority = builder.priority;
    }

    /**
     * Unset fields keep Java defaults: zero margins, sizes and times, null text and extras, and
     * enabled false. Setters return this for chaining, and nothing is validated, so negative or
     * zero sizes pass through as given.
     */
    public static class Builder {

        private float topMargin;
        private float rightMargin;
        private float bottomMargin;
        private float leftMargin;
        private long durationMillis;
        private long delayMillis;
        private int width;
        private int height;
        private int minWidth;
        private int minHeight;
        private String text;
        private boolean enabled;
        private int layoutType;
        private JSONObject extras;
        private int priority;

        /**
         * Each builder creates one SparseArray, and every config built from the same builder
         * shares it unless setItems replaces it.
         */
        protected SparseArray<BaseClickHandler.ElementSpec> items = new SparseArray<>();

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setLayoutType(int type) {
            this.layoutType = type;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setDelayMillis(long delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public Builder setLeftMargin(float leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder setBottomMargin(float bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder setRightMargin(float rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder setTopMargin(float topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMinWidth(int minWidth) {
            this.minWidth = minWidth;
            return this;
        }

        public Builder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setItems(SparseArray<BaseClickHandler.ElementSpec> items) {
            this.items = items;
            return this;
        }

        /**
         * Can be called more than once; each call snapshots the current scalar fields but hands
         * out the same items and extras objects.
         */
        public AdLayoutConfig2 build() {
            return new AdLayoutConfig2(this);
        }
    }

}
