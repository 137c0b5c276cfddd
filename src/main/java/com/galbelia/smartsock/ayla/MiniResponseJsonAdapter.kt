/*
 * Moshi adapter that reads and writes MiniResponse as an object with a single mini_token field.
 * Reading picks names by their index in options and skips unknown names. A bitmask records whether
 * mini_token was seen. If it was, the primary constructor is called; if not, a cached reflective
 * constructor applies the Kotlin default. Writing always emits mini_token.
 */
package com.galbelia.smartsock.ayla

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MiniResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MiniResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mini_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "mini_token"
    )

    /**
     * Cached across calls. If two threads race here, each may look up the constructor once, with
     * the same result.
     */
    @Volatile
    private var constructorRef: Constructor<MiniResponse>? = null

    override fun fromJson(reader: JsonReader): MiniResponse {
        var miniToken: String? = null
        // All bits start set; bit 0 is cleared when mini_token is read, marking that parameter as
        // supplied.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    miniToken = stringAdapter.fromJson(reader)
                    if (miniToken == null) {
                        // An explicit JSON null is rejected rather than replaced with the default.
                        throw Util.unexpectedNull(
                            "mini_token", "mini_token", reader
                        )
                    }
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 and 1.inv() gives -2, so -2 means mini_token was present.
        return if (mask == -2) {
            MiniResponse(mini_token = miniToken as String)
        } else {
            // The synthetic constructor takes the String, the int mask and a marker; set mask bits
            // tell it which parameters get their defaults.
            val localConstructor: Constructor<MiniResponse> =
                this.constructorRef ?: MiniResponse::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Here miniToken is null and bit 0 is still set, so the constructor fills in the
            // default empty string.
            localConstructor.newInstance(miniToken, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MiniResponse?) {
        if (value == null) {
            // Only non-null values are written; nullSafe() wraps the adapter to handle null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mini_token")
        stringAdapter.toJson(writer, value.mini_token)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 34) {
        append("GeneratedJsonAdapter(").append("MiniResponse").append(')')
    }
}
