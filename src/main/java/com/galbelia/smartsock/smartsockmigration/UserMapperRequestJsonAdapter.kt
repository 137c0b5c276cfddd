/*
 * Converts UserMapperRequest to and from a JSON object with one dsn key, using Moshi's String
 * adapter for the value. fromJson records in a bit mask whether dsn appeared. It then builds the
 * object either directly or through a cached reflective constructor that applies defaults.
 */
package com.galbelia.smartsock.smartsockmigration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserMapperRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserMapperRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dsn")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "dsn")

    @Volatile
    private var constructorRef: Constructor<UserMapperRequest>? = null

    override fun fromJson(reader: JsonReader): UserMapperRequest {
        var dsn: String? = null
        // Starts with all bits set; reading dsn clears bit 0, and a bit still set means that field
        // keeps its Kotlin default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of falling back to the default; a repeated dsn
                    // key overwrites the earlier value.
                    dsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn",
                        "dsn", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when bit 0 was cleared, meaning dsn was read.
        return if (mask0 == 0xfffffffe.toInt()) {
            UserMapperRequest(
                dsn = dsn as String
            )
        } else {
            // Example: {} leaves mask0 at -1, so dsn is passed as null with bit 0 set and Kotlin
            // substitutes the empty-string default.
            val constructorRef = this.constructorRef ?:
                UserMapperRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef.newInstance(dsn,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserMapperRequest?) {
        // Nullable values must be wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dsn")
        stringAdapter.toJson(writer, value_.dsn)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UserMapperRequest").append(')')
    }
}
