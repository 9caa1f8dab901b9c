/*
 * Feeds a web view's touches through a gesture detector, so a single tap calls the click callback.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.GestureDetector
import android.webkit.WebView

fun WebView.setOnWebViewClickListener(onClick: () -> Boolean) {
    val listener = WebViewClickListener(onClick)
    val gestureDetector = GestureDetector(context, listener)
    setOnTouchListener { _, motionEvent -> gestureDetector.onTouchEvent(motionEvent) }
}
