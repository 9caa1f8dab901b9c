/*
 * Sizes and fills the app-open ad's user info bar. bind takes the bar, icon and name views from
 * the given layout, adds a click listener, and gives the bar the height left under the scaled
 * media. showAppInfo then shows the host app's name and icon, hiding each view that has no value,
 * and needs bind to have run first with a non-null layout. The icon drawable and its loaded flag
 * are static, so after the first lookup every instance reuses the cached result, even a null one.
 */
package com.dalnenor.sdk.openadsdk.component.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.sdk.openadsdk.core.AppContextHolder;
import com.dalnenor.sdk.openadsdk.core.AppInfoProvider;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;
import com.dalnenor.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public class AppOpenInfoBinder {

    private LinearLayout userInfoLayout;

    private TextView appNameView;

    private TTRoundRectImageView appIconView;

    /**
     * Shared by all instances; stays null when the app has no icon id or the lookup failed.
     */
    private static Drawable appIconDrawable = null;

    // Set once the app icon has been looked up, whether or not it succeeded.
    private static boolean appIconLoaded = false;

    public void bind(PAGAppOpenBaseLayout pAGAppOpenBaseLayout, AdInfo2 adInfo, float containerWidth, float containerHeight, boolean useVideoSize) {
        if (pAGAppOpenBaseLayout != null) {
            this.userInfoLayout = pAGAppOpenBaseLayout.getUserInfo();
            this.appIconView = pAGAppOpenBaseLayout.getAppIcon();
            this.appNameView = pAGAppOpenBaseLayout.getAppName();
            this.userInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.d("Pangle|SafeDK: Execution> Lcom/dalnenor/sdk/openadsdk/component/view/EYQ$1;->onClick(Landroid/view/View;)V");
                    CreativeInfoManager.onViewClicked("com.bytedance.sdk", view);
                    onUserInfoClicked(view);
                }

                public void onUserInfoClicked(View view) {
                }
            });
        }
        adjustUserInfoHeight(adInfo, containerWidth, containerHeight, useVideoSize);
    }

    public void showAppInfo() {
        String appName = AppInfoProvider.getInstance().getAppName();
        if (TextUtils.isEmpty(appName)) {
            // 8 is View.GONE, so the empty name takes no space.
            this.appNameView.setVisibility(8);
        } else {
            this.appNameView.setText(appName);
        }
        loadAppIcon();
        try {
            Drawable drawable = appIconDrawable;
            if (drawable == null) {
                this.appIconView.setVisibility(8);
                return;
            }
            this.appIconView.setImageDrawable(drawable);
            // With the name gone, the icon's margins are zeroed so it is not offset from a label
            // that is not there.
            if (this.appNameView.getVisibility() == 8) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.appIconView.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, 0);
                this.appIconView.setLayoutParams(marginLayoutParams);
            }
        } catch (Throwable unused) {
            this.appIconView.setVisibility(8);
        }
    }

    public void loadAppIcon() {
        if (appIconLoaded) {
            return;
        }
        try {
            int iconId = AppInfoProvider.getInstance().getAppIconId();
            // An id of 0 means no resource, so the drawable stays null and the icon is later
            // hidden.
            if (iconId != 0) {
                appIconDrawable = AppContextHolder.getContext().getResources().getDrawable(iconId);
            }
            // Set on success and in the catch alike, so a failing lookup is never retried.
            appIconLoaded = true;
        } catch (Throwable unused) {
            appIconLoaded = true;
        }
    }

    public static Drawable getAppIcon() {
        return appIconDrawable;
    }

    // Gives the user info bar the height left below the scaled media, but at least 60dp.
    private void adjustUserInfoHeight(AdInfo2 adInfo, float containerWidth, float containerHeight, boolean useVideoSize) {
        int imageMode = adInfo.getImageMode();
        // Only image modes 1 and 3 resize the bar; for any other mode the bar keeps its layout
        // height.
        if (imageMode != 1 && imageMode != 3) {
            return;
        }
        int mediaWidth = useVideoSize ? adInfo.getVideo().getWidth() : adInfo.getImageList().get(0).getWidth();
        int mediaHeight = useVideoSize ? adInfo.getVideo().getHeight() : adInfo.getImageList().get(0).getHeight();
        // A zero or negative size would make the scale below divide by zero or go negative.
        if (mediaWidth <= 0 || mediaHeight <= 0) {
            return;
        }
        // Fit-inside scale: container 1080x1920 and media 1080x1080 give min(1.0, 1.78) = 1.0, so
        // 1920 - 1080 = 840 px remain; media 1080x1920 leaves 0 px, which the 60dp floor then
        // raises.
        float min = Math.min(containerWidth / mediaWidth, containerHeight / mediaHeight);
        float remainingHeight = containerHeight - (mediaHeight * min);
        try {
            float minHeight = DimensionUtils.dipToPx(AppContextHolder.getContext(), 60.0f);
            if (remainingHeight < minHeight) {
                remainingHeight = minHeight;
            }
            ViewGroup.LayoutParams layoutParams = this.userInfoLayout.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            // -1 is MATCH_PARENT, so the bar spans the full width.
            layoutParams.width = -1;
            layoutParams.height = (int) remainingHeight;
            this.userInfoLayout.setLayoutParams(layoutParams);
        } catch (Throwable unused) {
        }
    }
}
