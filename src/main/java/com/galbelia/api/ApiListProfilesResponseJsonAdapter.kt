/*
 * Maps the JSON object {"profiles": [...]} to and from ApiListProfilesResponse, with each element
 * handled by Moshi's ApiProfile adapter. Reading loops over the keys, stores profiles and discards
 * the rest, then checks that profiles was seen. Writing emits just that key.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ApiListProfilesResponse.
 */
class ApiListProfilesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiListProfilesResponse>() {

    private val options = JsonReader.Options.of("profiles")

    private val profilesAdapter = moshi.adapter<List<ApiProfile>>(
        Types.newParameterizedType(List::class.java, ApiProfile::class.java),
        emptySet(),
        "profiles"
    )

    override fun fromJson(reader: JsonReader): ApiListProfilesResponse {
        var profiles: List<ApiProfile>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "profiles" appears twice, the last list wins. A JSON null triggers
                // unexpectedNull.
                0 -> profiles = profilesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profiles", "profiles", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing and null are told apart: a missing key throws missingProperty here, after
        // endObject has consumed the closing brace.
        return ApiListProfilesResponse(
            profiles = profiles ?: throw Util.missingProperty("profiles", "profiles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiListProfilesResponse?) {
        // The parameter is nullable only to match JsonAdapter. Callers that need null output must
        // use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profiles")
        profilesAdapter.toJson(writer, value.profiles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiListProfilesResponse)"
}
