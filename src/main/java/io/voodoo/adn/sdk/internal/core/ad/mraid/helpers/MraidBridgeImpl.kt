/*
 * Drives an MRAID ad's JavaScript side from native code by building calls on a page-level
 * mraidbridge object and pushing them into the attached AdWebView. attachView must be called
 * first: until a view is attached, load fails, event returns null and every send is silently
 * dropped. String arguments are escaped with JSONObject.quote, while booleans and rectangle
 * numbers are inlined as raw literals. destroy tears down the view, detaches it and cancels the
 * coroutine scope, so an instance is not reused afterwards.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.helpers

import android.graphics.Rect
import android.util.Log

import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidPlacementType
import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidViewState
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebEvent
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.ui.AdWebView

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow

import org.json.JSONObject

internal class MraidBridgeImpl(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : MraidBridge {
    private var webView: AdWebView? = null

    override fun attachView(view: AdWebView) {
        this.webView = view
    }

    override suspend fun load(content: String, hasCustomLoadComplete: Boolean): Result<Unit, String> {
        // The elvis branch only covers a missing view; a Failure returned by load itself passes
        // through unchanged.
        return webView?.load(content, hasCustomLoadComplete) ?: return Result.Failure()
    }

    override fun event(): SharedFlow<AdWebEvent>? {
        return webView?.adWebEvent()
    }

    override fun sendMraidReady() {
        // The empty-src image style is injected before the ready notification is sent.
        sendHideEmptyImagesScript()
        sendJs("mraidbridge.notifyReadyEvent()")
    }

    override fun sendMraidError(command: String, msg: String) {
        // Both arguments are quoted so quotes or backslashes in them cannot break the generated
        // call.
        sendJs("mraidbridge.notifyErrorEvent(${JSONObject.quote(command)}, ${JSONObject.quote(msg)})")
    }

    override fun sendMraidIsViewable(isViewable: Boolean) {
        sendJs("mraidbridge.setIsViewable($isViewable)")
    }

    override fun sendMraidPlacementType(placementType: MraidPlacementType) {
        sendJs("mraidbridge.setPlacementType(${JSONObject.quote(placementType.value)})")
    }

    override fun sendMraidViewState(state: MraidViewState) {
        sendJs("mraidbridge.setState(${JSONObject.quote(state.value)})")
    }

    override fun sendMraidSupports(
        sms: Boolean,
        tel: Boolean,
        calendar: Boolean,
        storePicture: Boolean,
        inlineVideo: Boolean
    ) {
        sendJs("mraidbridge.setSupports($sms,$tel,$calendar,$storePicture,$inlineVideo)")
    }

    override fun sendMraidScreenMetrics(screenMetrics: MraidScreenMetrics) {
        sendJs(
            """
                mraidbridge.setScreenSize(${stringifySize(screenMetrics.screenRectDips)});
                mraidbridge.setMaxSize(${stringifySize(screenMetrics.rootViewRectDips)});
                mraidbridge.setCurrentPosition(${stringifyRect(screenMetrics.currentAdRectDips)});
                mraidbridge.setDefaultPosition(${stringifyRect(screenMetrics.defaultAdRectDips)})
            """
        )
        // Sent as a separate script after the four setters, reusing the current ad rect's width
        // and height.
        sendJs("mraidbridge.notifySizeChangeEvent(${stringifySize(screenMetrics.currentAdRectDips)})")
    }

    override fun sendMraidNativeCommandComplete(command: String) {
        sendJs("mraidbridge.nativeCallComplete(${JSONObject.quote(command)})")
    }

    private fun sendHideEmptyImagesScript() {
        sendJs(
            """
                    var style = document.createElement('style');
                    style.innerHTML = 'img[src=""] {  display: none; }';
                    document.head.appendChild(style);
                """
        )
    }

    private fun sendJs(fn: String) {
        // Every script is logged at debug level before it is sent.
        Log.d("WebView", "send js: $fn")
        webView?.sendJs(fn)
    }

    private fun stringifyRect(rect: Rect): String {
        // Rect(10, 20, 110, 70) becomes "10,20,100,50": left and top, then width and height rather
        // than right and bottom.
        return "${rect.left},${rect.top},${rect.width()},${rect.height()}"
    }

    private fun stringifySize(rect: Rect): String {
        // The same Rect becomes "100,50".
        return "${rect.width()},${rect.height()}"
    }

    override fun destroy() {
        webView?.destroy()
        webView = null
        scope.cancel()
    }
}
