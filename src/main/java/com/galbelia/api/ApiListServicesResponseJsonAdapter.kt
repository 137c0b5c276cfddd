/*
 * Turns a JSON object carrying a services array into ApiListServicesResponse and back, using
 * Moshi's List<ApiService> adapter for the elements. fromJson reads keys until the object ends,
 * takes services and skips the others, and requires services afterwards. toJson writes that single
 * field.
 */
package com.galbelia.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for ApiListServicesResponse.
 */
class ApiListServicesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiListServicesResponse>() {

    /**
     * Built once, so selectName can match the key without allocating a string for each lookup.
     */
    private val options = JsonReader.Options.of("services")

    private val servicesAdapter = moshi.adapter<List<ApiService>>(
        Types.newParameterizedType(List::class.java, ApiService::class.java),
        emptySet(),
        "services"
    )

    override fun fromJson(reader: JsonReader): ApiListServicesResponse {
        var services: List<ApiService>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A second services key replaces the first value. An explicit null throws.
                0 -> services = servicesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("services", "services", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"other":1} leaves services null and throws, while {"services":[]} gives an
        // empty list.
        return ApiListServicesResponse(
            services = services ?: throw Util.missingProperty("services", "services", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiListServicesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("services")
        servicesAdapter.toJson(writer, value.services)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiListServicesResponse)"
}
