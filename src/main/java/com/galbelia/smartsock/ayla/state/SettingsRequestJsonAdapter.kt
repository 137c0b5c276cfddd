/*
 * Converts SettingsRequest to and from a JSON object with the keys "settings" and "ts". fromJson
 * reads both values into nullable locals and skips any other keys. It throws if either value is
 * null or absent, because no defaults are used. toJson writes both keys in that order.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SettingsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsRequest>() {
    /**
     * Index 0 is "settings" and index 1 is "ts"; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("settings", "ts")

    /**
     * The map type is built with Types so Moshi resolves an adapter for Map<String, Any> and not
     * for a raw map.
     */
    private val settingsAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Any::class.java), emptySet(), "settings")

    private val tsAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "ts")

    override fun fromJson(reader: JsonReader): SettingsRequest {
        var settings: Map<String, Any>? = null
        var ts: Long? = null
        reader.beginObject()
        // A repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> settings = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings",
                        "settings", reader)
                1 -> {
                    ts = tsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts",
                            reader)
                }
            }
        }
        reader.endObject()
        // The missing checks run in argument order, so when both keys are absent the error names
        // "settings".
        return SettingsRequest(
                settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
                ts = ts ?: throw Util.missingProperty("ts", "ts", reader)
        )
    }

    /**
     * Rejects a null value; wrap the adapter with nullSafe to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: SettingsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("settings")
        settingsAdapter.toJson(writer, value_.settings)
        writer.name("ts")
        tsAdapter.toJson(writer, value_.ts)
        writer.endObject()
    }

    /**
     * The capacity of 37 equals 21 + 15 + 1 characters of "GeneratedJsonAdapter(SettingsRequest)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SettingsRequest").append(')')
    }
}
