/*
 * Round-trips EmbraceLogRecordData through a Moshi adapter. Fields map to snake_case JSON keys,
 * absent attributes default to an empty map, nullable fields keep null and unknown keys are
 * skipped. A null or missing required field makes parsing throw.
 */
package io.embrace.android.embracesdk.internal.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;

import java.util.Collections;

public class EmbraceLogJsonAdaptersTest {
    private final JsonAdapter<EmbraceLogRecordData> adapter =
            new Moshi.Builder().build().adapter(EmbraceLogRecordData.class);

    @Test
    public void aRecordRoundTripsUnderItsJsonKeys() throws Exception {
        // The timestamp is above 2^53, so the exact digits in the expected JSON show it travels as
        // a long and never through a double.
        EmbraceLogRecordData record = new EmbraceLogRecordData("trace", "span", 1700000000000000001L, 9, "INFO",
                new EmbraceLogBody("hello"), Collections.singletonMap("k", "v"));
        String json = adapter.toJson(record);
        assertEquals("{\"trace_id\":\"trace\",\"span_id\":\"span\",\"time_unix_nano\":1700000000000000001,"
                + "\"severity_number\":9,\"severity_text\":\"INFO\",\"body\":{\"message\":\"hello\"},"
                + "\"attributes\":{\"k\":\"v\"}}", json);
        // This comparison relies on EmbraceLogRecordData's own equals.
        assertEquals(record, adapter.fromJson(json));
    }

    @Test
    public void absentAttributesDefaultNullsStayWhereAllowedUnknownKeysAreSkipped() throws Exception {
        // Unknown keys sit both at the top level and inside body, and neither one causes an error.
        EmbraceLogRecordData record = adapter.fromJson("{\"trace_id\":\"t\",\"span_id\":\"s\",\"time_unix_nano\":1,"
                + "\"severity_number\":17,\"severity_text\":null,\"body\":{\"message\":null,\"extra\":1},\"extra\":[]}");
        assertEquals(Collections.emptyMap(), record.getAttributes());
        assertNull(record.getSeverityText());
        assertNull(record.getBody().getMessage());
        // every key is written, nulls too when the writer keeps them
        assertEquals("{\"trace_id\":\"t\",\"span_id\":\"s\",\"time_unix_nano\":1,\"severity_number\":17,"
                        + "\"severity_text\":null,\"body\":{\"message\":null},\"attributes\":{}}",
                adapter.serializeNulls().toJson(record));
    }

    @Test
    public void aNullOrMissingRequiredFieldIsRejected() {
        // trace_id may not be null. The second input leaves out body, which is the one required
        // key missing there, since attributes has a default.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"trace_id\":null}"));
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"trace_id\":\"t\",\"span_id\":\"s\","
                + "\"time_unix_nano\":1,\"severity_number\":17,\"severity_text\":null}"));
    }
}
