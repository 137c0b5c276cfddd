/*
 * Converts UserMapperResponse to and from a JSON object with dsn, suid and history_id keys, all
 * read and written through one String adapter. fromJson walks the object's keys, stores each known
 * value, skips unknown ones, and clears one mask bit per field read. If all three were present it
 * calls the constructor directly. Otherwise it passes the mask to a reflective constructor, and
 * Kotlin fills in the missing fields.
 */
package com.galbelia.smartsock.smartsockmigration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserMapperResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserMapperResponse>() {
    /**
     * The order here fixes what selectName returns: 0 for dsn, 1 for suid, 2 for history_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dsn",
        "suid", "history_id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "dsn")

    @Volatile
    private var constructorRef: Constructor<UserMapperResponse>? = null

    override fun fromJson(reader: JsonReader): UserMapperResponse {
        var dsn: String? = null
        var suid: String? = null
        var historyId: String? = null
        // Bits 0, 1 and 2 stand for dsn, suid and history_id.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null for any of the three fields throws, and a repeated key keeps its last
                    // value.
                    dsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn",
                        "dsn", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    suid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suid",
                        "suid", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    historyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("history_id",
                        "history_id", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is -1 with the low three bits cleared, which happens only when every field was
        // read.
        return if (mask0 == 0xfffffff8.toInt()) {
            UserMapperResponse(
                dsn = dsn as String,
                suid = suid as String,
                history_id = historyId as String
            )
        } else {
            // Example: {"dsn":"a","suid":"b"} ends with mask0 at 0xfffffffc. Bit 2 is still set,
            // so history_id becomes the empty-string default.
            val constructorRef = this.constructorRef ?:
                UserMapperResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef.newInstance(dsn,
                suid,
                historyId,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserMapperResponse?) {
        // A null value throws here; callers need nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written in this order, even when they hold empty strings.
        writer.beginObject()
        writer.name("dsn")
        stringAdapter.toJson(writer, value_.dsn)
        writer.name("suid")
        stringAdapter.toJson(writer, value_.suid)
        writer.name("history_id")
        stringAdapter.toJson(writer, value_.history_id)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UserMapperResponse")
            .append(')')
    }
}
