/*
 * Sends one request through HttpURLConnection and reports the outcome to a ReportListener. The
 * caller sets headers and useCaches, then calls execute with the class to parse the body into.
 * Each execute opens and closes its own connection.
 */
package p.haeg.mediation

import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * One HTTP exchange with the SDK's servers. The system property [SERVER_PROPERTY], when set (for example to
 * "http://127.0.0.1:8080/"), replaces the scheme and host of every request URL, so that the SDK talks to
 * that server instead.
 */
class HttpRequest<T>(
    val httpMethod: HttpMethod,
    val url: String,
    val body: Any?,
    val responseListener: ReportListener<T>,
) {
    private val headers = HashMap<String, String>()

    /** Whether an HTTP cache may answer instead of the server. */
    var useCaches: Boolean = true

    fun setHeaders(headers: Map<String, String>, replace: Boolean) {
        // With replace false, the new headers are merged in, and a repeated name takes the new
        // value.
        if (replace) this.headers.clear()
        this.headers.putAll(headers)
    }

    /** Sends the request and answers the listener; throws IOException when the server can't be reached. */
    @Throws(IOException::class)
    fun execute(responseClass: Class<T>?) {
        val target = System.getProperty(SERVER_PROPERTY)?.let { url.replaceFirst(Regex("^https?://[^/]+/"), it) } ?: url
        val connection = URL(target).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = httpMethod.name
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.useCaches = useCaches
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // A body given with GET is never sent.
            if (body != null && httpMethod == HttpMethod.POST) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = connection.responseCode
            // Any status outside 200..299 goes to onFailure, and the listener gets the url as
            // passed in, not the rewritten target.
            if (code !in 200..299) {
                responseListener.onFailure(url, code, connection.responseMessage ?: "")
                return
            }
            val raw = connection.inputStream.bufferedReader().use { it.readText() }
            // A null class or Any skips parsing, and onSuccess receives null along with the raw
            // text.
            val parsed = if (responseClass == null || responseClass == Any::class.java) null else Gson().fromJson(raw, responseClass)
            responseListener.onSuccess(raw, url, parsed)
        } finally {
            // Runs on the failure path, the success path and when an exception is thrown.
            connection.disconnect()
        }
    }

    companion object {
        const val SERVER_PROPERTY = "mibefen.server.url"
        /**
         * Fifteen seconds, applied to connecting and to reading separately.
         */
        private const val TIMEOUT_MS = 15_000
    }
}
