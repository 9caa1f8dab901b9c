/*
 * Walks a view tree by recursion, child by child, and returns as soon as any subtree yields a
 * WebView. A null root is neither a WebView nor a ViewGroup, so it gives null.
 */
package p.haeg.mediation

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** Looks for a WebView in a view tree. */
object WebViewUtils {
    /** The first WebView of the tree rooted at [view], depth first, or null. */
    @JvmStatic
    fun findWebViewIn(view: View?): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebViewIn(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
