package io.voodoo.adn.sdk.open

import android.view.View
import androidx.annotation.Keep

/**
 * Kept for host apps; the view may be null, so callers must check before adding it to a layout.
 */
@Keep
interface AdnBannerAd: AdnAd<AdnBannerAdListener> {

    // Gets the ad view
    fun getAdView(): View?

}
