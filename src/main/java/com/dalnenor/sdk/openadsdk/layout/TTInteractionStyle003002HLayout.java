/*
 * Builds an ad view whose root column, padded 10dp on every side, holds a media area above one
 * horizontal info row, splitting the height 3:1. The media area stacks content, cover and logo as
 * in the other styles. The info row is a RelativeLayout with the icon, then the app name after it,
 * and a fixed-size action button at the end, all centered vertically. No create* factory is
 * overridden, so every view keeps the base class styling. Touches are reported to DetectTouchUtils
 * before normal dispatch.
 */
package com.dalnenor.sdk.openadsdk.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalnenor.sdk.openadsdk.core.customview.PAGFrameLayout;
import com.dalnenor.sdk.openadsdk.core.customview.PAGLinearLayout;
import com.dalnenor.sdk.openadsdk.core.customview.PAGRelativeLayout;
import com.dalnenor.sdk.openadsdk.core.widget.PAGLogoView;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;
import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class TTInteractionStyle003002HLayout extends TTInteractionStyleBaseFrameLayout {
   public TTInteractionStyle003002HLayout(Context context) {
      this(context, (AttributeSet)null);
   }

   public TTInteractionStyle003002HLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TTInteractionStyle003002HLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void buildLayout(Context context) {
      // The value, 10dp in pixels, serves as the root padding, the logo inset and the gap between
      // the icon and the name.
      int margin = DimensionUtils.dpToPx(context, 10.0F);
      PAGLinearLayout rootLayout = new PAGLinearLayout(context);
      FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
      rootLayout.setLayoutParams(frameParams);
      frameParams.gravity = 17;
      rootLayout.setOrientation(1);
      // Padding is removed before the weights split the height: if 10dp resolves to 30px, a 1000px
      // root leaves 940px, giving 705px to media and 235px to the info row.
      rootLayout.setPadding(margin, margin, margin, margin);
      this.addView(rootLayout);
      PAGFrameLayout mediaContainer = new PAGFrameLayout(context);
      android.widget.LinearLayout.LayoutParams mediaParams = new android.widget.LinearLayout.LayoutParams(-1, 0);
      mediaParams.weight = 3.0F;
      mediaContainer.setLayoutParams(mediaParams);
      rootLayout.addView(mediaContainer);
      this.contentView = this.createContentView(context);
      this.contentView.setId(ViewIds.CONTENT_VIEW);
      frameParams = new FrameLayout.LayoutParams(-1, -1);
      this.contentView.setLayoutParams(frameParams);
      mediaContainer.addView(this.contentView);
      this.coverView = this.createCoverView(context);
      this.coverView.setId(ViewIds.COVER_VIEW);
      frameParams = new FrameLayout.LayoutParams(-1, -1);
      this.coverView.setLayoutParams(frameParams);
      mediaContainer.addView(this.coverView);
      PAGLogoView logoView = this.createLogoView(context);
      frameParams = new FrameLayout.LayoutParams(-2, -2);
      // Gravity 80 is BOTTOM, so the logo sits lower-left, inset 10dp from the left, top and
      // bottom of the media area.
      frameParams.gravity = 80;
      frameParams.leftMargin = margin;
      frameParams.topMargin = margin;
      frameParams.bottomMargin = margin;
      logoView.setLayoutParams(frameParams);
      mediaContainer.addView(logoView);
      PAGRelativeLayout infoLayout = new PAGRelativeLayout(context);
      android.widget.LinearLayout.LayoutParams infoParams = new android.widget.LinearLayout.LayoutParams(-1, 0);
      infoParams.weight = 1.0F;
      infoLayout.setLayoutParams(infoParams);
      rootLayout.addView(infoLayout);
      this.iconView = this.createIconView(context);
      this.iconView.setId(ViewIds.ICON_VIEW);
      int iconSize = DimensionUtils.dpToPx(context, 40.0F);
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
      // Rule 15 (CENTER_VERTICAL) only; with no horizontal rule, the icon keeps the row's default
      // horizontal position.
      iconParams.addRule(15);
      this.iconView.setLayoutParams(iconParams);
      infoLayout.addView(this.iconView);
      this.appNameView = this.createAppNameView(context);
      this.appNameView.setId(ViewIds.APP_NAME_VIEW);
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
      titleParams.addRule(15);
      // Left and start margins of 10dp give the same gap after the icon in either layout
      // direction, paired with rules 1 (RIGHT_OF) and 17 (END_OF).
      titleParams.leftMargin = margin;
      titleParams.setMarginStart(margin);
      // The rules use the id constant itself; it matches the icon's id only because the icon was
      // given ViewIds.ICON_VIEW above.
      titleParams.addRule(1, ViewIds.ICON_VIEW);
      titleParams.addRule(17, ViewIds.ICON_VIEW);
      this.appNameView.setLayoutParams(titleParams);
      infoLayout.addView(this.appNameView);
      this.actionButton = this.createActionButton(context);
      this.actionButton.setId(ViewIds.ACTION_BUTTON);
      // The button is fixed at 100dp by 32dp; rules 11 and 21 pin it to the parent's right and end
      // edges, and rule 15 centers it vertically.
      RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context, 100.0F), DimensionUtils.dpToPx(context, 32.0F));
      buttonParams.addRule(11);
      buttonParams.addRule(21);
      buttonParams.addRule(15);
      this.actionButton.setLayoutParams(buttonParams);
      infoLayout.addView(this.actionButton);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // Reports the event to DetectTouchUtils with a fixed package-name string, then returns the
      // normal dispatch result unchanged.
      DetectTouchUtils.viewOnTouch("com.bytedance.sdk", this, event);
      return super.dispatchTouchEvent(event);
   }

   /**
    * Sizes come entirely from the parent class's measure pass.
    */
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The zero-size branch is never taken.
      if (1 != 0) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      } else {
         this.setMeasuredDimension(0, 0);
      }

   }
}
