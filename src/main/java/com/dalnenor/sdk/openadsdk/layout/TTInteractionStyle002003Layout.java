/*
 * Builds the same vertical media-over-info structure as TTInteractionStyle002003HLayout, but the
 * info area is a single centered column: icon, app name, description and action button, one below
 * another. The media and info areas split the height 337:263. The only factory override turns the
 * app name white. Touches go to DetectTouchUtils before normal dispatch, and measuring is left to
 * the parent class.
 */
package com.dalnenor.sdk.openadsdk.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalnenor.sdk.openadsdk.core.customview.PAGFrameLayout;
import com.dalnenor.sdk.openadsdk.core.customview.PAGLinearLayout;
import com.dalnenor.sdk.openadsdk.core.customview.PAGTextView;
import com.dalnenor.sdk.openadsdk.core.widget.PAGLogoView;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;
import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class TTInteractionStyle002003Layout extends TTInteractionStyleBaseFrameLayout {
   public TTInteractionStyle002003Layout(Context context) {
      this(context, (AttributeSet)null);
   }

   public TTInteractionStyle002003Layout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TTInteractionStyle002003Layout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void buildLayout(Context context) {
      PAGLinearLayout rootLayout = new PAGLinearLayout(context);
      rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      rootLayout.setOrientation(1);
      this.addView(rootLayout);
      PAGFrameLayout mediaContainer = new PAGFrameLayout(context);
      android.widget.LinearLayout.LayoutParams weightParams = new android.widget.LinearLayout.LayoutParams(-1, 0);
      // Weights 337 and 263 sum to 600, so a 600px root gives exactly 337px to media and 263px to
      // info, about 56% and 44%.
      weightParams.weight = 337.0F;
      mediaContainer.setLayoutParams(weightParams);
      rootLayout.addView(mediaContainer);
      this.contentView = this.createContentView(context);
      this.contentView.setId(ViewIds.CONTENT_VIEW);
      FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
      this.contentView.setLayoutParams(frameParams);
      mediaContainer.addView(this.contentView);
      this.coverView = this.createCoverView(context);
      this.coverView.setId(ViewIds.COVER_VIEW);
      frameParams = new FrameLayout.LayoutParams(-1, -1);
      this.coverView.setLayoutParams(frameParams);
      // The cover draws above the content because it is added later to the same FrameLayout; the
      // logo, added last, draws above both.
      mediaContainer.addView(this.coverView);
      PAGLogoView logoView = this.createLogoView(context);
      frameParams = new FrameLayout.LayoutParams(-2, -2);
      // Gravity 80 is BOTTOM, so the logo sits lower-left, inset by 10dp on the left, top and
      // bottom.
      frameParams.gravity = 80;
      int margin = DimensionUtils.dpToPx(context, 10.0F);
      frameParams.leftMargin = margin;
      frameParams.topMargin = margin;
      frameParams.bottomMargin = margin;
      logoView.setLayoutParams(frameParams);
      mediaContainer.addView(logoView);
      PAGLinearLayout infoLayout = new PAGLinearLayout(context);
      weightParams = new android.widget.LinearLayout.LayoutParams(-1, 0);
      weightParams.weight = 263.0F;
      infoLayout.setLayoutParams(weightParams);
      infoLayout.setOrientation(1);
      // Gravity 81 (BOTTOM | CENTER_HORIZONTAL) centers each child horizontally and pushes the
      // whole stack to the bottom when it is shorter than the area.
      infoLayout.setGravity(81);
      int padding = DimensionUtils.dpToPx(context, 16.0F);
      infoLayout.setPadding(padding, padding, padding, padding);
      rootLayout.addView(infoLayout);
      this.iconView = this.createIconView(context);
      this.iconView.setId(ViewIds.ICON_VIEW);
      int iconSize = DimensionUtils.dpToPx(context, 45.0F);
      // A 45dp square icon placed straight into the vertical column, at the top of the stack.
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(iconSize, iconSize);
      this.iconView.setLayoutParams(rowParams);
      infoLayout.addView(this.iconView);
      this.appNameView = this.createAppNameView(context);
      this.appNameView.setId(ViewIds.APP_NAME_VIEW);
      rowParams = new LinearLayout.LayoutParams(-2, -2);
      rowParams.topMargin = DimensionUtils.dpToPx(context, 4.0F);
      this.appNameView.setLayoutParams(rowParams);
      infoLayout.addView(this.appNameView);
      this.descriptionView = this.createDescriptionView(context);
      this.descriptionView.setId(ViewIds.DESCRIPTION_VIEW);
      rowParams = new LinearLayout.LayoutParams(-2, -2);
      rowParams.topMargin = margin;
      // The 25dp bottom margin here adds to the button's 16dp top margin, leaving a 41dp gap
      // between the description and the button.
      rowParams.bottomMargin = DimensionUtils.dpToPx(context, 25.0F);
      this.descriptionView.setLayoutParams(rowParams);
      infoLayout.addView(this.descriptionView);
      this.actionButton = this.createActionButton(context);
      this.actionButton.setId(ViewIds.ACTION_BUTTON);
      // A full-width button fixed at 32dp high.
      rowParams = new LinearLayout.LayoutParams(-1, DimensionUtils.dpToPx(context, 32.0F));
      rowParams.topMargin = padding;
      this.actionButton.setLayoutParams(rowParams);
      infoLayout.addView(this.actionButton);
   }

   @Override
   protected PAGTextView createAppNameView(Context context) {
      PAGTextView textView = super.createAppNameView(context);
      // -1 is opaque white as an ARGB int; size and text stay as the base factory set them.
      textView.setTextColor(-1);
      return textView;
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
