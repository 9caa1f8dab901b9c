/*
 * Hashes the string's UTF-8 bytes with MD5 and passes the digest to toHex.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import java.security.MessageDigest

fun String.toMD5(): String = MessageDigest.getInstance("MD5")
    .apply { update(toByteArray(Charsets.UTF_8)) }
    .digest()
    .toHex()
