/*
 * Reads and writes RegistrationV2Request as a JSON object through Moshi's streaming reader and
 * writer. Both fields go through one nullable String adapter, and the options table fixes which
 * index each key gets in fromJson.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegistrationV2RequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationV2Request>() {

    /**
     * Order matters: selectName returns 0 for registrationToken and 1 for requestId, which the
     * when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("registrationToken", "requestId")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "registrationToken")

    override fun fromJson(reader: JsonReader): RegistrationV2Request {
        var registrationToken: String? = null
        var requestId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and an absent key leaves its field
            // null, so {} yields both fields null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> registrationToken = stringAdapter.fromJson(reader)
                1 -> requestId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RegistrationV2Request(registrationToken = registrationToken, requestId = requestId)
    }

    override fun toJson(writer: JsonWriter, value: RegistrationV2Request?) {
        // A null request cannot be written here; callers that need null output must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("registrationToken")
        stringAdapter.toJson(writer, value.registrationToken)
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RegistrationV2Request").append(')')
    }
}
