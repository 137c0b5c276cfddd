/*
 * Reads and writes ApiServiceDevice.SockV3 as a JSON object with the optional string keys dsn and
 * firmwareVersion. fromJson folds presence into mask0. With both keys present it uses the direct
 * constructor. Otherwise it reflectively calls the synthetic defaults constructor, which it caches
 * after the first use. toJson emits both keys, handing any null values to the string adapter.
 */
package com.galbelia.api

import com.galbelia.api.ApiServiceDevice.SockV3
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiServiceDevice_SockV3JsonAdapter(
    moshi: Moshi
) : JsonAdapter<SockV3>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dsn",
        "firmwareVersion")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "dsn")

    @Volatile
    private var cachedConstructor: Constructor<SockV3>? = null

    override fun toString(): String {
        // The capacity of 45 matches the length of
        // "GeneratedJsonAdapter(ApiServiceDevice.SockV3)".
        val sb = StringBuilder(45)
        return sb.append("GeneratedJsonAdapter(").append("ApiServiceDevice.SockV3")
            .append(')').toString()
    }

    public override fun fromJson(reader: JsonReader): SockV3 {
        var dsn: String? = null
        var firmwareVersion: String? = null
        // The mask starts with all bits set. Reading dsn clears bit 0 and reading firmwareVersion
        // clears bit 1, and any bit left set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names other than the two in options come back as -1 and are skipped along with their
            // values.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value. An explicit null clears the bit
                    // just as a string does.
                    dsn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    firmwareVersion = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. If only firmwareVersion was read, the mask is
        // 0xfffffffd and the reflective path runs.
        if (mask0 == 0xfffffffc.toInt()) {
            return SockV3(
                dsn = dsn,
                firmwareVersion = firmwareVersion
            )
        }
        val localConstructor: Constructor<SockV3>? = this.cachedConstructor
        return if (localConstructor == null) {
            // This is the constructor Kotlin emits for default arguments: the two Strings, an int
            // mask and a marker parameter, which gets null.
            val constructor = SockV3::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Simultaneous first calls may each perform the lookup. @Volatile makes the cached
            // reference visible across threads.
            this.cachedConstructor = constructor
            constructor.newInstance(dsn, firmwareVersion, mask0, null)
        } else {
            localConstructor.newInstance(dsn, firmwareVersion, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: SockV3?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dsn")
        stringAdapter.toJson(writer, value_.dsn)

        writer.name("firmwareVersion")
        stringAdapter.toJson(writer, value_.firmwareVersion)

        writer.endObject()
    }
}
