/*
 * Applies the ad-markup WebView settings once, in the constructor, so every subclass such as
 * AdWebView starts from them.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.webkit.WebView

/** A WebView set up for ad markup: JavaScript and DOM storage on, media may play without a tap, no scroll bars. */
@SuppressLint("SetJavaScriptEnabled")
internal open class BaseWebView(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        // Transparent, so the views behind it show wherever the markup paints nothing.
        setBackgroundColor(Color.TRANSPARENT)
    }
}
