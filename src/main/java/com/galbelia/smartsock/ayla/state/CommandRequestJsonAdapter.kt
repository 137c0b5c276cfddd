/*
 * Moshi adapter that reads and writes CommandRequest as an object with cmd, type and ts fields.
 * Reading selects names by index in options, skips unknown ones and keeps the last value if a name
 * repeats. After the object closes, each field that is still null fails with missingProperty.
 * Writing always emits the three fields in the order cmd, type, ts.
 */
package com.galbelia.smartsock.ayla.state

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommandRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CommandRequest>() {
    /**
     * Order matters: indexes 0, 1 and 2 here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmd", "type", "ts")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "cmd"
    )
    /**
     * Reads any JSON value into a generic Kotlin object such as a map, list, string, number or
     * boolean, and writes by the value's runtime type.
     */
    private val objectAdapter: JsonAdapter<Any> = moshi.adapter(
            Any::class.java, emptySet(), "type"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
            Long::class.java, emptySet(), "ts"
    )

    override fun fromJson(reader: JsonReader): CommandRequest {
        var command: String? = null
        var type: Any? = null
        // Null means not yet seen; no bitmask is needed because no field has a default.
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null field throws unexpectedNull, while an absent field fails
                    // later with missingProperty.
                    command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cmd", "cmd", reader
                    )
                }
                1 -> {
                    type = objectAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type", "type", reader
                    )
                }
                2 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ts", "ts", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"cmd":"x","ts":5} reaches here with type still null and throws missingProperty
        // for type.
        return CommandRequest(
                command ?: throw Util.missingProperty("cmd", "cmd", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                timestamp ?: throw Util.missingProperty("ts", "ts", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: CommandRequest?) {
        if (value == null) {
            // Null values are rejected here; nullSafe() wraps the adapter to write them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cmd")
        stringAdapter.toJson(writer, value.cmd)
        writer.name("type")
        objectAdapter.toJson(writer, value.type)
        writer.name("ts")
        longAdapter.toJson(writer, value.ts)
        writer.endObject()
    }

    /**
     * 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for the name and 1 for ')'.
     */
    override fun toString(): String = buildString(capacity = 36) {
        append("GeneratedJsonAdapter(")
                .append("CommandRequest")
                .append(')')
    }
}
