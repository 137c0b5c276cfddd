/*
 * Reads and writes StatusResponse as a JSON object with the keys status and version. fromJson
 * records the keys it sees in a bitmask. When both keys appear it uses the primary constructor;
 * otherwise it uses a cached synthetic constructor that applies the empty-string defaults. toJson
 * always writes both keys.
 */
package com.galbelia.cam.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

private const val GENERATED_NAME = "GeneratedJsonAdapter(StatusResponse)"

internal class StatusResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StatusResponse>() {
    /**
     * selectName returns 0 for status and 1 for version, which the when branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "version")
    /**
     * One adapter serves both properties because each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "status",
        )

    @Volatile
    private var constructorRef: Constructor<StatusResponse>? = null

    override fun toString(): String = GENERATED_NAME

    override fun fromJson(reader: JsonReader): StatusResponse {
        var status: String? = null
        var version: String? = null
        // Each set bit marks a property that was absent from the JSON and takes its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for status throws instead of falling back to the empty default.
                    // Only a missing key gets the default.
                    status =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    version =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 and 1 of -1 gives -4. For {"status":"ok"} only bit 0 is cleared, so mask
        // stays -2 and the synthetic constructor sets version to "".
        if (mask == -4) {
            return StatusResponse(
                status = status as String,
                version = version as String,
            )
        }
        // Some properties were missing: the synthetic constructor fills in their defaults.
        val localConstructor: Constructor<StatusResponse> =
            this.constructorRef
                ?: StatusResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // mask tells the constructor which parameters take their defaults, and the null fills the
        // DefaultConstructorMarker slot.
        return localConstructor.newInstance(status, version, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: StatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
