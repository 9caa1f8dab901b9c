/*
 * Converts EmbraceLogRecordData to and from a JSON object with snake_case keys, using per-type
 * adapters that the constructor obtains once from Moshi. Reading gathers each known key into a
 * local, skips unknown keys, then checks that every required field arrived. Writing emits all
 * seven keys in a fixed order. Because attributes has a default value, reading builds the object
 * in one of two ways depending on whether that key was present.
 */
package io.embrace.android.embracesdk.internal.logs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EmbraceLogRecordDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmbraceLogRecordData>() {
  /**
   * selectName returns positions in this list, and the when branches in fromJson match those
   * numbers, so reordering the names here needs the same change there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trace_id", "span_id",
      "time_unix_nano", "severity_number", "severity_text", "body", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "traceId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timeUnixNanos")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "severityNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "severityText")

  private val embraceLogBodyAdapter: JsonAdapter<EmbraceLogBody> =
      moshi.adapter(EmbraceLogBody::class.java, emptySet(), "body")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "attributes")

  /**
   * Lazily cached handle for the default-arguments constructor. It is volatile so other threads
   * see it once set, and a race only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EmbraceLogRecordData>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EmbraceLogRecordData").append(')')
  }

  public override fun fromJson(reader: JsonReader): EmbraceLogRecordData {
    var traceId: String? = null
    var spanId: String? = null
    var timeUnixNanos: Long? = null
    var severityNumber: Int? = null
    var severityText: String? = null
    var body: EmbraceLogBody? = null
    var attributes: Map<String, Any>? = null
    // Marks the parameters that still need their default. The value -1 starts with every bit set,
    // and bit 6 (0x40) stands for attributes, the seventh parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Required fields separate two failures: an explicit JSON null throws unexpectedNull
          // here, while an absent key throws missingProperty after the loop.
          traceId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("traceId", "trace_id", reader)
        }
        1 -> {
          spanId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("spanId", "span_id", reader)
        }
        2 -> {
          timeUnixNanos = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("timeUnixNanos", "time_unix_nano", reader)
        }
        3 -> {
          severityNumber = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("severityNumber", "severity_number", reader)
        }
        4 -> {
          severityText = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          body = embraceLogBodyAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("body", "body", reader)
        }
        6 -> {
          attributes = mapOfStringAnyAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("attributes", "attributes", reader)
          // Clears bit 6, so -1 and 0xffffffbf gives 0xffffffbf. This marks attributes as
          // supplied, and the constructor will not apply its default.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The two values are equal only when attributes was read, so the cast below never sees null
    // and the ordinary constructor can be called directly.
    if (mask0 == 0xffffffbf.toInt()) {
      return EmbraceLogRecordData(
          traceId = traceId ?: throw Util.missingProperty("traceId", "trace_id", reader),
          spanId = spanId ?: throw Util.missingProperty("spanId", "span_id", reader),
          timeUnixNanos = timeUnixNanos ?: throw Util.missingProperty("timeUnixNanos",
              "time_unix_nano", reader),
          severityNumber = severityNumber ?: throw Util.missingProperty("severityNumber",
              "severity_number", reader),
          severityText = severityText,
          body = body ?: throw Util.missingProperty("body", "body", reader),
          attributes = attributes as Map<String, Any>
      )
    } else {
      // Without attributes, the Kotlin default-arguments constructor is looked up instead. Its
      // parameters are the seven fields, then the int mask, then the marker type, in the same
      // order as the arguments passed below.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<EmbraceLogRecordData> =
          this.constructorRef ?:
          EmbraceLogRecordData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, EmbraceLogBody::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // The null attributes passed here is ignored because bit 6 of mask0 is still set, so the
      // declared default is used. Required fields still throw if they are missing.
      return localConstructor.newInstance(
          traceId ?: throw Util.missingProperty("traceId", "trace_id", reader),
          spanId ?: throw Util.missingProperty("spanId", "span_id", reader),
          timeUnixNanos ?: throw Util.missingProperty("timeUnixNanos", "time_unix_nano", reader),
          severityNumber ?: throw Util.missingProperty("severityNumber", "severity_number", reader),
          severityText,
          body ?: throw Util.missingProperty("body", "body", reader),
          attributes,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EmbraceLogRecordData?) {
    // A null record is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trace_id")
    stringAdapter.toJson(writer, value_.traceId)
    writer.name("span_id")
    stringAdapter.toJson(writer, value_.spanId)
    writer.name("time_unix_nano")
    longAdapter.toJson(writer, value_.timeUnixNanos)
    writer.name("severity_number")
    intAdapter.toJson(writer, value_.severityNumber)
    writer.name("severity_text")
    // A null severityText is handed to the writer, which either writes null or drops the key
    // depending on its serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.severityText)
    writer.name("body")
    embraceLogBodyAdapter.toJson(writer, value_.body)
    writer.name("attributes")
    mapOfStringAnyAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
