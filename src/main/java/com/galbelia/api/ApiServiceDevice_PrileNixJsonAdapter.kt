/*
 * Converts ApiServiceDevice.PrileNix to and from a JSON object with the string keys dsn and
 * firmwareVersion. fromJson tracks in a bitmask which keys it read. When both were read, it calls
 * the constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection and keeps it in cachedConstructor, so later calls skip the lookup. toJson always
 * writes both keys in the same order.
 */
package com.galbelia.api

import com.galbelia.api.ApiServiceDevice.PrileNix
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiServiceDevice_PrileNixJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrileNix>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dsn",
        "firmwareVersion")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "dsn")

    @Volatile
    private var cachedConstructor: Constructor<PrileNix>? = null

    override fun toString(): String {
        // The capacity of 48 covers the 47-character result, so the builder never grows.
        val sb = StringBuilder(48)
        return sb.append("GeneratedJsonAdapter(").append("ApiServiceDevice.PrileNix")
            .append(')').toString()
    }

    public override fun fromJson(reader: JsonReader): PrileNix {
        var dsn: String? = null
        var firmwareVersion: String? = null
        // Each bit that is still set marks a parameter to take its default: bit 0 is dsn and bit 1
        // is firmwareVersion.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the null replaces the
                    // default. A repeated key keeps its last value.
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
        // 0xfffffffc has bits 0 and 1 clear, which means both keys were present. With only dsn
        // present, mask0 is 0xfffffffe and control falls through.
        if (mask0 == 0xfffffffc.toInt()) {
            return PrileNix(
                dsn = dsn,
                firmwareVersion = firmwareVersion
            )
        }
        val localConstructor: Constructor<PrileNix>? = this.cachedConstructor
        return if (localConstructor == null) {
            // The synthetic signature is the two fields, then the int mask, then the marker type,
            // which is passed as null below.
            val constructor = PrileNix::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Concurrent first calls may each do the lookup. @Volatile makes the stored reference
            // visible to other threads.
            this.cachedConstructor = constructor
            constructor.newInstance(dsn, firmwareVersion, mask0, null)
        } else {
            localConstructor.newInstance(dsn, firmwareVersion, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: PrileNix?) {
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
