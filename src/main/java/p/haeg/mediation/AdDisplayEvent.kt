/*
 * Bundles everything one WebView search needs, so that WebViewExtractor can run it: the scope, the
 * dispatchers for the search (Default) and for the result (Main), the target, and who asked.
 * @JvmOverloads gives Java callers such as AdHandler a constructor that leaves onExtracted null.
 */
package p.haeg.mediation

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

/**
 * A request to [WebViewExtractor]: find the WebView of a shown ad in the activity or ad object [target] (searched
 * [md] fields deep under the key [metaDataFields]) and hand it to [callback] on the main thread. [adNetworkClass] and
 * [functionName] name the asker in the report of a WebView not found; [onExtracted] sees every outcome.
 */
class AdDisplayEvent @JvmOverloads constructor(
    private val scope: CoroutineScope,
    private val metaDataFields: AdObjectType,
    target: Any?,
    private val md: Int,
    private val callback: WebViewHandler,
    private val adNetworkClass: Class<*>,
    private val functionName: String,
    private val onExtracted: ((WebView?) -> Unit)? = null,
) {
    /**
     * The target is held weakly, so a pending search does not keep an activity or an ad alive.
     * Once the target is collected, the search has nothing to look in.
     */
    private val targetReference = WeakReference(target)

    fun scope(): CoroutineScope = scope

    fun extractionContext(): CoroutineContext = Dispatchers.Default

    fun callbackContext(): CoroutineContext = Dispatchers.Main

    fun targetReference(): WeakReference<Any?> = targetReference

    fun metaDataFields(): AdObjectType = metaDataFields

    fun md(): Int = md

    fun callback(): WebViewHandler = callback

    fun adNetworkClass(): Class<*> = adNetworkClass

    fun functionName(): String = functionName

    fun onExtracted(): ((WebView?) -> Unit)? = onExtracted
}
