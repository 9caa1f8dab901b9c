/*
 * Top-level helpers for a mediation layer: a Base64 shape check, a one-element list wrapper,
 * checks for an enabled package and a usable WebView, a population standard deviation of longs,
 * dotted version comparison and a Play Store details link. isWebViewAvailable builds on
 * isPackageEnabled, and the other functions stand alone and share no state.
 */
@file:JvmName("AppUtilsKt")

package p.haeg.mediation

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.CookieManager

import kotlin.text.Regex

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.math.min
import kotlin.math.sqrt

/**
 * Handler that ignores every exception it receives, so coroutines using it drop their failures
 * without logging.
 */
val defaultCoroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }

fun String?.isBase64(): Boolean {
    // Null input, lengths that are not a multiple of 4 and characters outside the standard
    // alphabet give false; up to two '=' are allowed, and only at the end, e.g. "abc=" passes and
    // "ab=" fails.
    return this != null && this.length % 4 == 0 && Regex("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$").matches(this)
}

fun String.singletonList(): List<String> = listOf(this)

fun isPackageEnabled(context: Context, packageName: String): Boolean {
    // Any exception thrown during the lookup, such as for an unknown package, yields false instead
    // of propagating.
    return runCatching {
        val packageManager = context.packageManager
        val packageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0)
            }
        packageInfo.applicationInfo.enabled
    }.getOrDefault(false)
}

fun isWebViewAvailable(context: Context): Boolean {
    val hasSystemWebView = if (
        isPackageEnabled(context, "com.google.android.webview") ||
        isPackageEnabled(context, "com.android.webview")
    ) {
        true
    } else runCatching {
        // Falls back to checking whether the WebView provider can be loaded at all
        CookieManager.getInstance()
    }.isSuccess

    return hasSystemWebView
}

fun List<Long>.standardDeviation(): Long {
    // An empty list returns 0 before the mean would divide by zero.
    if (this.isEmpty()) return 0
    val mean = this.sum().toDouble() / this.size
    // Population variance, dividing by size rather than size - 1, and the root is truncated: [2,
    // 4] has mean 3, variance 1 and result 1.
    val variance = this.map { (it - mean) * (it - mean) }.average()
    return sqrt(variance).toLong()
}


// return (
//   1 if first version is higher
//   -1 if second version is higher
//   0 if they are the same
// ).
fun compareVersions(firstVersion: String, secondVersion: String): Int {
    if (firstVersion == secondVersion) return 0
    val firstVersionParts = firstVersion.split(".")
    val secondVersionParts = secondVersion.split(".")
    // Only the shared prefix is compared numerically; each part must parse as an Int, or toInt
    // throws.
    val maxLength = min(firstVersionParts.size, secondVersionParts.size)
    for (i in 0 until maxLength) {
        val firstPart = firstVersionParts[i].toInt()
        val secondPart = secondVersionParts[i].toInt()
        if (firstPart > secondPart) return 1
        if (firstPart < secondPart) return -1
    }
    // When the prefix is equal, the longer version ranks higher, so "1.2.0" beats "1.2".
    return if (firstVersionParts.size > secondVersionParts.size) {
        1
    } else if (firstVersionParts.size < secondVersionParts.size) {
        -1
    } else {
        0
    }
}

/**
 * A null id is inserted as the literal text "null".
 */
fun buildPlayStoreUrl(applicationId: String?): String =
    "https://play.google.com/store/apps/details?id=$applicationId"
