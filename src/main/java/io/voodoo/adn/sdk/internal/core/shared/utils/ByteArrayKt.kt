package io.voodoo.adn.sdk.internal.core.shared.utils

/** Lower-case hex, two digits a byte. */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
