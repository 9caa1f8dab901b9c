package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Size of a button's clickable zone relative to the button: value until the ad is clicked,
 * valueAfterClick afterwards (the same when only one is given).
 */
class ViewClickRatio(val value: Float, val valueAfterClick: Float = value)
