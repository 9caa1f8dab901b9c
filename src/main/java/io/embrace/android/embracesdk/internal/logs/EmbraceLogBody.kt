package io.embrace.android.embracesdk.internal.logs

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of a log record; Moshi serializes it with [EmbraceLogBodyJsonAdapter].
 */
@JsonClass(generateAdapter = true)
internal data class EmbraceLogBody(
    @Json(name = "message")
    val message: String?
)
