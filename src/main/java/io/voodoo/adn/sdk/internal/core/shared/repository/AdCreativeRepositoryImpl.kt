/*
 * Downloads ad creative files into a private app directory and also fetches creative text content
 * with a short request timeout. getCreativeFile puts a 60-second limit on getOrLoadMediaFile. That
 * method streams the body into a uniquely named TEMP file, registers the file in a shared set, and
 * then renames it to a name derived from the URL. tryCleanup starts a background job unless the
 * previous one is still active. The job deletes TEMP files outside that set and assets past their
 * TTL, and it deletes every file when free space runs low.
 */
package io.voodoo.adn.sdk.internal.core.shared.repository

import android.content.Context
import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyAndClose
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.data.utils.requestTimeoutMillis
import io.voodoo.adn.sdk.internal.core.shared.utils.toMD5
import io.voodoo.adn.sdk.internal.logger.AdnLogger
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class AdCreativeRepositoryImpl(
    private val appContext: Context,
    private val httpClient: HttpClient
) : AdCreativeRepository {
    companion object {
        private const val TAG = "VastMediaRepository"

        /**
         * Maximum wait time to load the VAST signaled asset
         */
        private val CREATIVE_TIMEOUT = 60.seconds
        private const val CACHE_DIR: String = "adn_assets"
        /**
         * That is 10,485,760 bytes. Cleanup empties the whole cache when free space is above zero
         * but below this value.
         */
        private const val MIN_CACHE_SIZE_BYTES: Int = 10 * 1024 * 1024 // 10Mo
        private const val TEMP: String = "TEMP"
        private const val WRAPPER_TIMEOUT_MILLIS = 5000L

        /**
         * That is 604,800,000 ms, which still fits in an Int. An asset last modified further back
         * than this counts as expired.
         */
        private const val ASSET_DEFAULT_TTL: Int =
            1000 * 60 * 60 * 24 * 7 // millis * seconds * minutes * hours * 7 days

        private val tempFileCount = java.util.concurrent.atomic.AtomicLong()
        /**
         * Holds the names of temp files that are still being written, so cleanup leaves them
         * alone. It lives in the companion, so every instance shares it.
         */
        private val activeTempFiles: MutableSet<String> =
            java.util.concurrent.ConcurrentHashMap.newKeySet()

        private fun randomTempFileName(): String {
            // Names start with TEMP so isTempAsset can find them during cleanup; the counter keeps
            // two downloads started in the same millisecond (parallel creatives) apart.
            return "$TEMP${System.currentTimeMillis()}_${tempFileCount.incrementAndGet()}"
        }
    }

    private val cleanupScope = CoroutineScope(Dispatchers.IO)
    private var cleanupJob: Job? = null

    override suspend fun getCreativeFile(url: String): Result<File, CreativeError>  =
        withContext(Dispatchers.IO + Job()) {

            // withTimeoutOrNull yields null when 60 seconds pass first, and the next line maps
            // that null to LoadTimeout.
            val result = withTimeoutOrNull(CREATIVE_TIMEOUT) {
                getOrLoadMediaFile(url)
            }

            result ?: Result.Failure(CreativeError.LoadTimeout)

        }

    override suspend fun getCreativeContent(url: String): Result<String, CreativeError> {
        return try {
            val response: HttpResponse = httpClient.request(url) {
                // Each request is capped at 5000 ms. The timeout exception is caught before the
                // general Exception so it maps to LoadTimeout rather than LoadError.
                requestTimeoutMillis(WRAPPER_TIMEOUT_MILLIS)
                this.method = HttpMethod.Get
            }

            if (response.status.isSuccess()) {
                val content = response.bodyAsText()
                Result.Success(content)
            } else {
                // Any status outside the success range becomes LoadHttpError, and the body is not
                // read.
                Result.Failure(CreativeError.LoadHttpError)
            }
        } catch (ex: HttpRequestTimeoutException) {
            Result.Failure(CreativeError.LoadTimeout)
        } catch (ex: Exception) {
            Result.Failure(CreativeError.LoadError)
        }
    }

    /**
     * Returns the cached file for the url, downloading it first when it is missing
     */
    private suspend fun getOrLoadMediaFile(url: String): Result<File, CreativeError> {
        with(url) {
            // An empty URL fails with NoUrlError before the cache directory is touched.
            if (this.isEmpty()) return Result.Failure(CreativeError.NoUrlError)

            val cacheDir = getCacheDir() ?: return Result.Failure(CreativeError.CacheError)
            // The file name comes from url.toMD5(), so repeated calls with the same URL look for
            // the same file.
            val currentAssetFile = File(cacheDir, url.toMD5())

            // immediately bail, this file exists
            if (currentAssetFile.exists() && currentAssetFile.length() > 0) {
                // A zero-length file is not returned; it is downloaded again and replaced by the
                // rename.
                return Result.Success(currentAssetFile)
            }

            val tempFile = File(cacheDir, randomTempFileName())
            // The name is registered before any bytes are written, so a cleanup running at the
            // same time does not delete a file that is only partly written.
            activeTempFiles.add(tempFile.name)

            return try {
                val response: HttpResponse = httpClient.request(this) {
                    this.method = HttpMethod.Get
                }

                if (response.status.isSuccess()) {
                    val content: ByteReadChannel = response.bodyAsChannel()
                    // The whole body is streamed into the temp file before the rename, so the
                    // final name never points at partial content.
                    content.copyAndClose(tempFile.writeChannel())
                    // Success is returned only once the file sits under its final name.
                    if (tempFile.renameTo(currentAssetFile)) {
                        Result.Success(currentAssetFile)
                    } else {
                        Result.Failure(CreativeError.LoadError)
                    }
                } else {
                    Result.Failure(CreativeError.LoadHttpError)
                }
            } catch (ex: Throwable) {
                Log.e(TAG, ex.toString())
                Result.Failure(CreativeError.LoadError)
            } finally {
                // ensure temp file is deleted at all circumstances
                tempFile.delete()
                // This runs after the delete. After a successful rename the temp name no longer
                // exists, so that delete has nothing to remove.
                activeTempFiles.remove(tempFile.name)
            }
        }
    }


    override fun tryCleanup() {
        try {
            // If a cleanup is still active, no second job is launched; a job that has finished is
            // replaced by a new one.
            if (cleanupJob?.isActive == true) {
                return // already running
            }
            cleanupJob = cleanupScope.launch {
                cleanupAdFiles()
            }
        } catch (t: Throwable) {
            AdnLogger.e(TAG, t)
        }
    }

    private fun cleanupAdFiles() {
        try {
            val currentCacheDir = getCacheDir() ?: return
            // Expired assets are removed even if they were fetched recently in another session;
            // only TEMP names in activeTempFiles are protected.
            deleteFiles(currentCacheDir) {
                (isTempAsset(it) && it.name !in activeTempFiles) || isExpiredAsset(it)
            }

            val freeDiskSpace = currentCacheDir.freeSpace
            // Zero is excluded, since File.freeSpace returns 0 when it cannot read the size. For
            // example, 5 MB free deletes every file, while 0 deletes nothing.
            if (freeDiskSpace in 1..<MIN_CACHE_SIZE_BYTES) {
                // low disk space: drop every cached asset
                deleteFiles(currentCacheDir) { true }
            }
        } catch (t: Throwable) {
            AdnLogger.e(TAG, t)
        }

    }

    private fun deleteFiles(dir: File, test: (File) -> Boolean) =
        dir.listFiles { file -> test(file) }?.forEach { it.delete() }

    private fun isTempAsset(file: File): Boolean = file.name.startsWith(TEMP)

    private fun isExpiredAsset(file: File): Boolean {
        val fileTimelapse = file.lastModified()
        // A lastModified of 0 means unknown, so that file never expires. A file modified 8 days
        // ago gives 691,200,000 > 604,800,000 and is expired.
        return fileTimelapse > 0 && System.currentTimeMillis() - fileTimelapse > ASSET_DEFAULT_TTL
    }

    /**
     * Cached folder for ad creative files
     */
    private fun getCacheDir(): File? {
        return try {
            // getDir creates the directory when it is missing, so null here only comes from a
            // thrown error.
            appContext.getDir(CACHE_DIR, Context.MODE_PRIVATE)
        } catch (t: Throwable) {
            AdnLogger.e(TAG, t)
            null
        }
    }
}
