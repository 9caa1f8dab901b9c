/*
 * Activity helpers the fullscreen ad screen applies: immersive mode, a swallowed back press, a
 * forced orientation, and a lookup of the content root.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/** Immersive fullscreen: status and navigation bars hidden until swiped in. */
@Suppress("DEPRECATION")
internal fun hideSystemUI(activity: Activity) {
    // Skipped when the activity has no window yet. Sticky immersive makes swiped-in bars hide
    // again on their own, and the layout flags keep content laid out as if the bars were gone.
    activity.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
}

/** The back button does nothing on the ad screen: the ad closes only through its own buttons. */
internal fun disableBackPressed(activity: Activity) {
    (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
        activity,
        object : OnBackPressedCallback(true) {
            // An enabled callback that consumes the press. It is tied to the activity's lifecycle,
            // and a plain non-Component Activity gets no callback at all.
            override fun handleOnBackPressed() = Unit
        },
    )
}

/** A null orientation leaves the activity's own. */
internal fun setOrientation(activity: Activity, orientation: Int?) {
    if (orientation != null) activity.requestedOrientation = orientation
}

/** The content root of the activity behind the context, where views can be laid out before the ad shows. */
internal fun rootContainer(context: android.content.Context): ViewGroup? =
    (context as? Activity)?.findViewById(android.R.id.content)
