/*
 * Converts FullScreenAlert to and from JSON with Moshi, handing each field to an adapter fetched
 * from the Moshi instance once, at construction. Reading matches names against a fixed options
 * list and collects the fields. It then builds the object through the primary constructor, or,
 * when lastDisplayed is absent, through the Kotlin default-arguments constructor so that field
 * gets its Date() default. Writing emits all four fields in declaration order.
 */
package com.galbelia.galbelia.notifications

import alerts.AlertType
import app.state.AccountState as DeviceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class FullScreenAlertJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FullScreenAlert>() {
    /**
     * The index order here is what selectName returns, and the branches 0 to 3 in fromJson depend
     * on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "dsn",
            "deviceType",
            "lastDisplayed")

    private val typeAdapter: JsonAdapter<AlertType> = moshi.adapter<AlertType>(AlertType::class.java,
            emptySet(), "type")

    private val dsnAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "dsn")

    private val deviceTypeAdapter: JsonAdapter<DeviceType> =
            moshi.adapter<DeviceType>(DeviceType::class.java, emptySet(), "deviceType")

    private val lastDisplayedAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java,
            emptySet(), "lastDisplayed")

    @Volatile
    private var constructorRef: Constructor<FullScreenAlert>? = null

    override fun fromJson(reader: JsonReader): FullScreenAlert {
        var type: AlertType? = null
        var dsn: String? = null
        var deviceType: DeviceType? = null
        var lastDisplayed: Date? = null
        // A bit mask of parameters still to take their defaults. All bits are set at the start,
        // and bit 3 (value 8) stands for lastDisplayed.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field throws here; a missing key is caught later
                    // by missingProperty.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

                }
                1 -> {
                    dsn = dsnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn", "dsn", reader)

                }
                2 -> {
                    deviceType = deviceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType",
                            "deviceType",
                            reader)

                }
                3 -> {
                    lastDisplayed = lastDisplayedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastDisplayed",
                            "lastDisplayed",
                            reader)

                    // Clearing bit 3 marks lastDisplayed as supplied: -1 and 8.inv() gives -9.
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped whole, however deeply nested, so the reader lands on
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -9 means every defaultable field was present, so the primary constructor is
        // called directly, with no reflection.
        if (mask0 == -9) {
            return FullScreenAlert(
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    dsn = dsn ?: throw Util.missingProperty("dsn", "dsn", reader),
                    deviceType = deviceType ?: throw Util.missingProperty("deviceType",
                            "deviceType",
                            reader),
                    lastDisplayed = lastDisplayed as Date
            )
        } else {
            // Here lastDisplayed is null and bit 3 is still set, which tells the defaults
            // constructor to fill it with Date(). Its parameters are the four fields, the Int mask
            // and the marker type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FullScreenAlert> = this.constructorRef ?:
                    (FullScreenAlert::class.java.getDeclaredConstructor(AlertType::class.java,
                            String::class.java, DeviceType::class.java,
                            Date::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this.constructorRef = it }
            // The null passed for lastDisplayed is ignored because its mask bit is set. Required
            // fields still throw missingProperty when absent.
            return localConstructor.newInstance(
                    type ?: throw Util.missingProperty("type", "type", reader),
                    dsn ?: throw Util.missingProperty("dsn", "dsn", reader),
                    deviceType ?: throw Util.missingProperty("deviceType", "deviceType",
                            reader),
                    lastDisplayed,
                    mask0,
                    null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FullScreenAlert?) {
        if (value_ == null) {
            // Only non-null values are written; a nullable value needs nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("dsn")
        dsnAdapter.toJson(writer, value_.dsn)
        writer.name("deviceType")
        deviceTypeAdapter.toJson(writer, value_.deviceType)
        writer.name("lastDisplayed")
        lastDisplayedAdapter.toJson(writer, value_.lastDisplayed)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the text built, so the builder never grows.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FullScreenAlert").append(')')
    }
}
