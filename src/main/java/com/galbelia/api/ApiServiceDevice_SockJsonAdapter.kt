/*
 * Maps ApiServiceDevice.Sock to and from a JSON object holding dsn and firmwareVersion strings.
 * While reading, fromJson clears one mask bit per key it sees and ignores any other key. If both
 * keys appeared, it builds Sock directly. Otherwise it passes the mask to the reflective defaults
 * constructor, so absent keys get Sock's defaults. It looks that constructor up once and caches it
 * in cachedConstructor for later calls.
 */
package com.galbelia.api

import com.galbelia.api.ApiServiceDevice.Sock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiServiceDevice_SockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sock>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dsn",
        "firmwareVersion")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "dsn")

    @Volatile
    private var cachedConstructor: Constructor<Sock>? = null

    override fun toString(): String {
        // 43 is exactly the length of "GeneratedJsonAdapter(ApiServiceDevice.Sock)".
        val sb = StringBuilder(43)
        return sb.append("GeneratedJsonAdapter(").append("ApiServiceDevice.Sock").append(')')
            .toString()
    }

    public override fun fromJson(reader: JsonReader): Sock {
        var dsn: String? = null
        var firmwareVersion: String? = null
        // -1 has every bit set. Bit 0 stands for dsn and bit 1 for firmwareVersion, and a cleared
        // bit means the key was read.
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
                    // A JSON null yields null and still clears bit 0, so it does not fall back to
                    // the default.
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
        // The direct constructor is used only when bits 0 and 1 are both cleared. For example, an
        // empty object leaves the mask at -1 and takes the reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            return Sock(
                dsn = dsn,
                firmwareVersion = firmwareVersion
            )
        }
        val localConstructor: Constructor<Sock>? = this.cachedConstructor
        return if (localConstructor == null) {
            // The lookup matches Kotlin's defaults constructor: two Strings, the int mask and the
            // marker class, whose argument is null.
            val constructor = Sock::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            // A race between first calls can repeat the lookup, and @Volatile publishes whichever
            // constructor is stored.
            this.cachedConstructor = constructor
            constructor.newInstance(dsn, firmwareVersion, mask0, null)
        } else {
            localConstructor.newInstance(dsn, firmwareVersion, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Sock?) {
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
