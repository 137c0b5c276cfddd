/*
 * Converts CommandResponse to and from a JSON object keyed cmd and ts, using String and long
 * adapters looked up from Moshi once at construction. fromJson matches each key against a fixed
 * option list, skips unknown keys, and fails on a null or absent field; toJson writes both keys in
 * a fixed order.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CommandResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CommandResponse>() {
    /**
     * The order here sets what selectName returns: 0 for cmd, 1 for ts, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmd", "ts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cmd")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "ts")

    public override fun fromJson(reader: JsonReader): CommandResponse {
        // Both start null, so after the loop a key that never appeared can be told apart and
        // reported as missing.
        var command: String? = null
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input is read again each time, so its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    command = stringAdapter.fromJson(reader)
                    if (command == null) {
                        throw Util.unexpectedNull("cmd", "cmd", reader)
                    }
                }
                1 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("ts", "ts", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped whole, including any nested object or array, which
                    // leaves the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommandResponse(
                cmd = command ?: throw Util.missingProperty("cmd", "cmd", reader),
                ts = timestamp ?: throw Util.missingProperty("ts", "ts", reader)
        )
    }

    /**
     * Null is refused here; only an adapter wrapped with nullSafe writes a JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: CommandResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cmd")
        stringAdapter.toJson(writer, value_.cmd)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CommandResponse").append(')') }
}
