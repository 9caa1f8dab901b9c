/*
 * Playable variant of the reward base view. After the base layout runs, it turns the activity's
 * content frame black for template type 3, variant 0, and when bottom bar mode is 1 it also leaves
 * 90 dp free below that frame. shouldApply reports false.
 */
package com.dalnenor.sdk.openadsdk.component.reward.view;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.dalnenor.sdk.openadsdk.component.reward.topbar.RewardParams;
import com.dalnenor.sdk.openadsdk.core.AppContextHolder;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;
import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;

public class RewardPlayableView extends RewardBaseView {
    protected boolean shouldApply() {
        return false;
    }

    public RewardPlayableView(RewardParams layoutParams) {
        super(layoutParams);
    }

    @Override
    public void initLayout(int i, int j) {
        super.initLayout(i, j);
        // Uses the same ad condition as RewardExpressManager.adjustBackupContainerMargin, but
        // changes the activity's content frame instead of the backup container.
        if (AdInfo2.isSupportedAd(this.adInfo) && this.adInfo.getTemplateType() == 3 && this.adInfo.getTemplateVariant() == 0) {
            // Any error, such as a missing frame or params that are not FrameLayout params, is
            // swallowed so layout continues. Whatever was changed before the error stays as it is.
            try {
                FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(ViewIds.contentFrame);
                frameLayout.setBackgroundColor(Color.parseColor("#000000"));
                if (this.adInfo.getBottomBarMode() == 1) {
                    // Converts 90 dp to pixels, e.g. 180 px at density 2.0.
                    int bottomMargin = DimensionUtils.dpToPx(AppContextHolder.getContext(), 90.0f);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                    layoutParams.bottomMargin = bottomMargin;
                    frameLayout.setLayoutParams(layoutParams);
                }
            } catch (Throwable th) {
            }
        }
    }
}
