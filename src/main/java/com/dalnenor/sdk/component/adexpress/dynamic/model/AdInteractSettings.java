/*
 * Mutable holder of one guide's settings with no validation: every setter stores its value as
 * given and returns the same instance. A new object starts with null texts and types, a 0 margin
 * and slide-up type, and 0.0 scales, which the getters treat as unset where their comments say so.
 */
package com.dalnenor.sdk.component.adexpress.dynamic.model;

/**
 * Settings of an interaction guide: its texts, placement, size scales and the interaction it
 * stands for. Setters return this so calls chain.
 */
public class AdInteractSettings {
    private String guideText;
    private String buttonText;
    /**
     * Stored in dp; a negative value is kept as given and reads as unset, like 0.
     */
    private int bottomMargin;
    private int slideUpType;
    /**
     * Defaults to 0.0, which getWidthScale documents as unset.
     */
    private double widthScale;
    private double heightScale;
    /**
     * Held as given; only "slide", "shake" and "twist" are described, but any string, or null, is
     * accepted.
     */
    private String interactiveType;
    private String triggerEvent;

    public String getGuideText() {
        return guideText;
    }

    /**
     * Returns this so settings can be built in one chained expression, e.g. new
     * AdInteractSettings().setGuideText(a).setBottomMargin(40).
     */
    public AdInteractSettings setGuideText(String guideText) {
        this.guideText = guideText;
        return this;
    }

    public String getButtonText() {
        return buttonText;
    }

    public AdInteractSettings setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    /**
     * In dp; 0 or less means unset.
     */
    public int getBottomMargin() {
        return bottomMargin;
    }

    public AdInteractSettings setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    public int getSlideUpType() {
        return slideUpType;
    }

    public AdInteractSettings setSlideUpType(int slideUpType) {
        this.slideUpType = slideUpType;
        return this;
    }

    /**
     * 0 means unset.
     */
    public double getWidthScale() {
        return widthScale;
    }

    public AdInteractSettings setWidthScale(double widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public double getHeightScale() {
        return heightScale;
    }

    public AdInteractSettings setHeightScale(double heightScale) {
        this.heightScale = heightScale;
        return this;
    }

    /**
     * "slide", "shake" or "twist".
     */
    public String getInteractiveType() {
        return interactiveType;
    }

    public AdInteractSettings setInteractiveType(String interactiveType) {
        this.interactiveType = interactiveType;
        return this;
    }

    /**
     * What sets the interaction off; only "creative" enables one.
     */
    public String getTriggerEvent() {
        return triggerEvent;
    }

    public AdInteractSettings setTriggerEvent(String triggerEvent) {
        this.triggerEvent = triggerEvent;
        return this;
    }
}
