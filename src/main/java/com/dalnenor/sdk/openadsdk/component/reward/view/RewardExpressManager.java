/*
 * Wraps one FullRewardExpressView built from the shared RewardParams and forwards listener,
 * lifecycle, state and event calls to it. Before the view exists, each call does nothing or
 * returns null, false or 0. createExpressView must run first for the rest to have any effect, and
 * it builds the view at most once. bindClickListeners gives both click listeners the same tracker,
 * and destroy releases the view and clears pending main-thread callbacks, only on its first call.
 * The reward-given and playable-shown flags are plain state kept for callers.
 */
package com.dalnenor.sdk.openadsdk.component.reward.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnenor.sdk.openadsdk.AdSlot;
import com.dalnenor.sdk.openadsdk.api.PAGExpressAdWrapperListener;
import com.dalnenor.sdk.openadsdk.core.AppContextHolder;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;
import com.dalnenor.sdk.openadsdk.core.nativeexpress.ClickCreativeListener;
import com.dalnenor.sdk.openadsdk.core.nativeexpress.ClickListener;
import com.dalnenor.sdk.openadsdk.core.nativeexpress.ExpressVideoListener;
import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;

import org.json.JSONObject;

public class RewardExpressManager {
    private final AdInfo2 adInfo;
    Handler handler;
    private FullRewardExpressView expressView;
    private final String tag;
    private final Activity activity;
    private final com.dalnenor.sdk.openadsdk.component.reward.topbar.RewardParams params;
    /**
     * Shared by both click listeners after bindClickListeners; it is null unless the ad's
     * interaction type is 4.
     */
    com.com.bytedance.overseas.sdk.tracker.OverseasTracker overseasTracker;

    boolean rewardGiven = false;

    boolean playableShown = false;

    // Guards against creating the express view more than once
    boolean expressCreated = false;

    // Guards against releasing resources more than once
    private boolean destroyed;

    public RewardExpressManager(com.dalnenor.sdk.openadsdk.component.reward.topbar.RewardParams params) {
        this.params = params;
        this.activity = params.activity;
        this.adInfo = params.adInfo;
        this.tag = params.tag;
    }

    /**
     * Later calls are ignored even with a different slot, so the first slot passed fixes the view
     * for this manager's lifetime.
     */
    public void createExpressView(AdSlot adSlot) {
        if (expressCreated) {
            return;
        }
        expressCreated = true;
        this.expressView = new FullRewardExpressView(this.params, adSlot, tag);
    }

    public FullRewardExpressView getExpressView() {
        return expressView;
    }

    /**
     * Returns null before createExpressView. In backup rendering it also sets the backup
     * background container's bottom margin before returning the frame.
     */
    public FrameLayout getVideoFrameLayout() {
        if (expressView != null) {
            FrameLayout videoFrameLayout = expressView.getVideoFrameLayout();
            if (expressView.isBackupRender()) {
                // Adjust backup container margin
                adjustBackupContainerMargin();
            }
            return videoFrameLayout;
        }
        return null;
    }

    public boolean isRewardGiven() {
        return rewardGiven;
    }

    public void setRewardGiven(boolean given) {
        this.rewardGiven = given;
    }

    public boolean isPlayableShown() {
        return playableShown;
    }

    public void setPlayableShown(boolean shown) {
        this.playableShown = shown;
    }

    /**
     * Does nothing when there is no view or no ad info, leaving both listeners unconfigured. Each
     * call builds a fresh tracker and replaces the previous one.
     */
    public void bindClickListeners(ClickListener listener, ClickCreativeListener clickCreativeListener) {
        if (expressView != null && adInfo != null) {
            overseasTracker = createOverseasTracker(adInfo);
            listener.setAdView(expressView);
            listener.setTracker(overseasTracker);
            expressView.setClickListener(listener);
            clickCreativeListener.setAdView((View) expressView);
            clickCreativeListener.setTracker(overseasTracker);
            expressView.setClickCreativeListener(clickCreativeListener);
        }
    }

    /**
     * Only interaction type 4 gets a tracker. Any other type yields null, and that null is handed
     * to both listeners.
     */
    private com.com.bytedance.overseas.sdk.tracker.OverseasTracker createOverseasTracker(AdInfo2 adInfo) {
        if (adInfo.getInteractionType() == 4) {
            return com.com.bytedance.overseas.sdk.tracker.OverseasTrackerFactory.create(activity, adInfo, tag);
        }
        return null;
    }

    public void setExpressVideoListener(ExpressVideoListener listener) {
        if (expressView == null) {
            return;
        }
        expressView.setExpressVideoListenerProxy(listener);
    }

    public void setExpressInteractionListener(PAGExpressAdWrapperListener listener) {
        if (expressView == null) {
            return;
        }
        expressView.setExpressInteractionListener(listener);
    }

    /**
     * Creates the main-looper handler lazily, so destroy only has callbacks to clear if this was
     * called before it.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Passing a null token to removeCallbacksAndMessages drops every pending callback and message
     * on the handler, not just specific ones.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (expressView != null) {
            expressView.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onPause() {
        if (expressView != null) {
            expressView.pause();
        }
    }

    /**
     * Reports the view's backup-render flag, or false before the view is created.
     */
    public boolean isPlaying() {
        if (expressView == null) {
            return false;
        }
        return expressView.isBackupRender();
    }

    public int getDynamicShowType() {
        return expressView != null ? expressView.getDynamicShowType() : 0;
    }

    /**
     * Returns null before createExpressView; otherwise the view fills the JSON using the ad info
     * held in params.
     */
    public JSONObject processJson(JSONObject json) {
        if (expressView != null) {
            return expressView.fillJson(json, this.params.adInfo);
        }
        return null;
    }

    public void onResume() {
        if (expressView == null) {
            return;
        }
        expressView.resume();
    }

    /**
     * Refresh is followed by pause, so the refreshed view stays paused until onResume.
     */
    public void refreshView() {
        if (expressView == null) {
            return;
        }
        expressView.refresh();
        expressView.pause();
    }

    /**
     * Applies only to supported ads with template type 3, variant 0 and bottom bar mode 1. For
     * those, the backup container's bottom margin becomes 90 dp in pixels, e.g. 270 px at density
     * 3.0. Any exception, such as layout params of another class, is swallowed and leaves the
     * margin as it was.
     */
    public void adjustBackupContainerMargin() {
        if (!AdInfo2.isSupportedAd(adInfo) || adInfo.getTemplateType() != 3 || adInfo.getTemplateVariant() != 0) {
            return;
        }
        try {
            if (adInfo.getBottomBarMode() == 1) {
                int bottomMargin = DimensionUtils.dpToPx(AppContextHolder.getContext(), 90.0f);
                FrameLayout backupFrameLayout = (FrameLayout) expressView.getBackupContainerBackgroundView();
                if (backupFrameLayout != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backupFrameLayout.getLayoutParams();
                    layoutParams.bottomMargin = bottomMargin;
                    backupFrameLayout.setLayoutParams(layoutParams);
                }
            }
        } catch (Throwable t) {
        }
    }

    public void updateState(int state, boolean visible) {
        if (expressView != null) {
            expressView.updateState(state, visible);
        }
    }

    public void notifyEvent(int eventCode, String eventType) {
        if (expressView != null) {
            expressView.notifyEvent(eventCode, eventType);
        }
    }
}
