/*
 * Fixed ids for views the SDK builds in code, consecutive from 0x1F000001 to 0x1F00000C. Each
 * value appears once, so findViewById can tell the views apart.
 */
package com.dalnenor.sdk.openadsdk.utils;

/**
 * Ids of the views the SDK builds in code (no layout XML), in the SDK's 0x1F0000xx range.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int contentFrame = 0x1F000001;
    public static final int topProxyLayout = 0x1F000002;
    public static final int LANDING_WEB_VIEW = 0x1F000003;
    public static final int LANDING_TITLE_BAR = 0x1F000004;
    public static final int LANDING_BOTTOM_BAR = 0x1F000005;
    public static final int CONTENT_VIEW = 0x1F000006;
    public static final int COVER_VIEW = 0x1F000007;
    public static final int BAR_VIEW = 0x1F000008;
    public static final int ICON_VIEW = 0x1F000009;
    public static final int APP_NAME_VIEW = 0x1F00000A;
    public static final int DESCRIPTION_VIEW = 0x1F00000B;
    /**
     * A new id should take the next value, 0x1F00000D, so every id stays unique.
     */
    public static final int ACTION_BUTTON = 0x1F00000C;
}
