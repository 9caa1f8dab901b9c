// Stand-in for Mintegral's campaign (an ad SDK, not part of this project, that can't be had here): the unit and the
// assets of the native ad it is given, in plain fields.
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
    private final String campaignUnitId;
    private final String appName;
    private final String appDesc;
    private final String adCall;
    private final String iconUrl;
    private final String imageUrl;

    public CampaignEx(String campaignUnitId, String appName, String appDesc, String adCall, String iconUrl,
                      String imageUrl) {
        this.campaignUnitId = campaignUnitId;
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public String getCampaignUnitId() {
        return campaignUnitId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
