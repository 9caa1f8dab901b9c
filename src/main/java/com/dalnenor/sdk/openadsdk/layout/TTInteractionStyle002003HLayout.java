/*
 * Builds an ad view entirely in code as one vertical column: a media area gets two thirds of the
 * height and stacks the content view, the cover view and a logo, and an info area below holds a
 * centered header row (icon, app name, description) above a full-width action button. The view
 * fields it fills are inherited from TTInteractionStyleBaseFrameLayout and come from its create*
 * factory methods; two of those factories are overridden here to restyle the text. Each touch is
 * reported to DetectTouchUtils before normal dispatch, and measuring is left to the parent class.
 */
package com.dalnenor.sdk.openadsdk.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnenor.sdk.openadsdk.core.customview.PAGFrameLayout;
import com.dalnenor.sdk.openadsdk.core.customview.PAGLinearLayout;
import com.dalnenor.sdk.openadsdk.core.customview.PAGRelativeLayout;
import com.dalnenor.sdk.openadsdk.core.customview.PAGTextView;
import com.dalnenor.sdk.openadsdk.core.widget.PAGLogoView;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;
import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class TTInteractionStyle002003HLayout extends TTInteractionStyleBaseFrameLayout {
   /**
    * The one- and two-argument constructors chain down to the three-argument one, so every
    * construction path reaches the same super call.
    */
   public TTInteractionStyle002003HLayout(Context context) {
      this(context, (AttributeSet)null);
   }

   public TTInteractionStyle002003HLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TTInteractionStyle002003HLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected void buildLayout(Context context) {
      // The root fills this frame and stacks its children vertically (orientation 1); both
      // children get height 0, so only their weights decide how the height is shared.
      PAGLinearLayout rootLayout = new PAGLinearLayout(context);
      rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      rootLayout.setOrientation(1);
      this.addView(rootLayout);
      PAGFrameLayout mediaContainer = new PAGFrameLayout(context);
      android.widget.LinearLayout.LayoutParams weightParams = new android.widget.LinearLayout.LayoutParams(-1, 0);
      // Weights 2 and 1 split the root height 2:1; a 900px root gives 600px to media and 300px to
      // the info area.
      weightParams.weight = 2.0F;
      mediaContainer.setLayoutParams(weightParams);
      rootLayout.addView(mediaContainer);
      this.contentView = this.createContentView(context);
      this.contentView.setId(ViewIds.CONTENT_VIEW);
      FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
      this.contentView.setLayoutParams(frameParams);
      mediaContainer.addView(this.contentView);
      // The cover is added after the content in the same FrameLayout, so it draws on top of it;
      // the logo added next draws above both.
      this.coverView = this.createCoverView(context);
      this.coverView.setId(ViewIds.COVER_VIEW);
      frameParams = new FrameLayout.LayoutParams(-1, -1);
      this.coverView.setLayoutParams(frameParams);
      mediaContainer.addView(this.coverView);
      PAGLogoView logoView = this.createLogoView(context);
      frameParams = new FrameLayout.LayoutParams(-2, -2);
      // Gravity 80 is BOTTOM, so the logo sits in the lower-left corner, inset by 10dp on the
      // left, top and bottom.
      frameParams.gravity = 80;
      int margin = DimensionUtils.dpToPx(context, 10.0F);
      frameParams.leftMargin = margin;
      frameParams.topMargin = margin;
      frameParams.bottomMargin = margin;
      logoView.setLayoutParams(frameParams);
      mediaContainer.addView(logoView);
      PAGLinearLayout infoLayout = new PAGLinearLayout(context);
      weightParams = new android.widget.LinearLayout.LayoutParams(-1, 0);
      weightParams.weight = 1.0F;
      infoLayout.setLayoutParams(weightParams);
      infoLayout.setOrientation(1);
      // Gravity 81 is BOTTOM | CENTER_HORIZONTAL, so the header row and button sink to the bottom
      // of the info area, centered, inside 16dp padding on every side.
      infoLayout.setGravity(81);
      int padding = DimensionUtils.dpToPx(context, 16.0F);
      infoLayout.setPadding(padding, padding, padding, padding);
      rootLayout.addView(infoLayout);
      PAGRelativeLayout headerLayout = new PAGRelativeLayout(context);
      headerLayout.setId(ViewIds.BAR_VIEW);
      // The header row is as wide as its content and fixed at 40dp high; gravity 17 (CENTER)
      // centers its children within it.
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, DimensionUtils.dpToPx(context, 40.0F));
      headerLayout.setLayoutParams(rowParams);
      headerLayout.setGravity(17);
      infoLayout.addView(headerLayout);
      this.iconView = this.createIconView(context);
      this.iconView.setId(ViewIds.ICON_VIEW);
      int dimension = DimensionUtils.dpToPx(context, 35.0F);
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dimension, dimension);
      // Rules 20, 9 and 15 pin the icon to the parent's start and left edges and center it
      // vertically.
      iconParams.addRule(20);
      iconParams.addRule(9);
      iconParams.addRule(15);
      this.iconView.setLayoutParams(iconParams);
      headerLayout.addView(this.iconView);
      this.appNameView = this.createAppNameView(context);
      this.appNameView.setId(ViewIds.APP_NAME_VIEW);
      // The height is margin * 2, twice the pixel value of 10dp, so roughly 20dp.
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, margin * 2);
      // The variable is reused for the 6dp gap between the icon and the text, since the icon size
      // has already been applied.
      dimension = DimensionUtils.dpToPx(context, 6.0F);
      titleParams.leftMargin = dimension;
      titleParams.setMarginStart(dimension);
      // Rules 1 (RIGHT_OF) and 17 (END_OF), with matching left and start margins, place the name
      // after the icon in either layout direction; the icon's id must already be set for getId to
      // resolve here.
      titleParams.addRule(1, this.iconView.getId());
      titleParams.addRule(17, this.iconView.getId());
      this.appNameView.setLayoutParams(titleParams);
      headerLayout.addView(this.appNameView);
      this.descriptionView = this.createDescriptionView(context);
      this.descriptionView.setId(ViewIds.DESCRIPTION_VIEW);
      RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(-2, DimensionUtils.dpToPx(context, 20.0F));
      // Rules 3 (BELOW) and 8 (ALIGN_BOTTOM) put the description under the app name, with its
      // bottom edge level with the icon's.
      descriptionParams.addRule(3, this.appNameView.getId());
      descriptionParams.addRule(8, this.iconView.getId());
      descriptionParams.addRule(17, this.iconView.getId());
      descriptionParams.addRule(1, this.iconView.getId());
      descriptionParams.leftMargin = dimension;
      descriptionParams.setMarginStart(dimension);
      this.descriptionView.setLayoutParams(descriptionParams);
      headerLayout.addView(this.descriptionView);
      this.actionButton = this.createActionButton(context);
      this.actionButton.setId(ViewIds.ACTION_BUTTON);
      rowParams = new LinearLayout.LayoutParams(-1, DimensionUtils.dpToPx(context, 22.0F));
      // The button spans the info width at 22dp high and sits 16dp below the header, the same as
      // the padding.
      rowParams.topMargin = padding;
      this.actionButton.setLayoutParams(rowParams);
      infoLayout.addView(this.actionButton);
   }

   @Override
   protected PAGTextView createAppNameView(Context context) {
      PAGTextView textView = super.createAppNameView(context);
      // -1 is the ARGB int 0xFFFFFFFF, opaque white; unit 2 is COMPLEX_UNIT_SP, so 13sp follows
      // the user's font scale. The fixed literal replaces whatever text the base factory set.
      textView.setTextColor(-1);
      textView.setTextSize(2, 13.0F);
      textView.setText("Pangle");
      return textView;
   }

   @Override
   protected PAGTextView createDescriptionView(Context context) {
      PAGTextView textView = super.createDescriptionView(context);
      // Only the color changes, to opaque white; all other styling comes from the base factory.
      textView.setTextColor(-1);
      return textView;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // Reports the event to DetectTouchUtils with a fixed package-name string, then returns the
      // normal dispatch result, so touch handling itself is unchanged.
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
