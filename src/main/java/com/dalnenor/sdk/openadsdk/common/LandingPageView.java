/*
 * Builds a white landing page in code, then wires a title controller and a footer controller to
 * the views it finds by ViewIds. The page has a title bar, a web view below it and a bottom bar
 * pinned to the bottom. Everything is built in the constructor, so the getters return views right
 * after construction. Resume, pause and web view progress calls are passed to both controllers.
 * The title bar gets the progress number and the footer gets the WebView itself.
 */
package com.dalnenor.sdk.openadsdk.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnenor.sdk.component.widget.SSWebView;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;

public class LandingPageView {
    private final Context context;
    private final AdInfo2 adModel;
    private final String tag;

    private RelativeLayout rootLayout;
    private TitleBarController titleBarController;
    private FooterController footer;
    private ImageView icon;
    private SSWebView webView;

    public LandingPageView(Context context, AdInfo2 adInfo, String tag) {
        this.context = context;
        adModel = adInfo;
        this.tag = tag;

        initViews();
    }

    /**
     * The web view's BELOW rule and initViews both rely on this layout holding views with ids
     * LANDING_TITLE_BAR and LANDING_BOTTOM_BAR, which are given by the bar classes rather than
     * here.
     */
    private static RelativeLayout buildLandingLayout(Context context) {
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);

        LandingPageBrowserNewTitleBar titleBar = new LandingPageBrowserNewTitleBar(context);

        rootLayout.addView(titleBar);

        SSWebView webView = new SSWebView(context);
        webView.setId(ViewIds.LANDING_WEB_VIEW);
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // With both ALIGN_PARENT_BOTTOM and BELOW, the web view stretches from under the title bar
        // down to the parent's bottom. The footer therefore sits over its lower part instead of
        // shrinking it.
        webViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webViewParams.addRule(RelativeLayout.BELOW, ViewIds.LANDING_TITLE_BAR);

        rootLayout.addView(webView, webViewParams);

        LandingPageBrowserNewBottomBar footer = new LandingPageBrowserNewBottomBar(context);

        // The size is copied from the params the bottom bar set on itself; only the bottom rule is
        // added here.
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
                footer.getLayoutParams()
        );
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Added last, the footer is drawn above the web view.
        rootLayout.addView(footer, footerParams);

        return rootLayout;
    }

    /**
     * Order matters: the layout must exist before any findViewById. The web view is fetched before
     * FooterController is made because the footer takes it.
     */
    private void initViews() {
        rootLayout = buildLandingLayout(this.context);

        webView = rootLayout.findViewById(ViewIds.LANDING_WEB_VIEW);

        RelativeLayout titleBarLayout = rootLayout.findViewById(ViewIds.LANDING_TITLE_BAR);
        titleBarController = new TitleBarController(this.context, titleBarLayout, this.adModel);
        // The icon is owned by the title controller; this class only passes it out through
        // getIcon.
        icon = titleBarController.getIcon();

        LinearLayout footerLayout = rootLayout.findViewById(ViewIds.LANDING_BOTTOM_BAR);
        footer = new FooterController(this.context, footerLayout, webView, this.adModel, this.tag);
    }

    public void onResume() {
        if (this.titleBarController != null) {
            this.titleBarController.onResume();
        }

        if (this.footer != null) {
            this.footer.onResume();
        }
    }

    public void onPause() {
        if (this.titleBarController != null) {
            this.titleBarController.onPause();
        }

        if (this.footer != null) {
            this.footer.onPause();
        }
    }

    public ImageView getIcon() { return icon; }

    public SSWebView getWebView() { return webView; }

    public View getRootView() { return rootLayout; }

    /**
     * The progress value goes only to the title bar, and the WebView only to the footer.
     */
    public void onWebViewChanged(WebView webView, int progress) {
        if (this.titleBarController != null) {
            this.titleBarController.onWebViewChanged(progress);
        }

        if (this.footer != null) {
            this.footer.onWebViewChanged(webView);
        }
    }
}
