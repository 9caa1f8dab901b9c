package io.embrace.android.embracesdk.internal.logs

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One log record; Moshi serializes it with [EmbraceLogRecordDataJsonAdapter]. Only [attributes] has a
 * default, which the adapter fills in through the defaults constructor when the key is absent.
 */
@JsonClass(generateAdapter = true)
internal data class EmbraceLogRecordData(
    @Json(name = "trace_id")
    val traceId: String,

    @Json(name = "span_id")
    val spanId: String,

    @Json(name = "time_unix_nano")
    val timeUnixNanos: Long,

    @Json(name = "severity_number")
    val severityNumber: Int,

    @Json(name = "severity_text")
    val severityText: String?,

    @Json(name = "body")
    val body: EmbraceLogBody,

    @Json(name = "attributes")
    val attributes: Map<String, Any> = emptyMap()
)
