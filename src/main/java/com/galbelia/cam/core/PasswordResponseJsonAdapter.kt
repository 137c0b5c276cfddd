/*
 * Reads and writes PasswordResponse as a JSON object with the keys password, tutkid and authKey.
 * fromJson reads each name once and clears a bit in a mask for every property it sees. It then
 * builds the result with the primary constructor when all three were seen, or else with a cached
 * synthetic constructor that fills in defaults. toJson always writes the three keys in a fixed
 * order. The constructor cache is the only state shared between calls.
 */
package com.galbelia.cam.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

private const val GENERATED_NAME = "GeneratedJsonAdapter(PasswordResponse)"

internal class PasswordResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PasswordResponse>() {
    /**
     * selectName returns 0, 1 and 2 for these names in this order, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password", "tutkid", "authKey")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "password",
        )

    /**
     * This adapter is used for authKey, where a JSON null is stored as is instead of being
     * rejected as it is for password and tutkid.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "authKey",
        )

    @Volatile
    private var constructorRef: Constructor<PasswordResponse>? = null

    override fun toString(): String = GENERATED_NAME

    override fun fromJson(reader: JsonReader): PasswordResponse {
        var password: String? = null
        var tutkid: String? = null
        var authKey: String? = null
        // Each set bit marks a property that was absent from the JSON and takes its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    password =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("password", "password", reader)
                    // Clearing bit 0 marks password as present; bits 1 and 2 do the same for
                    // tutkid and authKey.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    tutkid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tutkid", "tutkid", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    authKey =
                        nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, even a nested object or array, so
                    // parsing goes on at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 to 2 of -1 gives -8. For example, a body without authKey leaves mask at
        // -4, so fromJson falls through to the synthetic constructor.
        if (mask == -8) {
            return PasswordResponse(
                password = password as String,
                tutkid = tutkid as String,
                authKey = authKey,
            )
        }
        // Some properties were missing: the synthetic constructor fills in their defaults.
        val localConstructor: Constructor<PasswordResponse> =
            this.constructorRef
                ?: PasswordResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // Set mask bits tell the constructor to use defaults for the null locals. The trailing
        // null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(password, tutkid, authKey, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PasswordResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("tutkid")
        stringAdapter.toJson(writer, value_.tutkid)
        writer.name("authKey")
        nullableStringAdapter.toJson(writer, value_.authKey)
        writer.endObject()
    }
}
