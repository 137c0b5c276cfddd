/*
 * Converts Clip objects to and from a JSON object with eight named fields, seven strings plus a
 * nested Event. fromJson accepts keys in any order, maps each through the options table to a
 * branch index, reads it with the shared String adapter or the Event adapter, and builds the Clip
 * only after the object has closed. toJson writes the same eight keys in one fixed order. A known
 * key holding JSON null fails as soon as it is read, a key that never appears fails when the Clip
 * is built, and unknown keys are skipped.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClipJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Clip>() {
    /**
     * The position of each name here is its branch number in fromJson, so 0 is endTime and 7 is
     * startTime; reordering this list without reordering the branches would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endTime", "event", "expireTime",
        "kinesisVideoStream", "name", "profile", "service", "startTime")

    /**
     * This single adapter is reused for all seven string fields, not only endTime.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "endTime")

    private val eventAdapter: JsonAdapter<Event> = moshi.adapter(Event::class.java, emptySet(),
        "event")

    override fun fromJson(reader: JsonReader): Clip {
        // Every field starts as null so that, after the loop, null means the key never appeared; a
        // key repeated in the input simply overwrites the earlier value.
        var endTime: String? = null
        var event: Event? = null
        var expireTime: String? = null
        var kinesisVideoStream: String? = null
        var name: String? = null
        var profile: String? = null
        var service: String? = null
        var startTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    endTime = stringAdapter.fromJson(reader)
                    if (endTime == null) {
                        // For example {"endTime": null} throws here at once rather than being
                        // treated as a missing key.
                        throw Util.unexpectedNull("endTime", "endTime", reader)
                    }
                }
                1 -> {
                    event = eventAdapter.fromJson(reader)
                    if (event == null) {
                        throw Util.unexpectedNull("event", "event", reader)
                    }
                }
                2 -> {
                    expireTime = stringAdapter.fromJson(reader)
                    if (expireTime == null) {
                        throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    }
                }
                3 -> {
                    kinesisVideoStream = stringAdapter.fromJson(reader)
                    if (kinesisVideoStream == null) {
                        throw Util.unexpectedNull("kinesisVideoStream", "kinesisVideoStream",
                            reader)
                    }
                }
                4 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                5 -> {
                    profile = stringAdapter.fromJson(reader)
                    if (profile == null) {
                        throw Util.unexpectedNull("profile", "profile", reader)
                    }
                }
                6 -> {
                    service = stringAdapter.fromJson(reader)
                    if (service == null) {
                        throw Util.unexpectedNull("service", "service", reader)
                    }
                }
                7 -> {
                    startTime = stringAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so the name is skipped first
                    // and then its whole value, nested objects or arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing field throws in argument order, so input lacking both name and startTime
        // reports name.
        return Clip(
                endTime = endTime
                        ?: throw Util.missingProperty("endTime", "endTime", reader),
                event = event
                        ?: throw Util.missingProperty("event", "event", reader),
                expireTime = expireTime
                        ?: throw Util.missingProperty("expireTime", "expireTime", reader),
                kinesisVideoStream = kinesisVideoStream
                        ?: throw Util.missingProperty("kinesisVideoStream", "kinesisVideoStream",
                                reader),
                name = name
                        ?: throw Util.missingProperty("name", "name", reader),
                profile = profile
                        ?: throw Util.missingProperty("profile", "profile", reader),
                service = service
                        ?: throw Util.missingProperty("service", "service", reader),
                startTime = startTime
                        ?: throw Util.missingProperty("startTime", "startTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Clip?) {
        // A null Clip cannot be written as an object here; callers with nullable values need the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order they arrived in when read.
        writer.beginObject()
        writer.name("endTime")
        stringAdapter.toJson(writer, value_.endTime)
        writer.name("event")
        eventAdapter.toJson(writer, value_.event)
        writer.name("expireTime")
        stringAdapter.toJson(writer, value_.expireTime)
        writer.name("kinesisVideoStream")
        stringAdapter.toJson(writer, value_.kinesisVideoStream)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("profile")
        stringAdapter.toJson(writer, value_.profile)
        writer.name("service")
        stringAdapter.toJson(writer, value_.service)
        writer.name("startTime")
        stringAdapter.toJson(writer, value_.startTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Clip)"
}
