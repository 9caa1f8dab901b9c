/*
 * Finds the TopProxyLayout in the activity's view tree, configures it once from the reward
 * parameters, and then forwards dislike, sound, skip, label, margin, listener and lifecycle calls
 * to it. Call setup first: topLayout stays null until then, and every method that uses it does
 * nothing while it is null. Mute calls also reach an optional DynamicAdView that is set separately
 * and does not depend on setup.
 */
package com.dalnenor.sdk.openadsdk.component.reward.topbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenor.sdk.component.adexpress.dynamic.DynamicAdView;
import com.dalnenor.sdk.openadsdk.component.reward.top.TopLayoutListener;
import com.dalnenor.sdk.openadsdk.component.reward.top.TopProxyLayout;
import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;

/**
 * 顶部布局控制器
 * 管理TopProxyLayout的查找和配置
 */
public class TopLayoutController {

    private final Activity activity;
    private final RewardParams params;
    /**
     * Keeps setup to one run, even when that run found no top layout.
     */
    private boolean initialized = false;

    TopProxyLayout topLayout;
    DynamicAdView dynamicView;

    public TopLayoutController(RewardParams params) {
        this.activity = params.activity;
        this.params = params;
    }

    /**
     * 设置并初始化顶部布局
     */
    public void setup() {
        // A repeated call returns here, so a layout that is added after the first call is never
        // looked up again.
        if (initialized) return;
        initialized = true;

        topLayout = activity.findViewById(ViewIds.topProxyLayout);
        if (topLayout != null) {
            topLayout.initialize(params.displayConfig, params.adInfo);
            
            // hidesDislike wins over isDislikeEnabled: when it is true, the enabled flag is not
            // read at all.
            if (params.adInfo.hidesDislike()) {
                setDislikeVisible(false);
            } else {
                boolean showDislike = params.adInfo.isDislikeEnabled();
                setDislikeVisible(showDislike);
            }
        }
    }
    
    /**
     * 设置是否显示dislike按钮
     */
    public void setDislikeVisible(boolean visible) {
        if (topLayout != null) {
            topLayout.setShowDislike(visible);
        }
    }

    /**
     * 设置静音状态
     */
    public void setSoundMute(boolean mute) {
        if (topLayout != null) {
            topLayout.setSoundMute(mute);
        }
        // The dynamic view is muted on its own, so muting still reaches it when no top layout was
        // found.
        if (dynamicView != null) {
            dynamicView.setSoundMute(mute);
        }
    }

    /**
     * 设置声音按钮可见性
     */
    public void setSoundVisible(boolean visible) {
        if (topLayout != null) {
            topLayout.setShowSound(visible);
        }
    }

    /**
     * 设置跳过按钮可见性
     */
    public void setSkipVisible(boolean visible) {
        if (topLayout != null) {
            topLayout.setShowSkip(visible);
        }
    }

    /**
     * 设置标签
     */
    public void setLabel(String label, CharSequence skipText) {
        if (topLayout != null) {
            // String.valueOf turns a null label into the text "null" instead of passing null on.
            topLayout.setLabelText(String.valueOf(label), skipText);
        }
    }

    /**
     * 设置跳过文本
     */
    public void setSkipText(CharSequence text) {
        if (topLayout != null) {
            topLayout.setSkipText(text);
        }
    }

    public void refreshLayout() {
        if (topLayout != null) {
            topLayout.refresh();
        }
    }

    /**
     * 设置跳过按钮是否可用
     */
    public void setSkipEnabled(boolean enabled) {
        if (topLayout != null) {
            topLayout.setSkipEnable(enabled);
        }
    }

    public void showSkip() {
        if (topLayout != null) {
            topLayout.showSkip();
        }
    }

    public void toggleTopLayout() {
        if (topLayout != null) {
            topLayout.toggle();
        }
    }

    public void release() {
        if (topLayout != null) {
            topLayout.release();
        }
    }

    public void resume() {
        if (topLayout != null) {
            topLayout.resume();
        }
    }

    /**
     * 设置顶部布局监听器
     */
    public void setTopListener(TopLayoutListener listener) {
        if (topLayout != null) {
            topLayout.setListener(listener);
        }
    }

    /**
     * 设置动态视图（用于动态渲染）
     */
    public void setDynamicView(DynamicAdView view) {
        this.dynamicView = view;
    }

    /**
     * 设置顶部控制条的上边距
     *
     * @param margin 上边距（像素），实际会减去20dp
     */
    public void setTopMargin(int margin) {
        // The margin is changed in place without requestLayout, so it shows on the next layout
        // pass. Example: if dpToPx gives 40 px for 20 dp, a margin of 100 px becomes 60 px.
        if (topLayout != null && topLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) topLayout.getLayoutParams()).topMargin = margin - DimensionUtils.dpToPx(activity, 20.0F);
        }
    }

    public void adjustSkipMargin(int screenWidth) {
        // Returns early when there is no inner layout or when the screen width is 0.
        if (topLayout == null || topLayout.getITopLayout() == null || screenWidth == 0) return;

        // 根据 ID 查找 skipView
        View skipView = topLayout.getITopLayout().findViewById(520093713);
        // The skip view must have margin params, be laid out with a positive width and be visible
        // before its screen position is used.
        if (skipView == null ||
                !(skipView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) ||
                skipView.getWidth() <= 0 ||
                skipView.getVisibility() != View.VISIBLE) return;

        // 获取 skip 按钮在屏幕中的位置
        int[] location = new int[2];
        skipView.getLocationOnScreen(location);

        // 计算剩余空间
        int remainingSpace = screenWidth - (location[0] + skipView.getWidth());
        final int safeMargin = DimensionUtils.dpToPx(activity, 16.0F);

        // 仅当剩余空间不足时才调整边距
        if (remainingSpace < safeMargin) {
            ((ViewGroup.MarginLayoutParams) skipView.getLayoutParams())
                    .rightMargin += (safeMargin - remainingSpace);
            // Needed so the changed rightMargin takes effect on the next layout pass.
            skipView.requestLayout();
        }
    }
}
