/*
 * Groups the tracking data for one ad: single click, impression, DSP, landing and report URLs, a
 * deep link, and lists of click, show and play URLs. Every field stays null until its setter is
 * called, and each setter replaces the value outright.
 */
package com.dalnenor.sdk.openadsdk.core.model;

import java.util.List;

public class AdTrackingUrls {
    private String clickUrl;
    private String impressionUrl;
    private String dspUrl;
    private List<String> clickUrls;
    private List<String> showUrls;
    private String landingUrl;
    private String reportUrl;
    private List<String> playUrls;
    private String deepLink;

    public AdTrackingUrls(){}

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public void setDspUrl(String dspUrl) {
        this.dspUrl = dspUrl;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list also show
     * up here.
     */
    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public void setShowUrls(List<String> showUrls) {
        this.showUrls = showUrls;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setPlayUrls(List<String> playUrls) {
        this.playUrls = playUrls;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }


}
