/*
 * Converts Event to and from a JSON object with Moshi's streaming reader and writer. toJson writes
 * the nine properties in a fixed order through one shared string adapter. fromJson matches each
 * key to an index in the options table and collects values into nullable locals. It builds the
 * Event only after the object closes. Both directions reject null: a null Event on write, and on
 * read a JSON null value or a missing key.
 */
package com.galbelia.owletcore.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event>() {
    /**
     * The key order here sets the index selectName returns, so createTime is 0 and serviceType is
     * 8; the when branches in fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createTime", "deviceType",
            "startTime", "eventType", "name", "profile", "profileType", "service", "serviceType")

    /**
     * One adapter serves all nine properties because each is a String; the name passed with it
     * does not limit which fields it reads.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "createTime")

        /**
         * Writes keys in declaration order. A null Event throws because this adapter does not
         * handle null itself, so nullable values need nullSafe() around it.
         */
        override fun toJson(writer: JsonWriter, value_: Event?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("createTime")
            stringAdapter.toJson(writer, value_.createTime)
            writer.name("deviceType")
            stringAdapter.toJson(writer, value_.deviceType)
            writer.name("startTime")
            stringAdapter.toJson(writer, value_.startTime)
            writer.name("eventType")
            stringAdapter.toJson(writer, value_.eventType)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("profile")
            stringAdapter.toJson(writer, value_.profile)
            writer.name("profileType")
            stringAdapter.toJson(writer, value_.profileType)
            writer.name("service")
            stringAdapter.toJson(writer, value_.service)
            writer.name("serviceType")
            stringAdapter.toJson(writer, value_.serviceType)
            writer.endObject()
        }

        /**
         * Keys may arrive in any order. A repeated key overwrites the earlier value because each
         * branch only reassigns its local, so {"name":"a","name":"b"} leaves name_ as "b".
         */
        override fun fromJson(reader: JsonReader): Event {
            var createTime: String? = null
            var deviceType: String? = null
            var startTime: String? = null
            var eventType: String? = null
            var name_: String? = null
            var profile: String? = null
            var profileType: String? = null
            var service: String? = null
            var serviceType: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // selectName consumes a listed key and returns its index, or returns -1 without
                // consuming an unlisted one, which is why the -1 branch must skip the name itself.
                when (reader.selectName(options)) {
                    0 -> {
                        createTime = stringAdapter.fromJson(reader)
                        // A key that is present but holds JSON null fails here at once rather than
                        // later as missing, so the error reports the reader's current path.
                        if (createTime == null) {
                            throw Util.unexpectedNull("createTime", "createTime",
                                    reader)
                        }
                    }
                    1 -> {
                        deviceType = stringAdapter.fromJson(reader)
                        if (deviceType == null) {
                            throw Util.unexpectedNull("deviceType", "deviceType",
                                    reader)
                        }
                    }
                    2 -> {
                        startTime = stringAdapter.fromJson(reader)
                        if (startTime == null) {
                            throw Util.unexpectedNull("startTime", "startTime",
                                    reader)
                        }
                    }
                    3 -> {
                        eventType = stringAdapter.fromJson(reader)
                        if (eventType == null) {
                            throw Util.unexpectedNull("eventType", "eventType",
                                    reader)
                        }
                    }
                    4 -> {
                        name_ = stringAdapter.fromJson(reader)
                        if (name_ == null) {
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
                        profileType = stringAdapter.fromJson(reader)
                        if (profileType == null) {
                            throw Util.unexpectedNull("profileType", "profileType",
                                    reader)
                        }
                    }
                    7 -> {
                        service = stringAdapter.fromJson(reader)
                        if (service == null) {
                            throw Util.unexpectedNull("service", "service", reader)
                        }
                    }
                    8 -> {
                        serviceType = stringAdapter.fromJson(reader)
                        if (serviceType == null) {
                            throw Util.unexpectedNull("serviceType", "serviceType",
                                    reader)
                        }
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // skipValue discards the whole value, nested objects and arrays included,
                        // so an unknown key never stops the loop.
                        reader.skipValue()
                    }
                }
            }
            // Consuming the end token leaves the reader at the right place for a caller that reads
            // an enclosing array or object.
            reader.endObject()
            // Any key never seen leaves its local null, and the elvis throws a missing-property
            // error for the first such key in this argument order; an object that lacks both
            // profile and service reports profile.
            return Event(
                createTime = createTime ?: throw Util.missingProperty("createTime",
                        "createTime", reader),
                deviceType = deviceType ?: throw Util.missingProperty("deviceType",
                        "deviceType", reader),
                startTime = startTime ?: throw Util.missingProperty("startTime",
                        "startTime", reader),
                eventType = eventType ?: throw Util.missingProperty("eventType",
                        "eventType", reader),
                name = name_ ?: throw Util.missingProperty("name", "name", reader),
                profile = profile ?: throw Util.missingProperty("profile", "profile",
                        reader),
                profileType = profileType ?: throw Util.missingProperty("profileType",
                        "profileType", reader),
                service = service ?: throw Util.missingProperty("service", "service",
                        reader),
                serviceType = serviceType ?: throw Util.missingProperty("serviceType",
                        "serviceType", reader)
            )
        }

    /**
     * Capacity 27 is the exact length of "GeneratedJsonAdapter(Event)": 21 + 5 + 1 characters.
     */
    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Event").append(')')
        }
}
