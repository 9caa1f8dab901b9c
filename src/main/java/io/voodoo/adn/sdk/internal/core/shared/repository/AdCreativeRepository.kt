/*
 * Each fetch returns a Result with a CreativeError: getCreativeFile gives a cached file,
 * getCreativeContent the text body. tryCleanup prunes the cache and reports nothing back.
 */
package io.voodoo.adn.sdk.internal.core.shared.repository

import io.voodoo.adn.sdk.internal.core.shared.model.Result
import java.io.File

/** Creative assets: files downloaded once into the SDK's cache, and text content (VAST wrappers). */
interface AdCreativeRepository {
    suspend fun getCreativeFile(url: String): Result<File, CreativeError>

    suspend fun getCreativeContent(url: String): Result<String, CreativeError>

    /** Drops expired and half-downloaded files, and everything when the disk is nearly full. */
    fun tryCleanup()
}
