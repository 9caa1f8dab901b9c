/*
 * Reads and writes an EmbraceLogBody as a JSON object with a single "message" key. The string
 * value itself goes through a nullable String adapter taken from the supplied Moshi.
 */
package io.embrace.android.embracesdk.internal.logs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class EmbraceLogBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmbraceLogBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EmbraceLogBody").append(')')
  }

  public override fun fromJson(reader: JsonReader): EmbraceLogBody {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 means "message". A repeated key
      // overwrites the earlier value, and an absent key leaves message null.
      when (reader.selectName(options)) {
        0 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EmbraceLogBody(
        message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EmbraceLogBody?) {
    // A null body is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
